package com.cyvotia.app160664.activity;

import android.content.Intent;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ProgressBar;

import com.cyvotia.app160664.R;
import com.cyvotia.app160664.SystemManager;
import com.cyvotia.app160664.error.ErrorHandler;
import com.cyvotia.app160664.feed.FeedFormatter;
import com.cyvotia.app160664.feed.components.Feed;
import com.cyvotia.app160664.feed.components.FeedEntry;
import com.cyvotia.app160664.media.BufferAwareMediaPlayer;
import com.cyvotia.app160664.media.MediaPlayerWatcher;
import com.cyvotia.app160664.message.Messages;

import java.io.IOException;

/**
 * Shows one feed entry, taken from the feed cache by the "url" and "index" extras, formatted by
 * FeedFormatter. The page's playaudio://, playvideo:// and showmap:// links are handled here.
 */
public class WebViewActivity extends BaseActivity {

	private FeedEntry entry;
	private ProgressBar audioProgress;
	private BufferAwareMediaPlayer player;
	private MediaPlayerWatcher watcher;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.web_view);
		audioProgress = (ProgressBar) findViewById(R.id.audio_progress);
		WebView webView = (WebView) findViewById(R.id.entry_web_view);

		// The feed must still be in the cache; the index is the tapped row's position.
		String url = getIntent().getExtras().getString(Messages.KEY_URL);
		int index = getIntent().getExtras().getInt(Messages.KEY_INDEX);
		Feed feed = SystemManager.getInstance().getCacheSystem().getFeedCache().get(url).getFeed();
		entry = feed.getEntries().get(index);

		webView.setWebViewClient(new EntryWebViewClient());
		// The feed's base URL lets relative links and images in the description resolve.
		webView.loadDataWithBaseURL(feed.getBaseUrl(), new FeedFormatter().format(this, entry), "text/html", "utf-8", null);
	}

	/**
	 * The first tap prepares the player off the UI thread and starts it when ready; later taps
	 * pause and resume the player and its watcher.
	 */
	private void playAudio() {
		if (player == null) {
			player = new BufferAwareMediaPlayer();
			player.setOnBufferingUpdateListener(new MediaPlayer.OnBufferingUpdateListener() {
				public void onBufferingUpdate(MediaPlayer mp, int percent) {
					player.setBufferedPercent(percent);
				}
			});
			player.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
				public void onPrepared(MediaPlayer mp) {
					// The watcher reads the duration, so it is made only once prepared.
					player.start();
					watcher = new AudioWatcher(player);
					watcher.start();
				}
			});
			try {
				player.setDataSource(entry.getPlayableAudioUrl());
				player.prepareAsync();
				audioProgress.setVisibility(View.VISIBLE);
			} catch (IOException e) {
				ErrorHandler.handleException(e);
			}
		} else if (watcher != null) {
			// Still preparing when watcher is null; the tap is ignored.
			if (player.isPlaying()) {
				player.pause();
				watcher.pause();
			} else {
				player.start();
				watcher.unpause();
			}
		}
	}

	private void playVideo() {
		Intent intent = new Intent(Intent.ACTION_VIEW);
		intent.setDataAndType(Uri.parse(entry.getPlayableVideoUrl()), entry.getPlayableMediaType());
		startActivity(intent);
	}

	private void showMap() {
		Intent intent = new Intent(this, MapViewActivity.class);
		intent.putExtra(Messages.KEY_LAT, entry.getGeoPointLat());
		intent.putExtra(Messages.KEY_LONG, entry.getGeoPointLong());
		intent.putExtra(Messages.KEY_CAPTION, entry.getTitle());
		startActivity(intent);
	}

	@Override
	protected void onDestroy() {
		if (watcher != null) {
			watcher.finish();
		}
		if (player != null) {
			player.release();
		}
		super.onDestroy();
	}

	private class EntryWebViewClient extends WebViewClient {
		@Override
		public boolean shouldOverrideUrlLoading(WebView view, String url) {
			// Only the scheme of FeedFormatter's links matters; other links load as usual.
			if (url.startsWith("playaudio://")) {
				playAudio();
				return true;
			} else if (url.startsWith("playvideo://")) {
				playVideo();
				return true;
			} else if (url.startsWith("showmap://")) {
				showMap();
				return true;
			}
			return false;
		}
	}

	/**
	 * Shows the play position and the buffered part. It reports from its own thread, so the
	 * progress bar is updated on the UI thread.
	 */
	private class AudioWatcher extends MediaPlayerWatcher {
		public AudioWatcher(MediaPlayer mp) {
			super(mp);
		}

		@Override
		public void onPositionChange(final float fraction) {
			runOnUiThread(new Runnable() {
				public void run() {
					audioProgress.setProgress((int) (fraction * 100));
					audioProgress.setSecondaryProgress(player.getBufferedPercent());
				}
			});
		}
	}
}
