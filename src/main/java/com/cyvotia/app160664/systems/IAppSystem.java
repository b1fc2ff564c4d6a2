/*
 * Lifecycle callbacks that every app system gets. Each one takes a Context and may throw.
 */
package com.cyvotia.app160664.systems;

import android.content.Context;

public interface IAppSystem {
	public void onCreate(Context context) throws Exception;
	public void onDestroy(Context context) throws Exception;
	public void onStart(Context context) throws Exception;
	public void onStop(Context context) throws Exception;
	public void onPause(Context context) throws Exception;
	public void onResume(Context context) throws Exception;
}
