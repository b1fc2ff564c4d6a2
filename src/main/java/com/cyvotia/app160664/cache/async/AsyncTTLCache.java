/*
 * Adds to the TTL cache a callback-based get that either answers from the cached entry or starts
 * an asynchronous load of it. A get first looks the key up through TTLCache. It then decides from
 * the entry's last result code and attempt count whether a load may run. If the data is already
 * loaded the callback gets RESULT_SUCCESS_CACHE at once. Otherwise a new AsyncCacheableLoadTask is
 * started and remembered so cancelLast can stop it.
 */
package com.cyvotia.app160664.cache.async;

import android.content.Context;
import android.os.AsyncTask;

import com.cyvotia.app160664.cache.Result;
import com.cyvotia.app160664.cache.TTLCache;
import com.cyvotia.app160664.event.ICallback;
import com.cyvotia.app160664.systems.LogSystem;

public class AsyncTTLCache<K extends Comparable<K>, E extends IAsyncCacheable<K>> extends TTLCache<K, E> {

    /**
     * Holds only the newest task, so an earlier task that is still running can no longer be
     * cancelled through cancelLast.
     */
    private AsyncTask<CacheableLoadDataTask<E, ICallback<E>, K>, Integer, Integer> lastTask;
    /**
     * Zero or a negative value turns the attempt limit off, because the check needs maxAttempts >
     * 0.
     */
    private int maxAttempts = 5;

    public AsyncTTLCache(Context context, int initialCapacity, int maxCapacity) {
        super(context, initialCapacity, maxCapacity);
    }

    public AsyncTTLCache(Context context, int initialCapacity) {
        super(context, initialCapacity);
    }

    public AsyncTTLCache(Context context) {
        super(context);
    }

    public final void cancelLast() {
        if (lastTask != null && !lastTask.isCancelled()) {
            lastTask.cancel(true);
        }
    }

    public void get(K key, ICallback<E> callback) {
        E object = super.get(key);
        if (object != null) {
            int lastResult = object.getLastResult();

            boolean okToGo = ignoreLastResult();

            if (!okToGo) {
                // Success flag set in the last result code
                okToGo = (object.getLastResult() & Result.MASK) == Result.SUCCESS;
                
                if (!okToGo) {
                    // Attempts are counted before each load starts, so with maxAttempts 5 a
                    // failing entry still gets a sixth load (5 > 5 is false) and is refused only
                    // after that.
                    if (maxAttempts > 0 && object.getAttempts() > maxAttempts) {
                        okToGo = false;
                        LogSystem.getLogger().info("Max attempts for [" + key + "] of [" + maxAttempts + "] exceeded");
                    }
                    else {
                        okToGo = true;
                    }
                }
            }


            if (okToGo) {
                // A loaded entry is answered synchronously on the caller's thread, while a load
                // reports later from the background thread.
                if (object.isDataLoaded(context)) {
                    callback.onComplete(object, Result.RESULT_SUCCESS_CACHE);
                }
                else {
                    object.incrementAttempts();
                    lastTask = new AsyncCacheableLoadTask<E, K, ICallback<E>>()
                        .execute(new CacheableLoadDataTask<E, ICallback<E>, K>(object, callback, context));
                }
            }
            else {
                // A refused entry is handed back with its stored failure code and no load is
                // started.
                callback.onComplete(object, lastResult);
            }
        }
        else {
            // When TTLCache.get returns null the callback gets a null entry with
            // RESULT_FAIL_NOT_FOUND.
            callback.onComplete(null, Result.RESULT_FAIL_NOT_FOUND);
        }
    }

    /**
     * Subclasses return true to skip both the success check and the attempt limit, so any found
     * entry may load.
     */
    protected boolean ignoreLastResult() {
        return false;
    }

    public final int getMaxAttempts() {
        return maxAttempts;
    }

    public final void setMaxAttempts(int maxAttempts) {
        this.maxAttempts = maxAttempts;
    }
}
