/*
 * Turns an object into a string map and back; DiskCacheStore calls init on a fresh instance before
 * deserialize.
 */
package com.cyvotia.app160664.cache.store;

import android.content.Context;

import java.util.Map;

public interface IPersistable {

    public void init(Context context);

    public void deserialize(Context context, Map<String, String> data);

    Map<String, String> serialize(Context context);
}
