/*
 * Reads whether airplane mode is on, from the settings table that the running API level uses.
 */
package com.cyvotia.app160664.util;

import android.content.Context;
import android.os.Build;
import android.provider.Settings;

public final class ConnectionUtils {
    /**
     * Reads the airplane mode setting, a global one from API level 17 on.
     */
    @SuppressWarnings("deprecation")
    public static final boolean isAirplaneModeOn(Context context) {
        // An unset value reads as 0, which counts as off.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
            return Settings.Global.getInt(context.getContentResolver(), Settings.Global.AIRPLANE_MODE_ON, 0) != 0;
        }
        return Settings.System.getInt(context.getContentResolver(), Settings.System.AIRPLANE_MODE_ON, 0) != 0;
    }
}
