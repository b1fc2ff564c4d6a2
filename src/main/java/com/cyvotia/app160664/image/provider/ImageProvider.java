/*
 * Decodes a downloaded image stream into a Bitmap for an ImageCacheRef. It reports success, not
 * found or out of memory through an ImageProviderResult. Downloads are directed to the ref's own
 * local file.
 */
package com.cyvotia.app160664.image.provider;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import com.cyvotia.app160664.cache.Result;
import com.cyvotia.app160664.error.ErrorHandler;
import com.cyvotia.app160664.image.cache.ImageCacheRef;
import com.cyvotia.app160664.io.PatchInputStream;
import com.cyvotia.app160664.net.IDownloader;
import com.cyvotia.app160664.provider.UrlDataProvider;

import java.io.File;
import java.io.InputStream;

public class ImageProvider extends UrlDataProvider<Bitmap, ImageCacheRef, ImageProviderResult> {

    public ImageProvider(IDownloader downloader) {
        super(downloader);
    }

    @Override
    public ImageProviderResult createResult() {
        return new ImageProviderResult();
    }

    @Override
    public void loadFromStream(Context context, ImageProviderResult result, ImageCacheRef ref, InputStream inputStream) throws Exception {
        Bitmap bm = null;
        // The URL is lowercased so that a suffix such as "photo.JPG" matches the "jpg" test below.
        String url = ref.getUrl().toLowerCase();
        try {
            // jpg streams are decoded through the PatchInputStream wrapper
            if(url.endsWith("jpg")) bm = BitmapFactory.decodeStream(new PatchInputStream(inputStream));
            else bm = BitmapFactory.decodeStream(inputStream);
            
            // If decodeStream returns null, the data stays unset and the code is
            // RESULT_FAIL_NOT_FOUND.
            if(bm != null) {
                result.setData(bm);
                result.setResult(Result.RESULT_SUCCESS);
            }
            else {
                result.setResult(Result.RESULT_FAIL_NOT_FOUND);
            }
        } catch (OutOfMemoryError e) {
            // Running out of memory while decoding leaves the data null and sets
            // RESULT_FAIL_OUT_OF_MEMORY.
            ErrorHandler.handleException(e);
            result.setResult(Result.RESULT_FAIL_OUT_OF_MEMORY);
        }
    }

    @Override
    public File getLocalFileForDownload(Context context, ImageCacheRef imageCacheRef) {
        // This is the same path that ImageCacheRef decodes in loadImage and writes in saveImage.
        return imageCacheRef.getFile(context);
    }

}
