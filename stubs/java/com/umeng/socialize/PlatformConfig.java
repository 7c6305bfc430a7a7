// Stand-in for the Umeng share SDK's platform settings (the SDK is not served by any registry;
// sharing is a host service). It only keeps the keys the app hands it.
package com.umeng.socialize;

public class PlatformConfig {
    public static String weixinId;
    public static String weixinSecret;

    public static void setWeixin(String id, String secret) {
        weixinId = id;
        weixinSecret = secret;
    }
}
