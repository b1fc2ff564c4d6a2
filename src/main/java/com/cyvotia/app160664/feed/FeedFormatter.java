/*
 * Turns one FeedEntry into a single HTML string for display. The string starts with a style block
 * that gives the title, author and date paragraphs their font sizes and the theme's title colour.
 * Next come whichever of those header paragraphs the entry has, then one link button for each of
 * audio, video or map data, and finally the entry's description.
 */
package com.cyvotia.app160664.feed;

import android.content.Context;
import android.text.Html;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.util.Linkify;

import com.cyvotia.app160664.R;
import com.cyvotia.app160664.SystemManager;
import com.cyvotia.app160664.feed.components.FeedEntry;
import com.cyvotia.app160664.util.StringUtils;

/**
 * This class takes a FeedEntry from the cache and formats it into HTML so I can use the
 * normal HTML rendering stuff to show the feed elements.
 * 
 *
 */
public class FeedFormatter {

	/*
	 * Returns HTML.
	 * 
	 * @param entry
	 * @return
	 */
	public String format(Context context, FeedEntry entry) {
		StringBuilder builder = new StringBuilder();
		
		builder.append("<style>");
		builder.append("#cyvotia-header-title {font-size:16pt;color:");
		builder.append(SystemManager.getInstance().getConfigSystem().getAppConfig().getTheme().getDescriptionTitleColorHTMLRGB());
		builder.append("}");
		
		builder.append("#cyvotia-header-author {font-size:12pt;color:");
		builder.append(SystemManager.getInstance().getConfigSystem().getAppConfig().getTheme().getDescriptionTitleColorHTMLRGB());
		builder.append("}");
		
		builder.append("#cyvotia-header-date {font-size:10pt;color:");
		builder.append(SystemManager.getInstance().getConfigSystem().getAppConfig().getTheme().getDescriptionTitleColorHTMLRGB());
		builder.append("}");
		builder.append("</style>");
		
		if (!StringUtils.isNull(entry.getTitle())) {
			builder.append("<p id='cyvotia-header-title'>");
			// Header fields are HTML-escaped so their text cannot add markup, whereas the
			// description below is appended as HTML.
			builder.append(TextUtils.htmlEncode(entry.getTitle()));
			builder.append("</p>");
		}
		
		if (!StringUtils.isNull(entry.getAuthorName())) {
			builder.append("<p id='cyvotia-header-author'>");
			builder.append(TextUtils.htmlEncode(entry.getAuthorName()));
			builder.append("</p>");
		}
		
		if (!StringUtils.isNull(entry.getPubdate())) {
			builder.append("<p id='cyvotia-header-date'>");
			builder.append(TextUtils.htmlEncode(entry.getPubdate()));
			builder.append("</p>");
		}
		
		if (!StringUtils.isNull(entry.getPlayableAudioUrl())) {
			// The scheme of each link tells the code handling a click which action to take, and
			// the button label comes from string resources. These follow the same three conditions
			// that FeedAdapter uses for its icons.
			builder.append("<a href='playaudio://this-does-not-matter' id='cyvotia-media-audio' class='UIButton UIButton-audio'><span>");
			builder.append(context.getString(R.string.button_audio));
			builder.append("</span></a>");
		}
		
		if (!StringUtils.isNull(entry.getPlayableVideoUrl())) {
			builder.append("<a href='playvideo://this-does-not-matter' id='cyvotia-media-video' class='UIButton UIButton-video'><span>");
			builder.append(context.getString(R.string.button_video));
			builder.append("</span></a>");
		}
		
		if (!StringUtils.isNull(entry.getGeoPointLat())) {
			builder.append("<a href='showmap://this-does-not-matter' id='cyvotia-media-geo' class='UIButton UIButton-geo'><span>");
			builder.append(context.getString(R.string.button_map));
			builder.append("</span></a>");
		}
		
		// getDescription must not return null, because it is dereferenced here.
		String html = entry.getDescription().replaceAll("\n", " ");
 	     Spanned sp  = Html.fromHtml(html);
 	     // toString keeps only the plain text, so all original markup is dropped before Linkify
 	     // adds web and e-mail link spans.
 	     Spannable spannable = new SpannableString(sp.toString());
 	     //Then add the web and e-mail links if there are any
 	     if (Linkify.addLinks(spannable, Linkify.WEB_URLS | Linkify.EMAIL_ADDRESSES)){
 	        // This replaces the HTML only when a link was found, and then bold text, images and
 	        // other formatting are lost. If none is found, the original description, with its
 	        // newlines turned into spaces, is appended unchanged.
 	        html = Html.toHtml(spannable); //convert the spannable back to an html string
 	     }
		
		builder.append(html);
		
		return builder.toString();
	}
}
