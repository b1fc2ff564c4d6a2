/*
 * Reads the default display's metrics and the app resources at create, and serves them to other
 * systems. The values are a snapshot from create time, and this class does not pick up later
 * changes. Both getters return null before create.
 */
package com.cyvotia.app160664.systems;

import android.content.Context;
import android.content.res.Resources;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.WindowManager;

public final class DeviceSystem extends BaseSystem {
	private DisplayMetrics displayMetrics;
	private Resources resources;
	
	
	@Override
	protected void doOnCreate(Context context) throws Exception {
		displayMetrics = new DisplayMetrics();
		Display display = ((WindowManager) context.getSystemService(Context.WINDOW_SERVICE)).getDefaultDisplay();
		// getMetrics fills the new DisplayMetrics object in place.
		display.getMetrics(displayMetrics);
		resources = context.getResources();
	}
	
	public final DisplayMetrics getDisplayMetrics() {
		return displayMetrics;
	}
	
	public final Resources getResources() {
		return resources;
	}
}
