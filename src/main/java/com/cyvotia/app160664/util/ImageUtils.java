/*
 * Bitmap helpers: a density-aware thumbnail and resize, both ending in createScaledBitmap, and
 * decoding from a file or a stream.
 */
package com.cyvotia.app160664.util;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import com.cyvotia.app160664.SystemManager;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;

public final class ImageUtils {
    public final static Bitmap getAsThumbnail(Bitmap bmp, int boundSizeWDIP, int boundSizeHDIP) {
        float density = 1.0f;
        int w = bmp.getWidth();
        int h = bmp.getHeight();

        // Without display metrics the density stays 1.0 and the bitmap's raw pixel sizes are used.
        if (SystemManager.getInstance().getDeviceSystem().getDisplayMetrics() != null) {
            density = SystemManager.getInstance().getDeviceSystem().getDisplayMetrics().density;

            // Fast way to get the density adjusted bitmap sizes
            w = bmp.getScaledWidth(SystemManager.getInstance().getDeviceSystem().getDisplayMetrics());
            h = bmp.getScaledHeight(SystemManager.getInstance().getDeviceSystem().getDisplayMetrics());
        }

        int boundSizeWxPixels = (int) Math.ceil(boundSizeWDIP * density);
        int boundSizeHxPixels = (int) Math.ceil(boundSizeHDIP * density);

        // A 200x100 image with a 100x100 dip bound at density 1.5 gets a 150x150 pixel bound,
        // ratio 2.0.
        float ratio = (float) w / (float) h;

        // Keep the image's aspect ratio by shrinking the bound of the shorter axis
        if (w > h) {
            // Wider than tall: reduce the height bound
            boundSizeHxPixels = (int) (boundSizeHxPixels / ratio);
        } else if (h > w) {
            // Taller than wide: reduce the width bound
            boundSizeWxPixels = (int) (boundSizeWxPixels * ratio);
        }

        return resize(bmp, boundSizeWxPixels, boundSizeHxPixels);
    }

    public final static Bitmap resizeDIP(Bitmap origin, int w, int h) {
        float density = SystemManager.getInstance().getDeviceSystem().getDisplayMetrics().density;

        // Rounds up, so 10 dip is 15 pixels at density 1.5 and 14 at 1.33.
        int pw = (int) Math.ceil(w * density);
        int ph = (int) Math.ceil(h * density);

        return resize(origin, pw, ph);
    }

    public final static Bitmap resize(Bitmap origin, int w, int h) {
        return Bitmap.createScaledBitmap(origin, w, h, true);
    }

    /**
     * Returns null when the file does not exist; the stream is closed even if decoding throws.
     */
    public final static Bitmap load(File file) throws IOException {
        Bitmap bmp = null;
        InputStream in = null;
        try {
            if (file.exists()) {
                in = new FileInputStream(file);
                bmp = load(in);
            }
        } finally {
            if (in != null) {
                in.close();
            }
        }
        return bmp;
    }

    /**
     * Returns null when the data can't be decoded, as BitmapFactory.decodeStream does.
     */
    public final static Bitmap load(InputStream in) {
        return BitmapFactory.decodeStream(in);
    }

}
