/*
 * Callback for a view's new and old width and height.
 */
package com.cyvotia.app160664.ui;

import android.view.View;

public abstract class OnSizeChangeListener {
	public abstract void onSizeChanged(View v, int newW, int newH, int oldW, int oldH);
}
