/*
 * Carries a decoded Bitmap from ImageProvider to ImageCacheRef, along with the result code held by
 * ProviderResult.
 */
package com.cyvotia.app160664.image.provider;

import android.graphics.Bitmap;

import com.cyvotia.app160664.provider.ProviderResult;

public final class ImageProviderResult extends ProviderResult<Bitmap> {

    private Bitmap image;

    @Override
    public Bitmap getData() {
        return image;
    }

    public void setData(Bitmap image) {
        this.image = image;
    }
    
}
