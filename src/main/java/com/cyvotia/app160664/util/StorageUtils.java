/*
 * Checks whether external storage is mounted.
 */
package com.cyvotia.app160664.util;

import android.os.Environment;

public final class StorageUtils {
    public static final boolean isExternalStorageAvailable() {
        boolean mExternalStorageWriteable = false;
        String state = Environment.getExternalStorageState();

        // A read-only mount reports a different state, so it returns false.
        if (Environment.MEDIA_MOUNTED.equals(state)) {
            // We can read and write the media
            mExternalStorageWriteable = true;
        }

        return mExternalStorageWriteable;
    }
}
