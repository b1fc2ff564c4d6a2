/*
 * Builds new ImageCacheRef entries for a given ImageCache, setting each one's URL from the cache
 * key and its thumbnail size from SystemConfig.
 */
package com.cyvotia.app160664.image.cache;

import com.cyvotia.app160664.cache.ICacheableFactory;
import com.cyvotia.app160664.config.SystemConfig;

/**
 * ImageCacheRef factory
 */
public class ImageCacheRefFactory implements ICacheableFactory<String, ImageCacheRef> {

    private ImageCache imageCache;

    /**
     * Constructor
     *
     * @param imageCache ImageCache
     */
    public ImageCacheRefFactory(ImageCache imageCache) {
        this.imageCache = imageCache;
    }

    /**
     * ImageCacheRef factory method
     *
     * @param strKey String
     * @return ImageCacheRef
     */
    public ImageCacheRef create(String strKey) {
        // The thumbnail size defaults to 100 × 100. Linking the cache here lets the ref reach the
        // ImageProvider even before ImageCache.put links it again.
        ImageCacheRef newImageRef = new ImageCacheRef();
        newImageRef.setUrl(strKey);
        newImageRef.setThumbnailWidth(SystemConfig.getInstance().getIntProperty("image.thumbnail.width", 100));
        newImageRef.setThumbnailHeight(SystemConfig.getInstance().getIntProperty("image.thumbnail.height", 100));
        newImageRef.setCache(imageCache);
        return newImageRef;
    }
}
