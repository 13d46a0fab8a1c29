/*
 * Stand-in for Flurry's analytics SDK: the served versions no longer take an API key in
 * onStartSession, and Flurry's servers can't be reached here. It logs what each call got.
 */
package com.flurry.android;

import android.content.Context;
import android.util.Log;

import java.util.Map;
import java.util.TreeMap;

public final class FlurryAgent {

	private static final String TAG = "FlurryAgent";

	private FlurryAgent() {
	}

	public static void onStartSession(Context context, String apiKey) {
		Log.i(TAG, "Session started with key " + apiKey);
	}

	public static void onEndSession(Context context) {
		Log.i(TAG, "Session ended");
	}

	public static void logEvent(String eventId, Map<String, String> parameters) {
		Log.i(TAG, "Event " + eventId + " " + new TreeMap<String, String>(parameters));
	}
}
