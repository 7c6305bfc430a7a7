// Stand-in for com.gem.ysutil.Tools (a utility library not served by any registry): the network
// check MyHealthApp calls, answered from the platform's ConnectivityManager.
package com.gem.ysutil;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

public class Tools {

    /** 0 when no network is connected, else 1. */
    public static int checkNetworkStatus(Context context) {
        ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = manager == null ? null : manager.getActiveNetworkInfo();
        return info != null && info.isConnected() ? 1 : 0;
    }
}
