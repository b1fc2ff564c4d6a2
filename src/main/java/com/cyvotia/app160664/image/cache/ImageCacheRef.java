/*
 * Caches one image keyed by URL, keeping only a small thumbnail Bitmap in memory and writing the
 * full image and the thumbnail as PNG files to local storage. Loading goes through
 * loadFromLocalStore, which reads the thumbnail file or derives a thumbnail from the full image
 * file. It can also go through loadFromProvider, which fetches a Bitmap via the owning
 * ImageCache's ImageProvider, writes both files and derives the thumbnail. Full-size Bitmaps are
 * recycled once the thumbnail exists, so getImage decodes the full file again on each call.
 * onRemove recycles the thumbnail and can delete its file.
 */
package com.cyvotia.app160664.image.cache;

import android.content.Context;
import android.graphics.Bitmap;

import com.cyvotia.app160664.SystemManager;
import com.cyvotia.app160664.cache.Result;
import com.cyvotia.app160664.cache.remote.RemoteCachePersistable;
import com.cyvotia.app160664.error.ErrorHandler;
import com.cyvotia.app160664.event.ICallback;
import com.cyvotia.app160664.image.provider.ImageProviderResult;
import com.cyvotia.app160664.systems.LogSystem;
import com.cyvotia.app160664.ui.SafeBitmapDrawable;
import com.cyvotia.app160664.util.ImageUtils;
import com.cyvotia.app160664.util.Vector2D;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;

public final class ImageCacheRef extends RemoteCachePersistable {

    /**
     * This is the only Bitmap held between calls. onRemove recycles it and sets it to null.
     */
    private Bitmap thumbnail;
    /**
     * getThumbnail builds this wrapper lazily, and onRemove clears it so a later thumbnail gets a
     * new wrapper.
     */
    private SafeBitmapDrawable thumbnailDrawable;
    /**
     * The thumbnail is 100 × 100 by default, and ImageCacheRefFactory overrides the size from
     * config.
     */
    private int thumbnailWidth = 100;
    private int thumbnailHeight = 100;

    // cache object
    private ImageCache cache;

    /**
     * This is filled whenever a full image is decoded, from disk or from the provider.
     */
    private Vector2D originalDimensions;

    /**
     * Decodes the full file on every call and returns null if the file is missing or decoding
     * failed. The new Bitmap is not kept or recycled here.
     */
    public final SafeBitmapDrawable getImage(Context context) {
        SafeBitmapDrawable image = null;
        Bitmap img = loadImage(context);
        if (img != null)
            image = new SafeBitmapDrawable(SystemManager.getInstance().getDeviceSystem().getResources(), img);
        
        return image;
    }

    /**
     * The same drawable is returned until onRemove runs. The result is null while no thumbnail is
     * loaded.
     */
    public final SafeBitmapDrawable getThumbnail() {
        if (thumbnailDrawable == null && thumbnail != null) {

            thumbnailDrawable = new SafeBitmapDrawable(SystemManager.getInstance().getDeviceSystem().getResources(), thumbnail);
        }
        return thumbnailDrawable;
    }

    /**
     * loads image from local store.  Will also handle setting the
     * originalDimensions of the image in memory.
     *
     * @param context
     * @return Bitmap
     */
    private Bitmap loadImage(final Context context) {
        Bitmap image = null;
        File localFile = getFile(context);
        // A missing file gives null with no error. IOException and OutOfMemoryError go to
        // ErrorHandler and also give null.
        if (localFile.exists()) {
            try {
                LogSystem.getLogger().info("Loading image from disk");
                image = ImageUtils.load(localFile);

                // setOriginalDimensions ignores a null Bitmap, so a failed decode leaves the
                // earlier dimensions unchanged.
                setOriginalDimensions(image);
            } catch (IOException e) {
                ErrorHandler.handleException(e);
            } catch (OutOfMemoryError e) {
                ErrorHandler.handleException(e);
            }
        }

        return image;
    }

    /**
     * Only save the thumbnail and not the original image to disk
     *
     * @param context
     * @return boolean
     */
    @Override
    public synchronized boolean save(Context context) throws Exception {
        // Persisting writes only the thumbnail. The full image file is written by saveImage during
        // a provider load.
        return saveThumbnail(context);
    }

    public File getThumbnailFile(Context context) {
        // A main file at path ".../abc" gives a thumbnail file at ".../abc_thumb".
        return new File(getFile(context).getAbsolutePath() + "_thumb");
    }


    /**
     * Saves thumbnail image to local store
     *
     * @param context
     * @return boolean
     * @throws IOException
     */
    private boolean saveThumbnail(final Context context) throws IOException {
        // The result is false only when no thumbnail is in memory. An existing thumbnail file is
        // kept as it is and counts as success.
        if (thumbnail != null) {
            File thumbfile = getThumbnailFile(context);
            if (!thumbfile.exists()) {
                OutputStream out = null;
                try {
                    if (thumbnail != null) {
                        out = new FileOutputStream(thumbfile);
                        // PNG is lossless, so the quality value of 90 has no effect on the output.
                        thumbnail.compress(Bitmap.CompressFormat.PNG, 90, out);
                    } else {
                        LogSystem.getLogger().error("Thumbnail is null, but CANNOT BE!");
                        return false;
                    }
                } finally {
                    // The stream is closed in finally, so it is released even if compress throws.
                    if (out != null) out.close();
                }
            }
            return true;
        } else return false;
    }

    /**
     * Saves image to local store
     *
     * @param context
     * @param image
     * @return boolean
     * @throws IOException
     */
    private boolean saveImage(final Context context, final Bitmap image) throws IOException {
        boolean saved = false;
        File localFile = getFile(context);
        // An existing file counts as saved and is not rewritten. If there is no file and the image
        // is null, the result is false.
        if (!localFile.exists()) {
            if (image != null) {
                OutputStream out = null;
                try {
                    out = new FileOutputStream(localFile);
                    image.compress(Bitmap.CompressFormat.PNG, 90, out);
                    saved = true;
                } finally {
                    if (out != null)
                        out.close();
                }
            }
        } else saved = true;

        return saved;
    }

    /**
     * Check the thumbnail data.
     *
     * @param context
     * @return boolean
     */
    @Override
    public boolean isDataLoaded(Context context) {
        // Only the thumbnail counts, so a recycled thumbnail reads as not loaded and the full
        // image plays no part.
        return thumbnail != null && !thumbnail.isRecycled();
    }

    /**
     * @param context
     * @param deleteFile
     * @return boolean
     */
    @Override
    public synchronized boolean onRemove(final Context context, final boolean deleteFile) {
        // Recycling before dropping the reference frees the pixel memory now instead of waiting
        // for garbage collection.
        if (thumbnail != null) {
            thumbnail.recycle();
            thumbnail = null;
        }
        thumbnailDrawable = null;
        // The thumbnail file is deleted only on request. super.onRemove handles the rest of the
        // removal.
        if (deleteFile) {
            File thumb = getThumbnailFile(context);
            if (thumb.exists()) thumb.delete();
        }
        return super.onRemove(context, deleteFile);
    }

    /**
     * Loads the thumbnail from the local store, creating it from the main file if missing
     *
     * @param context
     * @return int
     */
    @Override
    protected <T> int loadFromLocalStore(final Context context, final ICallback<T> cb) {
        // If the thumbnail file exists, the result stays RESULT_SUCCESS_FILE. If neither file
        // exists, the result is RESULT_FAIL_NOT_FOUND. If only the full file exists, a thumbnail
        // of getThumbnailWidth × getThumbnailHeight is derived, saved, and the result is success.
        int retVal = Result.RESULT_SUCCESS_FILE;
        File thumbFile = getThumbnailFile(context);
        try {
            // loadImage handles its own IO and memory errors. The catches below therefore cover
            // the thumbnail decode, the scaling and the save. This call also refreshes
            // originalDimensions.
            final Bitmap image = loadImage(context);
            try {
                if (thumbFile.exists()) {
                    thumbnail = ImageUtils.load(thumbFile);
                } else {
                    if (image == null) {
                        retVal = Result.RESULT_FAIL_NOT_FOUND;
                    } else {
                        thumbnail = ImageUtils.getAsThumbnail(image, getThumbnailWidth(), getThumbnailHeight());
                        saveThumbnail(context);
                    }
                }
            } finally {
                // Recycling in finally means the full-size pixels never outlive this call, even
                // when scaling or saving throws.
                if (image != null) {
                    image.recycle();
                }
            }
        } catch (IOException e) {
            retVal = Result.RESULT_FAIL_IO_ERROR;
            ErrorHandler.handleException(e);
        } catch (OutOfMemoryError e) {
            retVal = Result.RESULT_FAIL_OUT_OF_MEMORY;
            ErrorHandler.handleException(e);
        }
        return retVal;
    }

    /**
     * Loads image from the image provider
     *
     * @param context
     * @param cb
     * @return int
     */
    @Override
    protected <T> int loadFromProvider(final Context context, final ICallback<T> cb) {
        int retVal;
        // cache must already be set, by ImageCache.put or ImageCacheRefFactory.create, before this
        // line runs.
        if (cache.getImageProvider() != null) {
            LogSystem.getLogger().info("Loading image from provider");
            // retVal is the provider's own code. Only an IOException while saving replaces it,
            // with RESULT_FAIL_IO_ERROR.
            final ImageProviderResult result = cache.getImageProvider().getData(context, this, cb);
            retVal = result.getResult();

            if (result.getData() != null) {
                Bitmap image = null;
                try {
                    image = result.getData();
                    if (image != null) {
                        //also set the original dimensions
                        setOriginalDimensions(image);
                        try {

                            // The return value is ignored. The full PNG is written only if no file
                            // exists yet at getFile.
                            saveImage(context, image);

                            thumbnail = ImageUtils.getAsThumbnail(image, getThumbnailWidth(), getThumbnailHeight());
                            saveThumbnail(context);
                        } catch (IOException e) {
                            retVal = Result.RESULT_FAIL_IO_ERROR;
                            ErrorHandler.handleException(e);
                        }
                    }
                } finally {
                    // This recycles the provider's Bitmap after the thumbnail is made, so the
                    // Bitmap still held by result cannot be drawn afterwards.
                    if (image != null) image.recycle();
                }
            }
        } else retVal = Result.RESULT_FAIL_NO_PROVIDER;
        return retVal;
    }

    /**
     * Get image cache
     *
     * @return ImageCache the image cache
     */
    public final ImageCache getCache() {
        return cache;
    }

    /**
     * Set image cache
     */
    protected final void setCache(ImageCache cache) {
        this.cache = cache;
    }

    /**
     * Get the thumbnail width
     *
     * @return int
     */
    public int getThumbnailWidth() {
        return thumbnailWidth;
    }

    /**
     * Set the thumbnail width
     *
     * @param thumbnailWidth the thumbnail width
     */
    public void setThumbnailWidth(int thumbnailWidth) {
        this.thumbnailWidth = thumbnailWidth;
    }

    /**
     * Get the thumbnail height
     *
     * @return int
     */
    public int getThumbnailHeight() {
        return thumbnailHeight;
    }

    /**
     * Set the thumbnail height
     *
     * @param thumbnailHeight the thumbnail specified height
     */
    public void setThumbnailHeight(int thumbnailHeight) {
        this.thumbnailHeight = thumbnailHeight;
    }

    /**
     * This will return the original dimensions of the image as (0,0) if the requested dimensions is not available
     *
     * @return Vector2D
     */
    public final Vector2D getOriginalDimensions() {
        // The object is created lazily. setOriginalDimensions then updates it in place, so a
        // reference held by a caller shows later values.
        if (originalDimensions == null)
            originalDimensions = new Vector2D();

        return originalDimensions;
    }

    private final void setOriginalDimensions(final Bitmap image) {
        if (image != null) {
            if (originalDimensions == null)
                originalDimensions = new Vector2D();

            originalDimensions.x = image.getWidth();
            originalDimensions.y = image.getHeight();
        }
    }

}
