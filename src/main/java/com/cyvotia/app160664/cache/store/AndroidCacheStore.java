package com.cyvotia.app160664.cache.store;

import android.content.Context;

import com.cyvotia.app160664.SystemManager;
import com.cyvotia.app160664.cache.ICacheable;
import com.cyvotia.app160664.cache.TTLCache;

import java.io.File;

/**
 * Disk cache store whose index file sits in the app storage path given by the storage system.
 */
public class AndroidCacheStore<K extends Comparable<K>, T extends IPersistable & ICacheable<K>, C extends TTLCache<K, T>> extends DiskCacheStore<K, T, C> {

    public AndroidCacheStore(String name) {
        super(name);
    }

    public File getStorePath(Context context) {
        return SystemManager.getInstance().getStorageSystem().getManager().getAppStoragePath(context);
    }
}
