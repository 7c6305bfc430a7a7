// Stand-in for the share SDK's entry point: no share activity runs here, so results pass through.
package com.umeng.socialize;

import android.content.Context;
import android.content.Intent;

public class UMShareAPI {
    private static final UMShareAPI api = new UMShareAPI();

    public static UMShareAPI get(Context context) {
        return api;
    }

    public void onActivityResult(int requestCode, int resultCode, Intent data) {
    }
}
