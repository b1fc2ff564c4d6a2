/*
 * Shows one album image full screen with its caption. onCreate reads the "url" and "caption"
 * extras and builds an AlbumLoadMessageHandler around the flipper, image and caption views. It
 * then asks the image cache for the url, passing an ImageLoadCallback bound to this activity. When
 * an IMAGE_LOADED message reaches the activity's handler, it is passed on to the
 * AlbumLoadMessageHandler, and onDestroy disposes that handler.
 */
package com.cyvotia.app160664.activity;

import android.os.Bundle;
import android.os.Message;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.ViewFlipper;

import com.cyvotia.app160664.R;
import com.cyvotia.app160664.SystemManager;
import com.cyvotia.app160664.album.callback.ImageLoadCallback;
import com.cyvotia.app160664.album.handler.AlbumLoadMessageHandler;
import com.cyvotia.app160664.message.Messages;
import com.cyvotia.app160664.systems.LogSystem;

public class AlbumImageActivity extends BaseActivity {

	private AlbumLoadMessageHandler handler;
	private ImageLoadCallback callback;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
		setContentView(R.layout.album_image_view);
		ViewFlipper flipper = (ViewFlipper) findViewById(R.id.album_content_flipper);
		ImageView imageView = (ImageView) findViewById( R.id.album_image );
		TextView captionView =(TextView) findViewById( R.id.album_caption );
		// Starts on the flipper's first child before any load result has been handled.
		flipper.setDisplayedChild(0);
		String url = getIntent().getExtras().getString( "url" );
		String caption = getIntent().getExtras().getString( "caption" );
		if ( handler != null ) {
			LogSystem.getLogger().info( "Disposing image" );
			handler.dispose();
		}
		// The handler is assigned before the cache request is made, so handleThreadMessage has a
		// handler to forward to once IMAGE_LOADED arrives.
		handler = new AlbumLoadMessageHandler( flipper, imageView, captionView, url, caption );
		callback = new ImageLoadCallback( this );
		SystemManager.getInstance().getCacheSystem().getImageCache().get( url, callback );	
	}
	
	@Override
	protected void handleThreadMessage( Message msg ) {
		// image load finished
		if ( msg.what == Messages.IMAGE_LOADED ) {
			// Any other message kind reaching this activity is dropped.
			handler.handleMessage( this, msg );
		}
	}
	
	@Override
	protected void onDestroy() {
		if ( handler != null ) {
			LogSystem.getLogger().info( "Disposing image" );
			handler.dispose();
		}
		super.onDestroy();
	}	
}
