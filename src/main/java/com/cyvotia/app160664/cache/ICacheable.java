package com.cyvotia.app160664.cache;

import android.content.Context;

/**
 * Entry held by the cache; K must be Comparable, so keys can be ordered.
 */
public interface ICacheable<K extends Comparable<K>> {

    /**
     * The key this entry is stored under.
     */
    public K getKey();

    /**
     * @return the size used by this cache object in bytes
     */
    public long getSizeInBytes(final Context context);

    /**
     * Called when this object is accessed.
     */
    public boolean onGet(final Context state);

    /**
     * Called when this object is stored.
     */
    public boolean onPut(final Context state, final K key);

    /**
     * Called before object is removed from memory and the cache.
     * 
     * @param overflow
     *            true iff removal was due to maximum capacity of the cache
     */
    public boolean onRemove(final Context state, final boolean overflow);

}
