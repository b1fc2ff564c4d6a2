/*
 * Chooses the app's cache directory on external storage, under Android/data/<package>/cache. If
 * external storage is unavailable or the folder cannot be created, it falls back to the internal
 * cache directory. The chosen directory is kept and returned on every later call.
 */
package com.cyvotia.app160664.storage;

import android.content.Context;
import android.os.Environment;

import com.cyvotia.app160664.systems.LogSystem;
import com.cyvotia.app160664.util.StorageUtils;

import java.io.File;

public class ExternalStorageManager extends InternalCacheStorageManager {
	/**
	 * Once this is set it is never worked out again. It is protected so that the API 8 subclass
	 * can share and reset it.
	 */
	protected File path = null;
	
	@Override
	public File getAppStoragePath(Context context) {	
		if (path == null) {
			if (StorageUtils.isExternalStorageAvailable()) {
				// The path is built by hand from the external storage root and the package name.
				path = new File(Environment.getExternalStorageDirectory().getAbsolutePath() + "/Android/data/" + context.getPackageName() + "/cache/");
				
		    	if (!path.exists() && !path.mkdirs()) {
		    		LogSystem.getLogger().warn("Failed to create cache path [" + path + "]");
		    		// When the folder cannot be created, the parent's internal cache directory
		    		// replaces the path.
		    		path = super.getAppStoragePath(context);
		    	}
			}
			else {
				path = super.getAppStoragePath(context);
			}
		}
		
    	return path;   	
    }
}
