/*
 * Loads an image file at reduced size, then re-encodes it as JPEG at falling quality until it is
 * small enough, and decodes the result into the Bitmap it returns.
 */
package com.jalvotec.healthapp.tool;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;

/**
 * 图片压缩
 */
public class ImageUtils {
    private static final int MAX_WIDTH = 480;
    private static final int MAX_HEIGHT = 800;
    private static final int MAX_KB = 100;

    /**
     * 按480x800缩小读入，再把JPEG质量降到不超过100KB；文件读不出时返回null
     */
    public static Bitmap comp(String path) {
        BitmapFactory.Options options = new BitmapFactory.Options();
        // The first pass reads only the image's width and height, without allocating pixel memory.
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(path, options);
        int sample = 1;
        // Keeps doubling the sample while the next halving would still be at least 480 wide or 800
        // high. Worked example: a 2000x3000 image goes 1→2→4, and at 8 it would be 250x375, so the
        // sample stays 4 and the image loads at 500x750.
        while (options.outWidth / (sample * 2) >= MAX_WIDTH || options.outHeight / (sample * 2) >= MAX_HEIGHT) {
            sample *= 2;
        }
        options.inJustDecodeBounds = false;
        options.inSampleSize = sample;
        Bitmap bitmap = BitmapFactory.decodeFile(path, options);
        // The second decode returns null when the file cannot be read as an image.
        if (bitmap == null) {
            return null;
        }
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        int quality = 100;
        bitmap.compress(Bitmap.CompressFormat.JPEG, quality, out);
        // Integer division ignores up to 1023 extra bytes, so anything up to 100 KB plus 1023
        // bytes passes. Quality drops in steps of 10 and stops at 10 even if the output is still
        // larger than that.
        while (out.toByteArray().length / 1024 > MAX_KB && quality > 10) {
            // The buffer is cleared first, so each attempt is measured on its own bytes rather
            // than added to the previous output.
            out.reset();
            quality -= 10;
            bitmap.compress(Bitmap.CompressFormat.JPEG, quality, out);
        }
        // Returns a new Bitmap decoded from the compressed bytes, so any JPEG loss is visible in
        // the result.
        return BitmapFactory.decodeStream(new ByteArrayInputStream(out.toByteArray()));
    }
}
