package com.cyvotia.app160664.config;

import android.app.Activity;
import android.graphics.Color;
import android.widget.TextView;

import com.cyvotia.app160664.R;

/**
 * The configured colours, and the app's name on the main screen until a feed title replaces it.
 */
public class Theme {
	private int descriptionColor;
	private int descriptionTitleColor;

	public Theme(String descriptionColor, String descriptionTitleColor) {
		this.descriptionColor = Color.parseColor(descriptionColor);
		this.descriptionTitleColor = Color.parseColor(descriptionTitleColor);
	}

	public int getDescriptionColor() {
		return descriptionColor;
	}

	public int getDescriptionTitleColor() {
		return descriptionTitleColor;
	}

	/**
	 * The title colour as #rrggbb for CSS.
	 */
	public String getDescriptionTitleColorHTMLRGB() {
		return String.format("#%06x", descriptionTitleColor & 0xffffff);
	}

	public void apply(Activity activity, String appName) {
		activity.setTitle(appName);
		((TextView) activity.findViewById(R.id.sliderText)).setText(appName);
	}
}
