/*
 * Parses an RSS or Atom document into a Feed of FeedEntry items. The string and URI overloads open
 * a stream and pass it to the stream overload, which builds a DOM with external entities turned
 * off where the parser allows. If a channel element exists, the document is read as RSS: channel
 * link and title, then each item's title, date, description, author, content, enclosure,
 * thumbnail, geo point and link. Otherwise it is read as Atom: id, author, base URL, title and
 * each entry. All element text goes through getCharacterDataFromElement.
 */
package com.cyvotia.app160664.feed.reader;

import android.text.Html;

import com.cyvotia.app160664.SystemManager;
import com.cyvotia.app160664.error.ErrorHandler;
import com.cyvotia.app160664.feed.FeedReader;
import com.cyvotia.app160664.feed.components.Author;
import com.cyvotia.app160664.feed.components.Feed;
import com.cyvotia.app160664.feed.components.FeedEntry;
import com.cyvotia.app160664.util.DateUtils;

import java.io.IOException;
import java.io.InputStream;
import java.net.URI;
import java.net.URISyntaxException;
import java.net.URL;
import java.util.Date;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.parsers.ParserConfigurationException;

import org.w3c.dom.CharacterData;
import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;
import org.xml.sax.SAXException;

public class CyvoTiaFeedReader extends FeedReader {
    
  /**
   * Element names shared by the RSS and Atom paths; getElementsByTagName matches them against the
   * qualified name exactly, so a prefixed form such as atom:link is not matched.
   */
  public static final String TAG_TITLE = "title";
         
  public static final String TAG_DESCRIPTION = "description";

  public static final String TAG_PUB_DATE = "pubDate";
          
  public static final String TAG_LINK = "link";
  
  public static final String TAG_CHANNEL = "channel";
  
  /**
   * Captures the src value of the first img tag, from the quote or space after src= up to the next
   * quote or space. Example: <img alt=x src="pic.png"> captures pic.png.
   */
  private static final Pattern imgPattern = Pattern.compile("\\<img.*?src=[ \"'](.*?)[ \"'].*?\\>");

  private static final Pattern patternBaseUri = Pattern.compile(".*?[a-zA-Z](\\/|$)");
  
  /**
   * Parse an RSS or Atom feed by url string.
   */
  @Override
  public Feed read(String uri) throws ParserConfigurationException, SAXException,
      IOException, URISyntaxException {
    // A malformed string fails here with URISyntaxException before any connection is made.
    return read(new URI(uri));
  }
  
    /**
     * Parse an RSS or Atom feed by URI object.
     */
  @Override
  public Feed read(URI uri) throws ParserConfigurationException, SAXException, IOException {
    InputStream stream = null;
    try {
        URL url = uri.toURL();
        // The finally block closes the stream whether parsing returns or throws. A failure while
        // closing is passed to the error handler and not thrown, so it cannot replace the parse
        // result or the parse exception.
        stream = url.openStream();
      return read(stream);
    } finally {
      if (stream != null) {
        try {
          stream.close();  
        } catch (Exception e) {
            ErrorHandler.handleException(e);
        }
      }
    }
  }
  
  /**
   * Parse an RSS or Atom feed from input stream.
   */
  @Override
  public Feed read(InputStream stream) throws ParserConfigurationException, SAXException, IOException {

      // A new factory is built on every call. Turning off external general and parameter entities
      // stops the parser from resolving entity references to resources outside the stream; if the
      // first setFeature throws, the second is never tried.
      DocumentBuilderFactory docFactory = DocumentBuilderFactory.newInstance();
      try {
          docFactory.setFeature("http://xml.org/sax/features/external-general-entities", false);
          docFactory.setFeature("http://xml.org/sax/features/external-parameter-entities", false);
      } catch (ParserConfigurationException ignore) {
          // The parser does not support these features; it keeps its defaults
      }
      DocumentBuilder docBuilder = docFactory.newDocumentBuilder();
      // Malformed XML surfaces as SAXException and read errors as IOException to the caller; this
      // method does not close the stream.
      Document doc = docBuilder.parse(stream);
      Feed rssFeed = new Feed();

      // The first channel element decides the format: if there is one, the document is read as
      // RSS, and if there is none, the Atom branch below runs.
      NodeList channelNodes = doc.getElementsByTagName(TAG_CHANNEL);

      //Read in the feed
      if (channelNodes != null) {
          Element channelElement = (Element)channelNodes.item(0);

          //Get the base url
          if (channelElement != null) {
              // The search covers all descendants in document order, so this is the first link
              // anywhere under the channel. That can be an item's link when the channel's own link
              // comes later or is absent.
              NodeList channelLinkList = channelElement.getElementsByTagName(TAG_LINK);
              Element channelLinkLine = (Element)channelLinkList.item(0);
              // A channel without a link gets an empty one, which leaves the base URL unset.
              String channelLinkStr = channelLinkLine != null ? getCharacterDataFromElement(channelLinkLine) : "";
              Matcher matcherBaseUri = patternBaseUri.matcher(channelLinkStr);

              if (matcherBaseUri.find()) {
                  // The base URL is later put in front of relative img sources found in item
                  // descriptions.
                  rssFeed.setBaseUrl(matcherBaseUri.group(0));
              }

              // As with the link, a channel without its own title before its items takes the first
              // item's title.
              NodeList channelTitleList = channelElement.getElementsByTagName(TAG_TITLE);
              Element channelTitleLine = (Element)channelTitleList.item(0);
              String channelTitleStr = channelTitleLine != null ? getCharacterDataFromElement(channelTitleLine) : null;
              rssFeed.setTitle(channelTitleStr);

              NodeList nodes = channelElement.getElementsByTagName("item");

              // Items normally sit inside the channel; when none do, items anywhere in the
              // document are used, covering layouts that place items beside the channel.
              if (nodes.getLength() == 0) {
                  nodes = doc.getElementsByTagName("item");
              }

              for (int i = 0; i < nodes.getLength(); i++) {
                  FeedEntry rssItem = new FeedEntry();
                  // The cast holds because getElementsByTagName returns only elements.
                  Element element = (Element) nodes.item(i);
                  NodeList titleList = element.getElementsByTagName(TAG_TITLE);
                  //Title
                  Element titleLine = (Element) titleList.item(0);
                  // An item may have a description and no title.
                  String titleStr = titleLine != null ? getCharacterDataFromElement(titleLine) : null;

                  if(titleStr != null) {
                      // Html.fromHtml strips any tags and decodes entities still left after XML
                      // parsing, so an escaped title such as &lt;b&gt;News&lt;/b&gt; becomes News.
                      titleStr = Html.fromHtml(titleStr).toString();
                  }

                  rssItem.setTitle(titleStr);

                  //Date
                  NodeList dateList = element.getElementsByTagName(TAG_PUB_DATE);
                  if (dateList != null) {
                      Element dateLine = (Element)dateList.item(0);
                      if (dateLine != null) {
                          String text = getCharacterDataFromElement(dateLine);
                          try {
                              // The date is reparsed and reformatted for display; if parsing
                              // fails, the raw text is stored as is and the failure is reported as
                              // a warning.
                              Date parsed = DateUtils.FEED_ENTRY_PARSER.parse(text);
                              text = DateUtils.FEED_ENTRY_FORMATTER.format(parsed);
                          } catch (Exception e) {
                              ErrorHandler.handleWarning(text, e);
                          }
                          rssItem.setPubdate(text);
                      }
                  }

                  //Description
                  String descriptionStr = "";
                  // descriptionStr stays empty when the item has no description, and then gives
                  // the thumbnail search below no text to scan.
                  NodeList descriptionList = element.getElementsByTagName(TAG_DESCRIPTION);
                  if (descriptionList != null) {
                      Element descriptionLine = (Element) descriptionList.item(0);
                      if (descriptionLine != null) {
                          descriptionStr = getCharacterDataFromElement(descriptionLine).trim();
                          rssItem.setDescription(descriptionStr);
                          if (descriptionStr != null) {
                              // The description keeps its markup; the summary drops tags and
                              // entities. Example: "<p>Hi &amp; bye</p>" gives "Hi  bye" with two
                              // spaces.
                              String noHTMLString = descriptionStr.replaceAll("(\\<.*?\\>)|(\\&.*?\\;)", "").trim();
                              rssItem.setSummary(noHTMLString);
                          }
                      }
                  }

                  //Author
                  NodeList authorNames = element.getElementsByTagName("dc:creator");
                  // The author name comes from the first dc:creator element, trimmed; an item
                  // without one leaves it unset.
                  if (authorNames != null) {
                      Element authorNameLine = (Element) authorNames.item(0);
                      if (authorNameLine != null) {
                          String authorName = getCharacterDataFromElement(authorNameLine).trim();
                          rssItem.setAuthorName(authorName);
                      }
                  }

                  //Content
                  NodeList contentList = element.getElementsByTagName("content:encoded");
                  // content:encoded is preferred, and a plain content element is the fallback.
                  if (contentList.getLength() == 0) {
                      contentList = element.getElementsByTagName("content");
                  }
                  if (contentList != null) {
                      Element contentLine = (Element)contentList.item(0);
                      if (contentLine != null) {
                          String contentStr = getCharacterDataFromElement(contentLine).trim();
                          //Use the content when there is no description or the content is longer
                          if (rssItem.getDescription() == null || rssItem.getDescription() == "" ||
                              contentStr.length() > rssItem.getDescription().length()) {
                              // Example: a 40 character description and 900 characters of content
                              // make the content the description, while the summary stays the one
                              // built from the shorter description.
                              rssItem.setDescription(contentStr);
                          }
                      }
                  }

                  //Get the enclosure media
                  NodeList enclosureList = element.getElementsByTagName("enclosure");
                  // Enclosures are read in order and each one overwrites the media type. The loop
                  // stops at the first type containing audio or video, so the stored type is that
                  // enclosure's, or the last enclosure's when none matches. Example: image/jpeg
                  // then audio/mpeg leaves audio/mpeg and its audio URL.
                  for (int enc = 0; enc < enclosureList.getLength(); enc++) {
                      Element enclosureLine = (Element) enclosureList.item(enc);
                      if (enclosureLine != null) {
                          String enclosureType = enclosureLine.getAttribute("type");
                          String mediaType = enclosureType.toLowerCase();
                          rssItem.setPlayableMediaType(mediaType);
                          if (mediaType.matches(".*?(audio).*?")) {
                              rssItem.setPlayableAudioUrl(enclosureLine.getAttribute("url"));
                              break;
                          } else if(mediaType.matches(".*?(video).*?")) {
                              rssItem.setPlayableVideoUrl(enclosureLine.getAttribute("url"));
                              break;
                          }
                      }
                  }

                  //Get the thumbnails
                  //First check if we are using the media tag, or if we need to search in the description
                  NodeList thumbnailList = element.getElementsByTagName("media:thumbnail");
                  String thumbnailUrl = null;
                  String imageUrl = null;
                  // A media:thumbnail takes priority, and only then is media:content read for the
                  // full image. The description's img tag is searched only when no media:thumbnail
                  // exists, and it never sets the image URL.
                  if (thumbnailList.getLength() > 0) {
                      Element thumbnailLine = (Element)thumbnailList.item(0);
                      thumbnailUrl = thumbnailLine.getAttribute("url");

                      NodeList thumbnailimageList = element.getElementsByTagName("media:content");
                      if (thumbnailimageList.getLength() > 0) {
                          Element thumbnailImage = (Element)thumbnailimageList.item(0);
                          imageUrl = thumbnailImage.getAttribute("url");
                      }
                  } else if (descriptionStr != "") {

                      Matcher matcher = imgPattern.matcher(descriptionStr);
                      if (matcher.find()) {
                          String imageUri = matcher.group(1);
                          if (imageUri.toLowerCase().indexOf("http") != 0) {
                              imageUri = rssFeed.getBaseUrl() + imageUri;
                          }
                          thumbnailUrl = imageUri;
                      }
                  }

                  if (thumbnailUrl != null) {
                      rssItem.setThumbnailUrl(thumbnailUrl);
                  }

                  if (imageUrl != null) {
                      rssItem.setImageUrl(imageUrl);
                  }

                  //Check for GeoRSS: georss:point, else geo:point, else geo:lat with geo:long
                  NodeList geoPointList = element.getElementsByTagName("geo:point");
                  NodeList geoLatList = element.getElementsByTagName("geo:lat");
                  NodeList geoLongList = element.getElementsByTagName("geo:long");
                  NodeList geoRSSPointList = element.getElementsByTagName("georss:point");

                  // If both georss:point and geo:point exist, georss:point is used.
                  if (geoPointList.getLength() > 0 || geoRSSPointList.getLength() > 0) {
                      if (geoRSSPointList.getLength() > 0) {
                          geoPointList = geoRSSPointList;
                      }

                      Element geoPointLine = (Element)geoPointList.item(0);

                      String geoPointStr = getCharacterDataFromElement(geoPointLine);
                      // Point text is latitude then longitude split on white space. Example:
                      // "45.5 -122.6" gives lat "45.5" and long "-122.6". A point without both
                      // values is skipped.
                      String[] geoLatLong = geoPointStr.trim().split("\\s+");
                      if (geoLatLong.length > 1) {
                          rssItem.setGeoPointLat(geoLatLong[0]);
                          rssItem.setGeoPointLong(geoLatLong[1]);
                      }

                  } else if (geoLatList.getLength() > 0 && geoLongList.getLength() > 0) {
                      // Separate geo:lat and geo:long elements are used only when no point element
                      // exists, and only as a pair.
                      Element geoLatLine = (Element)geoLatList.item(0);
                      Element geoLongLine = (Element)geoLongList.item(0);

                      String geoLatStr = getCharacterDataFromElement(geoLatLine).trim();
                      String geoLongStr = getCharacterDataFromElement(geoLongLine).trim();

                      rssItem.setGeoPointLat(geoLatStr);
                      rssItem.setGeoPointLong(geoLongStr);
                  }

                  //Link
                  NodeList articleLinkList = element.getElementsByTagName(TAG_LINK);
                  // The href attribute is tried first, then the element's text. The guid text
                  // becomes the link only when the item has no link element at all.
                  if (articleLinkList.getLength() > 0) {
                      Element articleLinkLine = (Element)articleLinkList.item(0);
                      String articleLinkStr = articleLinkLine.getAttribute("href");
                      if (articleLinkStr == null || articleLinkStr == "") {
                          articleLinkStr = getCharacterDataFromElement(articleLinkLine);
                      }
                      if (articleLinkStr != null && articleLinkStr != "") {
                          rssItem.setLink(articleLinkStr);
                      }
                  } else {
                      NodeList guidList = element.getElementsByTagName("guid");
                      if (guidList.getLength() > 0) {
                          Element articleLinkLine = (Element)guidList.item(0);
                          String articleLinkStr = getCharacterDataFromElement(articleLinkLine);
                          rssItem.setLink(articleLinkStr);
                      }
                  }

                  // Every item is added, even one that ends up with no title or link.
                  rssFeed.addItem(rssItem);
              }
          } else {
              // In the Atom branch, every lookup searches the whole document, so feed-level id,
              // uri and title are the first ones in document order. They can come from an entry
              // when the feed has none before it.
              NodeList atomid = doc.getElementsByTagName("id");
              Element atomidline = (Element)atomid.item(0);
              if(atomidline!=null)
              {
                  String atomidlineStr = getCharacterDataFromElement(atomidline);
                  Matcher matcherBaseUri = patternBaseUri.matcher(atomidlineStr);

                  if (matcherBaseUri.find()) {
                      // The id is stored cut down to its patternBaseUri prefix, not in full.
                      rssFeed.setId(matcherBaseUri.group(0));
                  }
              }
              // Only the first author element in the document is read. Its name, optional email
              // and optional uri fill the feed Author, and a uri also sets the base URL.
              NodeList authorNodes = doc.getElementsByTagName("author");
              Element author = (Element)authorNodes.item(0);
              if(author!=null){
                  NodeList nameNodes = author.getElementsByTagName("name");
                  Element name = (Element)nameNodes.item(0);
                  String nameStr = getCharacterDataFromElement(name);
                  NodeList emailNodes = author.getElementsByTagName("email");
                  Element email = (Element)emailNodes.item(0);
                  String emailStr = null;
                  if(email!=null)
                  {
                      emailStr = getCharacterDataFromElement(email);
                  }

                  NodeList atomlink = author.getElementsByTagName("uri");
                  Element atomlinkline = (Element)atomlink.item(0);

                  String atomLinkStr = null;
                  if(atomlinkline!=null)
                  {
                      atomLinkStr = getCharacterDataFromElement(atomlinkline);
                      Matcher matcherBaseUri = patternBaseUri.matcher(atomLinkStr);

                      if (matcherBaseUri.find()) {
                          rssFeed.setBaseUrl(matcherBaseUri.group(0));
                      }
                  }

                  Author fa = new Author();
                  fa.setEmail(emailStr);
                  fa.setName(nameStr);
                  fa.setUrl(atomLinkStr);

                  rssFeed.setAuthor(fa);

              }
              // The first uri anywhere in the document then sets the base URL again, overwriting
              // the author block's value when the two differ.
              NodeList atomlink = doc.getElementsByTagName("uri");
              Element atomlinkline = (Element)atomlink.item(0);
              if(atomlinkline!=null)
              {
                  String atomLinkStr = getCharacterDataFromElement(atomlinkline);
                  Matcher matcherBaseUri = patternBaseUri.matcher(atomLinkStr);

                  if (matcherBaseUri.find()) {
                      rssFeed.setBaseUrl(matcherBaseUri.group(0));
                  }
              }
              // The first title in the document becomes the feed title; if the feed has no title
              // before its entries, it takes the first entry's title.
              NodeList titleNodes = doc.getElementsByTagName(TAG_TITLE);//Title
              Element atomTitle = (Element)titleNodes.item(0);
              if(atomTitle!=null)
              {
                  String atomTitleStr = getCharacterDataFromElement(atomTitle);
                  rssFeed.setTitle(atomTitleStr);
              }
              NodeList entryNodes = doc.getElementsByTagName("entry");
              for (int i=0;i<entryNodes.getLength();i++) {
                  FeedEntry atomItem = new FeedEntry();

                  // Each field starts as an empty string and all five are set at the end, so a
                  // missing part is stored as an empty string, not left unset.
                  String entryTitleStr = "";
                  String summaryStr = "";
                  String publishedStr = "";
                  String urlLink = "";
                  String contentStr = "";

                  Element element = (Element)entryNodes.item(i);
                  NodeList entrytitleNodes = element.getElementsByTagName(TAG_TITLE);
                  Element entryTitle = (Element)entrytitleNodes.item(0);
                  if(entryTitle!=null)
                  {
                      entryTitleStr = getCharacterDataFromElement(entryTitle);
                  }

                  NodeList summaryNodes = element.getElementsByTagName("summary");
                  Element summaryLine = (Element)summaryNodes.item(0);
                  if(summaryLine!=null)
                  {
                      summaryStr = getCharacterDataFromElement(summaryLine);
                  }

                  NodeList publishedNodes = element.getElementsByTagName("published");
                  Element publishedLine = (Element)publishedNodes.item(0);
                  if(publishedLine!=null)
                  {
                      publishedStr = getCharacterDataFromElement(publishedLine);
                  }



                  //Link
                  NodeList articleLinkList = element.getElementsByTagName(TAG_LINK);
                  if (articleLinkList.getLength() > 0) {
                      Element articleLinkLine = (Element)articleLinkList.item(0);
                      // The href attribute is preferred and the element text is the fallback; guid
                      // is used only when the entry has no link element.
                      urlLink = articleLinkLine.getAttribute("href");



                      if (urlLink == null || urlLink == "") {
                          urlLink = getCharacterDataFromElement(articleLinkLine);
                      }

                  } else {
                      articleLinkList = element.getElementsByTagName("guid");
                      if (articleLinkList.getLength() > 0) {
                          Element articleLinkLine = (Element)articleLinkList.item(0);
                          urlLink = getCharacterDataFromElement(articleLinkLine);
                      }
                  }


                  // Here a plain content element is preferred over content:encoded, the reverse of
                  // the RSS order.
                  NodeList contentList = element.getElementsByTagName("content");
                  if (contentList.getLength() == 0) {
                      contentList = element.getElementsByTagName("content:encoded");
                  }
                  if (contentList != null) {
                      Element contentLine = (Element)contentList.item(0);
                      if (contentLine != null) {
                          contentStr = getCharacterDataFromElement(contentLine).trim();
                          // When content exists, the summary element is replaced by the content
                          // with tags and entities removed, cut to feed.entry.summary.length
                          // characters (default 200). Example: with the default, 350 characters of
                          // plain text keep only the first 200.
                          String noHTMLString = contentStr.replaceAll("(\\<.*?\\>)|(\\&.*?\\;)", "").trim();
                          int max = SystemManager.getInstance().getConfigSystem().getSysConfig().getIntProperty("feed.entry.summary.length", 200);
                          if( noHTMLString.length() > max)
                          {
                              noHTMLString = noHTMLString.substring(0, max);
                          }
                          summaryStr =   noHTMLString ;
                      }
                  }




                  //Get the thumbnails

                  NodeList thumbnailList = element.getElementsByTagName("media:thumbnail");
                  String thumbnail = null;
                  String image = null;
                  // Same media:thumbnail and media:content lookup as the RSS path, but Atom
                  // content is never searched for img tags.
                  if (thumbnailList.getLength() > 0) {
                      Element thumbnailLine = (Element)thumbnailList.item(0);
                      thumbnail = thumbnailLine.getAttribute("url");

                      NodeList thumbnailimageList = element.getElementsByTagName("media:content");
                      if (thumbnailimageList.getLength() > 0) {
                          Element thumbnailImage = (Element)thumbnailimageList.item(0);
                          image = thumbnailImage.getAttribute("url");
                      }


                  }


                  if (thumbnail != null) {
                      atomItem.setThumbnailUrl(thumbnail);
                  }

                  if (image != null) {
                      atomItem.setImageUrl(image);
                  }
                  atomItem.setTitle(entryTitleStr);
                  atomItem.setSummary(summaryStr);
                  atomItem.setPubdate(publishedStr);
                  atomItem.setLink(urlLink);
                  atomItem.setDescription(contentStr);


                  rssFeed.addItem(atomItem);
              }

          }
      }


    return rssFeed;
  }

 

  /**
   * Joins the data of the element's direct CharacterData children, which are text, CDATA sections
   * and comments, and skips child elements. Example: x<![CDATA[y]]><b>z</b> gives xy. An element
   * with none of these children gives an empty string.
   */
  protected final String getCharacterDataFromElement(Element e) {
    NodeList children = e.getChildNodes();
    StringBuilder builder = new StringBuilder();

    if(children!=null){
      for (int i = 0; i < children.getLength(); i++) {
          Node child = children.item(i);
          if (child != null) {
              // Check if the child node is of the CharacterData type
              if (child instanceof CharacterData) {
                  CharacterData cd = (CharacterData)child;
                  builder.append(cd.getData());
              }
          }
      }
    }

    return builder.toString();
  }
  
}
