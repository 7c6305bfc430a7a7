/*
 * Opens the system wireless settings screen from an activity.
 */
package com.jalvotec.healthapp.tool;

import android.app.Activity;
import android.content.Intent;
import android.provider.Settings;

/**
 * 网络设置
 */
public class NetUtils {

    /**
     * 打开系统的网络设置
     */
    public static void openSetting(Activity activity) {
        // Started from an Activity, so the settings screen opens in the app's own task without
        // extra flags.
        activity.startActivity(new Intent(Settings.ACTION_WIRELESS_SETTINGS));
    }
}
