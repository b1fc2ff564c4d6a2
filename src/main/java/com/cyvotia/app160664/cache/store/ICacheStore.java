/*
 * Saves a whole TTLCache to storage and restores it into a given cache; DiskCacheStore is the
 * file-based form.
 */
package com.cyvotia.app160664.cache.store;

import android.content.Context;

import com.cyvotia.app160664.cache.ICacheable;
import com.cyvotia.app160664.cache.TTLCache;

public interface ICacheStore<K extends Comparable<K>, E extends ICacheable<K>, C extends TTLCache<K, E>> {

    public void save(Context context, C cache) throws Exception;

    public void restore(Context context, C cache) throws Exception;
}
