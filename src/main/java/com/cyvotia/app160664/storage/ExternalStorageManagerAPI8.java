/*
 * Uses Context.getExternalCacheDir when external storage is available. When that returns null or
 * its folder cannot be created, it falls back to the parent's lookup, which tries the hand-built
 * external path and then the internal cache. The result is kept in the shared path field.
 */
package com.cyvotia.app160664.storage;

import android.content.Context;

import com.cyvotia.app160664.systems.LogSystem;
import com.cyvotia.app160664.util.StorageUtils;

import java.io.File;

public class ExternalStorageManagerAPI8 extends ExternalStorageManager {    	
	
	@Override
	public File getAppStoragePath(Context context) {	
		if (path == null) {
			if (StorageUtils.isExternalStorageAvailable()) {
		    	// This call can return null, and that case is handled in the else-if below.
		    	path = context.getExternalCacheDir();
		    	
		    	if (path != null && !path.exists()) {
			    	if (!path.mkdirs()) {
			    		LogSystem.getLogger().warn("Failed to create cache path [" + path + "]");
			    		// Cleared first, or the parent would return the uncreated path as it stands.
			    		path = null;
			    		path = super.getAppStoragePath(context);
			    	}
		    	}
		    	else if (path == null) {
		    		// Here path is already null, so the parent computes a path instead of
		    		// returning the cached field.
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
