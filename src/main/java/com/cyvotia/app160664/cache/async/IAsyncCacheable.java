/*
 * Adds to a cacheable what AsyncTTLCache needs to drive loads: a loaded check, a load returning a
 * result code, the last result code and an attempt counter.
 */
package com.cyvotia.app160664.cache.async;

import android.content.Context;

import com.cyvotia.app160664.cache.ICacheable;
import com.cyvotia.app160664.event.ICallback;

public interface IAsyncCacheable<K extends Comparable<K>> extends ICacheable<K> {
    boolean isDataLoaded(Context context);

    <T> int loadData(Context context, ICallback<T> callback);

    int getLastResult();

    void setLastResult(int lastResult);

    int getAttempts();

    void incrementAttempts();
}
