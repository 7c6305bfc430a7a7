// Stand-in for the share SDK's image: a picture to share (nothing shares here).
package com.umeng.socialize.media;

import android.content.Context;

public class UMImage {

    public UMImage(Context context, String url) {
    }
}
