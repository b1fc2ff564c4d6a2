/*
 * Runs one cacheable's loadData in the background as an AsyncTask, stores the result code on the
 * cacheable and reports it to the callback. It uses the CacheableLoadDataTask passed to execute.
 * The returned Integer is the load's result code, or RESULT_FAIL_UNKNOWN if anything threw. The
 * callback runs on the background thread, not the caller's thread.
 */
package com.cyvotia.app160664.cache.async;

import android.os.AsyncTask;

import com.cyvotia.app160664.cache.Result;
import com.cyvotia.app160664.error.ErrorHandler;
import com.cyvotia.app160664.event.ICallback;

public class AsyncCacheableLoadTask<T extends IAsyncCacheable<K>, K extends Comparable<K>, C extends ICallback<T>> extends AsyncTask<CacheableLoadDataTask<T, C, K>, Integer, Integer> {

    @Override
    protected Integer doInBackground(CacheableLoadDataTask<T, C, K>... params) {
        int result;
        // Only params[0] is read, so further tasks passed to execute are ignored; an empty call
        // throws before the try is entered.
        CacheableLoadDataTask<T, C, K> ref = params[0];
        boolean completed = false;
        try {
            result = ref.getCacheable().loadData(ref.getContext(), ref.getCallback());
            ref.getCacheable().setLastResult(result);
            if (ref.getCallback() != null) {
                // Set just before onComplete, so the catch can tell an exception from the callback
                // apart from one thrown by the load.
                completed = true;
                ref.getCallback().onComplete(ref.getCacheable(), result);
            }
        }
        catch (Exception e) {
            ErrorHandler.handleException(e);
            // Any exception becomes RESULT_FAIL_UNKNOWN. A load that threw stores it as its last
            // result and tells the callback; a callback that threw is not called again.
            result = Result.RESULT_FAIL_UNKNOWN;
            if (!completed) {
                ref.getCacheable().setLastResult(result);
                if (ref.getCallback() != null) {
                    ref.getCallback().onComplete(ref.getCacheable(), result);
                }
            }
        }

        return result;
    }
}
