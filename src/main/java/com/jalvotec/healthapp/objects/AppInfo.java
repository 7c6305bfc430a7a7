/*
 * Mutable holder for one installed app's name, icon, package name and version code and name. Every
 * field has a default, so an object filled only in part still has non-null strings.
 */
package com.jalvotec.healthapp.objects;

import android.graphics.drawable.Drawable;

/**
 * 已安装的应用
 */
public class AppInfo {
    private String appName = "";
    /**
     * Stays null until setAppicon is called.
     */
    private Drawable appicon = null;
    private String packageName = "";
    /**
     * Holds an int, so a version code larger than int range cannot be stored here.
     */
    private int versionCode = 0;
    private String versionName = "";

    public String getAppName() {
        return appName;
    }

    public void setAppName(String appName) {
        this.appName = appName;
    }

    public void setAppicon(Drawable appicon) {
        this.appicon = appicon;
    }

    public void setPackageName(String packageName) {
        this.packageName = packageName;
    }

    public void setVersionCode(int versionCode) {
        this.versionCode = versionCode;
    }

    public void setVersionName(String versionName) {
        this.versionName = versionName;
    }
}
