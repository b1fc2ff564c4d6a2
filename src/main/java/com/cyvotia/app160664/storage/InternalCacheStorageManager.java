/*
 * Returns the app's internal cache directory and tries to create it if it is missing. A failure is
 * only logged, and the path is returned anyway.
 */
package com.cyvotia.app160664.storage;

import android.content.Context;

import com.cyvotia.app160664.systems.LogSystem;

import java.io.File;

public class InternalCacheStorageManager implements IStorageManager {
	@Override
	public File getAppStoragePath(Context context) {
		 File path = context.getCacheDir();
		 
		 // The path is logged but still returned when mkdirs fails, so callers can get a directory
		 // that does not exist.
		 if (!path.exists() && !path.mkdirs()) {
	    		LogSystem.getLogger().warn("Failed to create cache path [" + path + "]");
	     }
		 
		 return path;
	}
}
