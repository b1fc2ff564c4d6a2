package com.cyvotia.app160664.ui;

import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.drawable.BitmapDrawable;

/**
 * Wrapper for a BitmapDrawable that prevents a crash on trying to draw a bitmap that's been recycled.
 */
public class SafeBitmapDrawable extends BitmapDrawable {

    /**
     * A reference is kept so that recycled state can be checked before each draw.
     */
    private Bitmap bmp;

    public SafeBitmapDrawable(Resources resources, Bitmap bmp) {
        super(resources, bmp);
        this.bmp = bmp;
    }

    @Override
    public void draw(Canvas canvas) {
        // When the bitmap is missing or recycled, nothing is drawn instead of drawing a recycled
        // bitmap.
        if (bmp != null && !bmp.isRecycled()) {
            super.draw(canvas);
        }
    }

    public boolean isRecycled() {
        return bmp == null || bmp.isRecycled();
    }

    /**
     * After this call, draw() becomes a no-op.
     */
    public void recycle() {
        if (bmp != null) {
            bmp.recycle();
        }
    }
}
