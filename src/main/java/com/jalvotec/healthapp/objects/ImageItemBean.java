/*
 * Mutable holder for one bitmap attached to a consultation; the bitmap is null until setBitmap is
 * called.
 */
package com.jalvotec.healthapp.objects;

import android.graphics.Bitmap;

/**
 * 咨询所附的图片
 */
public class ImageItemBean {
    private Bitmap bitmap = null;

    public Bitmap getBitmap() {
        return bitmap;
    }

    public void setBitmap(Bitmap bitmap) {
        this.bitmap = bitmap;
    }
}
