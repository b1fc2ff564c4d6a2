/*
 * Converts density-independent sizes to pixels.
 */
package com.cyvotia.app160664.util;

import com.cyvotia.app160664.SystemManager;

public class DisplayUtils {
    /**
     * Truncates the product: 3 at density 0.75 gives 2.25, so 2; zero returns at once without
     * reading the density.
     */
    public static int getDIP(int value) {
		if( value != 0 ) {
			return (int) (value * SystemManager.getInstance().getDeviceSystem().getDisplayMetrics().density);
		} else {
			return value;
		}
    }
}
