/*
 * Bundles the cacheable, callback and Context that AsyncCacheableLoadTask receives as its single
 * execute argument and reads back through the getters. The no-argument constructor leaves all
 * three null. A task built that way must be filled through the setters before it runs, since
 * doInBackground calls getCacheable() without a null check.
 */
package com.cyvotia.app160664.cache.async;

import android.content.Context;

import com.cyvotia.app160664.event.ICallback;

public class CacheableLoadDataTask<T extends IAsyncCacheable<K>, C extends ICallback<T>, K extends Comparable<K>> {
    private C callback;
    private T cacheable;
    private Context context;

    public CacheableLoadDataTask(T cacheable, C callback, Context context) {
        this();
        this.callback = callback;
        this.cacheable = cacheable;
        this.context = context;
    }

    public CacheableLoadDataTask() {
    }

    public C getCallback() {
        return callback;
    }

    public void setCallback(C callback) {
        this.callback = callback;
    }

    public T getCacheable() {
        return cacheable;
    }

    public void setCacheable(T cacheable) {
        this.cacheable = cacheable;
    }

    public Context getContext() {
        return context;
    }

    public void setContext(Context context) {
        this.context = context;
    }
}
