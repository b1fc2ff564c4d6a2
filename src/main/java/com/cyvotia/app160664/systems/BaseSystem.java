/*
 * Adds a created flag around subclass create and destroy hooks. onCreate runs doOnCreate only once
 * until onDestroy runs, and onDestroy calls doOnDestroy only after a create has succeeded. The
 * start, stop, pause and resume hooks do nothing unless a subclass overrides them.
 */
package com.cyvotia.app160664.systems;

import android.content.Context;

public abstract class BaseSystem implements IAppSystem {
	boolean created = false;
	
	protected abstract void doOnCreate(Context context) throws Exception;
	
	@Override
	public final void onCreate(Context context) throws Exception {
		if (!created) {
			// created is set only after doOnCreate returns. If doOnCreate throws, the flag stays
			// false and the next onCreate tries again.
			doOnCreate(context);
			created = true;
		}
	}
	
	protected void doOnDestroy(Context context) throws Exception {
		
	}

	@Override
	public final void onDestroy(Context context) throws Exception {
		if (created) {
			// The flag is cleared before doOnDestroy runs. A failing doOnDestroy still leaves the
			// system marked as destroyed.
			created = false;
			doOnDestroy(context);
		}
	}

	@Override
	public void onStart(Context context) throws Exception {}

	@Override
	public void onStop(Context context) throws Exception {}

	@Override
	public void onPause(Context context) throws Exception {}

	@Override
	public void onResume(Context context) throws Exception {}
}
