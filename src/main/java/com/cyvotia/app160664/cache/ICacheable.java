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
    public boolean onGet(final Context context);

    /**
     * Called when this object is stored.
     */
    public boolean onPut(final Context context, final K key);

    /**
     * Called before object is removed from memory and the cache.
     * 
     * @param deleteFile
     *            true to also delete what the entry keeps on disk
     */
    public boolean onRemove(final Context context, final boolean deleteFile);

}
