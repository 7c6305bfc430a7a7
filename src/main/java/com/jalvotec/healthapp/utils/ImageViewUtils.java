/*
 * Converts between Bitmap objects and Base64 text. One direction compresses to JPEG bytes and
 * encodes them; the other decodes the text and rebuilds a bitmap with BitmapFactory.
 */
package com.jalvotec.healthapp.utils;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.util.Base64;

import java.io.ByteArrayOutputStream;
import java.io.IOException;

public class ImageViewUtils {

    /**
     * Encodes the bitmap as JPEG at the given quality (0 to 100) and returns Base64 text. Returns
     * null for a null bitmap or if writing fails.
     */
    public static String bitmapToBase64(Bitmap bitmap,int quality) {
        String result = null;
        ByteArrayOutputStream baos = null;
        try {
            if (bitmap != null) {
                baos = new ByteArrayOutputStream();
                bitmap.compress(Bitmap.CompressFormat.JPEG, quality, baos);
                baos.flush();
                // ByteArrayOutputStream.close has no effect, so toByteArray still returns the
                // written bytes and the second close in the finally block changes nothing.
                baos.close();
                byte[] bitmapBytes = baos.toByteArray();
                // Base64.DEFAULT wraps the output in lines and ends it with a newline;
                // base64ToBitmap decodes with the same flag.
                result = Base64.encodeToString(bitmapBytes, Base64.DEFAULT);
            }
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            try {
                if (baos != null) {
                    baos.flush();
                    baos.close();
                }
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
        return result;
    }

    /**
     * base64转为bitmap
     * @param base64Data
     * @return
     */
    public static Bitmap base64ToBitmap(String base64Data) {
        // Base64.decode throws IllegalArgumentException on malformed input, and decodeByteArray
        // returns null when the bytes are not a decodable image.
        byte[] bytes = Base64.decode(base64Data, Base64.DEFAULT);
        return BitmapFactory.decodeByteArray(bytes, 0, bytes.length);
    }

}
