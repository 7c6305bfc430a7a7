// Stand-in for the Umeng share SDK's platform settings (the SDK is not served by any registry;
// sharing is a host service). Nothing here shares, so the keys are not needed.
package com.umeng.socialize;

public class PlatformConfig {

    /**
     * Keeps nothing here. Umeng stores the WeChat app id and secret for later shares.
     */
    public static void setWeixin(String id, String secret) {
    }
}
