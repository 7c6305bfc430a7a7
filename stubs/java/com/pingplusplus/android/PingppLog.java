// Stand-in for the Ping++ payment SDK's log switch (the SDK is not served by any registry).
package com.pingplusplus.android;

public class PingppLog {
    public static boolean DEBUG = false;
}
