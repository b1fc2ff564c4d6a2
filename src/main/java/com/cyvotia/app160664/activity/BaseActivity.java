/*
 * Base for the app's activities: it hides the title bar and owns a Handler, bound to the thread
 * that creates the activity, whose messages go to handleThreadMessage. Subclasses override
 * handleThreadMessage, and getMessageHandler lets other code post to this Handler.
 */
package com.cyvotia.app160664.activity;

import android.app.Activity;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.Window;

public class BaseActivity extends Activity {

	protected final Handler m_Handler = new Handler() {
		@Override
		public void handleMessage (Message msg	){
			handleThreadMessage(msg);
		}
	};
	
	@Override
	protected void onCreate( Bundle savedInstanceState) {
		super.onCreate( savedInstanceState );
		this.requestWindowFeature(Window.FEATURE_NO_TITLE);
	}
	
	/**
	 * Ignores every message unless a subclass overrides it.
	 */
	protected void handleThreadMessage( Message msg ) {
		
	}
	
	public final Handler getMessageHandler () {
		return m_Handler;
	}
}
