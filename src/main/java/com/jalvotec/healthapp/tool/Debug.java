/*
 * Info logging gated by isDebug. The tag is the class's simple name, or a fixed tag when the class
 * is null.
 */
package com.jalvotec.healthapp.tool;

import android.util.Log;

/**
 * 
 * 调试、日志等。不需要时，禁用isDebug即可。
 *
 */
public class Debug {

	/**
	 * A false constant, so neither method logs.
	 */
	private static final boolean isDebug = false;
	private static final String tag = "TAG";

	public static void i(Class<?> cls, String msg) {

		if (isDebug) {
			Log.i(cls != null ? cls.getSimpleName() : tag, msg != null ? msg
					: "msg is null");
		}

	}

	public static void i(String msg) {

		if (isDebug) {
			Log.i(tag, msg != null ? msg : "msg is null");
		}

	}

}
