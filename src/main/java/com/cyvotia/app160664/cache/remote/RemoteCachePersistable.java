/*
 * A cache entry keyed and named by its URL that loads its data first from local storage and falls
 * back to a provider, with subclasses supplying both loads. loadData is what
 * AsyncCacheableLoadTask runs; it returns a Result code and stamps lastTimeLoadedFromProvider when
 * a provider load succeeds. The result code, URL and that timestamp make up the serialized map.
 * The attempt count is not in that map and restarts at zero on each new instance.
 */
package com.cyvotia.app160664.cache.remote;

import android.content.Context;

import com.cyvotia.app160664.SystemManager;
import com.cyvotia.app160664.cache.Result;
import com.cyvotia.app160664.cache.async.IAsyncCacheable;
import com.cyvotia.app160664.cache.store.AndroidCachePersistable;
import com.cyvotia.app160664.event.ICallback;
import com.cyvotia.app160664.provider.IProvidable;
import com.cyvotia.app160664.systems.ConnectionSystem;
import com.cyvotia.app160664.systems.LogSystem;
import com.cyvotia.app160664.util.HashUtils;

import java.util.HashMap;
import java.util.Map;

public abstract class RemoteCachePersistable extends AndroidCachePersistable<String> implements IAsyncCacheable<String>, IProvidable {

    protected String url;
    /**
     * Starts as RESULT_NEW until a load or deserialize replaces it.
     */
    protected int lastResult = Result.RESULT_NEW;
    protected int attempts = 0;

    /**
     * -1 means no provider load has succeeded, and it is written out as -1 by serialize.
     */
    protected long lastTimeLoadedFromProvider = -1;

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public int getLastResult() {
        return lastResult;
    }

    public void setLastResult(int lastResult) {
        this.lastResult = lastResult;
    }

    /**
     * The file name is what HashUtils.getMd5Hash gives for the URL, so two entries with the same
     * URL share one file.
     */
    public String getFileName() {
        return HashUtils.getMd5Hash(url);
    }

    /**
     * All three keys must be present: a missing result or timestamp makes parseInt or parseLong
     * throw NumberFormatException.
     */
    public void deserialize(Context context, Map<String, String> data) {
        lastResult = Integer.parseInt(data.get("result"));
        lastTimeLoadedFromProvider = Long.parseLong(data.get("lastTimeLoadedFromProvider"));
        url = data.get("url");
    }
    
    @Override
	public Map<String, String> serialize(Context context) {
		Map<String, String> data = new HashMap<String, String>();
		data.put("result", String.valueOf(lastResult));
		data.put("url", url);
		data.put("lastTimeLoadedFromProvider", String.valueOf(lastTimeLoadedFromProvider));
		return data;
	}

    public <T> int loadData(Context context, ICallback<T> callback) {
        int result = loadFromLocalStore(context, callback);

        // A local failure triggers a provider load, and the provider's result replaces the local
        // one whether it succeeds or not.
        if ((result & Result.MASK) == Result.RESULT_FAIL) {
            result = doProviderLoad(context, callback);
            
            if ((result & Result.MASK) == Result.SUCCESS) {
                lastTimeLoadedFromProvider = System.currentTimeMillis();
            }
        }
        else if (result == Result.RESULT_SUCCESS_EXPIRED) {
            LogSystem.getLogger().info(url + " has expired, force load from provider...");
            int newResult = doProviderLoad(context, callback);

            if ((newResult & Result.MASK) == Result.SUCCESS) {
                lastTimeLoadedFromProvider = System.currentTimeMillis();
                result = newResult;
            }
        }
        
        return result;
    }

    private <T> int doProviderLoad(Context context, ICallback<T> callback) {
    	
        // When not connected the provider is not called and RESULT_FAIL_NO_CONNECTION is returned
        // instead.
        return SystemManager.getInstance().getConnectionSystem().getConnectionState().equals(ConnectionSystem.State.CONNECTED)
                ? loadFromProvider(context, callback) : Result.RESULT_FAIL_NO_CONNECTION;
    }

    protected abstract <T> int loadFromLocalStore(Context context, ICallback<T> callback);

    protected abstract <T> int loadFromProvider(Context context, ICallback<T> callback);

    @Override
    public boolean restore(Context context) throws Exception {
        return true;
    }

    /**
     * Uses the URL as the cache key, the same value the file name is hashed from.
     */
    public String getKey() {
        return url;
    }

    public final int getAttempts() {
        return attempts;
    }

    public final void incrementAttempts() {
        attempts++;
    }

    public final long getLastTimeLoadedFromProvider() {
        return lastTimeLoadedFromProvider;
    }
}
