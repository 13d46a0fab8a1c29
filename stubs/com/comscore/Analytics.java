/*
 * Stand-in for comScore's analytics SDK: the served one runs on native code built for Android
 * devices only, and comScore's servers can't be reached here. It logs what each call got.
 */
package com.comscore;

import android.content.Context;
import android.util.Log;

import java.util.Map;
import java.util.TreeMap;

public final class Analytics {

	private static final String TAG = "comScore";

	private Analytics() {
	}

	public static void start(Context context) {
		Log.i(TAG, "Started for " + context.getPackageName());
	}

	public static void notifyEnterForeground() {
		Log.i(TAG, "Enter foreground");
	}

	public static void notifyExitForeground() {
		Log.i(TAG, "Exit foreground");
	}

	public static void notifyViewEvent(Map<String, String> labels) {
		Log.i(TAG, "View " + new TreeMap<String, String>(labels));
	}

	public static void notifyHiddenEvent(Map<String, String> labels) {
		Log.i(TAG, "Hidden event " + new TreeMap<String, String>(labels));
	}
}
