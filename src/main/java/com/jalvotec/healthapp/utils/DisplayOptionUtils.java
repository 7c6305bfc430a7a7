/*
 * Builds Universal Image Loader display options with placeholder images for loading, empty URI and
 * failure, with memory and disk caching, and with rounded corners.
 */
package com.jalvotec.healthapp.utils;

import android.graphics.Bitmap;

import com.jalvotec.healthapp.R;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;
import com.nostra13.universalimageloader.core.display.RoundedBitmapDisplayer;

public class DisplayOptionUtils {
    /**
     * 获取显示图片的options
     *
     * @param corners 圆角的度数
     */
    public static DisplayImageOptions getImageOption(int corners) {

        // IN_SAMPLE_INT downsamples by an integer factor when decoding, and RGB_565 stores 2 bytes
        // per pixel with no alpha; both cut memory use.
        DisplayImageOptions options = new DisplayImageOptions.Builder()
                .showStubImage(R.mipmap.icon_stub).showImageForEmptyUri(R.mipmap.icon_empty)
                .showImageOnFail(R.mipmap.icon_error).cacheInMemory(true)
                .cacheOnDisc(true).imageScaleType(ImageScaleType.IN_SAMPLE_INT)
                .displayer(new RoundedBitmapDisplayer(corners))
                .bitmapConfig(Bitmap.Config.RGB_565).build();

        return options;


    }
}
