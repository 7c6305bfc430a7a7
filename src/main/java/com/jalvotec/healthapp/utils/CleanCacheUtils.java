/*
 * Clears WebView sign-in state by removing all cookies, flushing them, and deleting the WebView
 * database files.
 */
package com.jalvotec.healthapp.utils;

import android.content.Context;
import android.webkit.CookieManager;

/**
 * 清除网页的登录信息和缓存
 */
public class CleanCacheUtils {

    public static void registLogin(Context context) {
        // Passing null means no callback. flush then pushes the cookie change to storage.
        CookieManager.getInstance().removeAllCookies(null);
        CookieManager.getInstance().flush();
        context.deleteDatabase("webview.db");
        context.deleteDatabase("webviewCache.db");
    }
}
