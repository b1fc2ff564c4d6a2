/*
 * Callbacks for cache events: an entry put or fetched, and the start and end of a reap with the
 * number removed.
 */
package com.cyvotia.app160664.cache.event;

import com.cyvotia.app160664.cache.ICacheable;

public interface ICacheEventListener<K extends Comparable<K>, E extends ICacheable<K>> {

    public void onPut(E object);

    public void onGet(E object);

    public void onReapStart();

    public void onReapEnd(int numReaped);
}
