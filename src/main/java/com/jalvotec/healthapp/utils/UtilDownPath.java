package com.jalvotec.healthapp.utils;

import android.os.Environment;

public class UtilDownPath {
    /**
     * The paths are computed and then discarded, so this always returns "".
     */
    public static String getSDPath()
    {
        boolean sdCardExist = getsdCardExist();
        if   (sdCardExist)
        {
            Environment.getExternalStorageDirectory().getAbsolutePath();
        }
        else
        {
            Environment.getRootDirectory().getAbsolutePath();
        }
        return "";
    }

    /**
     * True only when the external storage state is exactly MEDIA_MOUNTED.
     */
    protected   static  boolean getsdCardExist() {
        boolean sdCardExist = Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED);
        return sdCardExist;
    }
}
