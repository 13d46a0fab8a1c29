package com.gi.androidutilities.util.log;

import android.util.Log;

public class LogUtility {

	public static void i(String tag, String msg) {
		Log.i(tag, msg);
	}

	/**
	 * Logs under the app's tag, with the class's tag in front of the message.
	 */
	public static void i(String app, String tag, String msg) {
		Log.i(app, tag + ": " + msg);
	}

	public static void d(String tag, String msg) {
		Log.d(tag, msg);
	}
}
