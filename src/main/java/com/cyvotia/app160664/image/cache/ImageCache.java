/*
 * Keeps ImageCacheRef entries keyed by URL string in a time-limited, size-capped async cache whose
 * limits come from SystemConfig. It also holds the ImageProvider that each ref uses to fetch
 * missing images, and both put overloads link a ref to this cache before storing it.
 */
package com.cyvotia.app160664.image.cache;

import android.content.Context;

import com.cyvotia.app160664.cache.async.AsyncTTLCache;
import com.cyvotia.app160664.config.SystemConfig;
import com.cyvotia.app160664.image.provider.ImageProvider;
import com.cyvotia.app160664.util.StorageUtils;

public class ImageCache extends AsyncTTLCache<String, ImageCacheRef> {

    private ImageProvider imageProvider;

    public ImageCache(Context context) {
        // The initial capacity defaults to 1 and the max capacity to 200 when SystemConfig has no
        // value for the key.
        super(context, SystemConfig.getInstance().getIntProperty("image.cache.initialCapacity", 1), SystemConfig.getInstance().getIntProperty("image.cache.maxCapacity", 200));
    }

    @Override
    public final void init(Context context) {
        super.init(context);
        // The default TTL is 10 × 60 × 1000 = 600,000 ms, which is ten minutes.
        setDefaultTTL(SystemConfig.getInstance().getLongProperty("image.cache.defaultTTL", 10L * 60L * 1000L));
        // The config key depends on whether external storage is available, but both default to 5 ×
        // 1024 × 1024 = 5,242,880 bytes.
        if (StorageUtils.isExternalStorageAvailable()) setMaxCapacityBytes(SystemConfig.getInstance().getLongProperty("image.cache.maxSDCapacityBytes", 5L * 1024L * 1024L));
        else setMaxCapacityBytes(SystemConfig.getInstance().getLongProperty("image.cache.maxCapacityBytes", 5L * 1024L * 1024L));
        // The reap cycle defaults to 60,000 ms, one minute.
        setReapCycle(SystemConfig.getInstance().getLongProperty("image.cache.reapCycle", 60L * 1000L));
    }

    public final ImageProvider getImageProvider() {
        return imageProvider;
    }

    public final void setImageProvider(ImageProvider imageProvider) {
        this.imageProvider = imageProvider;
    }

    /**
     * Stores an image cache ref under its key
     *
     * @param strKey The key
     * @param object The image cache ref
     * @return boolean
     */
    @Override
    public boolean put(String strKey, ImageCacheRef object) {
        // The ref is linked before it is stored, because its loadFromProvider reads the
        // ImageProvider through this cache.
        object.setCache(this);
        return super.put(strKey, object);
    }

    /**
     * ImageCacheRef put with ttl
     *
     * @param strKey
     * @param object
     * @param ttl
     * @return boolean
     */
    @Override
    public boolean put(String strKey, ImageCacheRef object, long ttl) {
        object.setCache(this);
        return super.put(strKey, object, ttl);
    }
}
