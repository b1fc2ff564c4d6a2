/*
 * Gives the directory an app should use for its cached files.
 */
package com.cyvotia.app160664.storage;

import android.content.Context;

import java.io.File;

public interface IStorageManager {
	public File getAppStoragePath(Context context);
}
