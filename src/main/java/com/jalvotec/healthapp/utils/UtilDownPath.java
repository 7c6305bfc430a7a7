/*
 * Chooses a base directory path from the external storage state that Environment reports.
 */
package com.jalvotec.healthapp.utils;

import android.os.Environment;

public class UtilDownPath {
    /**
     * The external storage's path when it is mounted, else the system root's.
     */
    public static String getSDPath()
    {
        boolean sdCardExist = getsdCardExist();
        if   (sdCardExist)
        {
            return Environment.getExternalStorageDirectory().getAbsolutePath();
        }
        else
        {
            return Environment.getRootDirectory().getAbsolutePath();
        }
    }

    protected   static  boolean getsdCardExist() {
        // Only MEDIA_MOUNTED counts here; a read-only mount, a removed card or any other state
        // makes getSDPath fall back to the root directory.
        boolean sdCardExist = Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED);
        return sdCardExist;
    }
}
