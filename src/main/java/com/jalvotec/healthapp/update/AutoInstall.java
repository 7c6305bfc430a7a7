/*
 * Launches the system package installer for the file path set by setUrl. setUrl must be called
 * before install, because install builds a File from that stored path.
 */
package com.jalvotec.healthapp.update;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import java.io.File;

/**
 * 安装下载好的安装包
 */
public class AutoInstall {
    private static String mUrl;

    /**
     * 安装包的路径
     */
    public static void setUrl(String url) {
        mUrl = url;
    }

    public static void install(Context context) {
        Intent intent = new Intent(Intent.ACTION_VIEW);
        intent.setDataAndType(Uri.fromFile(new File(mUrl)), "application/vnd.android.package-archive");
        // NEW_TASK lets install be called with a non-Activity context such as the application.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }
}
