package com.millennialmedia.android;

import android.app.Activity;
import android.graphics.Color;
import android.util.Log;
import android.view.Gravity;
import android.widget.TextView;

import java.util.Hashtable;

/**
 * Stand-in for the Millennial Media ad service's banner view. No ad is fetched: it shows the word
 * "Ad" on a solid background, and each ad request writes one log line under the tag "MMAdView".
 */
public class MMAdView extends TextView {
	private static final String TAG = "MMAdView";

	private final String apid;

	public MMAdView(Activity context, String apid, String adType, int refreshInterval, boolean testMode, Hashtable<String, String> metaData) {
		super(context);
		this.apid = apid;
		setText("Ad");
		setGravity(Gravity.CENTER);
		setTextColor(Color.WHITE);
		setBackgroundColor(Color.DKGRAY);
	}

	public void callForAd() {
		Log.i(TAG, "callForAd " + apid);
	}
}
