/*
 * Stand-in for Google Analytics' Android SDK v3, never published to a registry. A tracker keeps
 * the fields set on it and logs each hit sent, with those fields.
 */
package com.google.analytics.tracking.android;

import android.util.Log;

import java.util.Map;
import java.util.TreeMap;

public class Tracker {

	private static final String TAG = "GAV3";

	private final Map<String, String> fields = new TreeMap<String, String>();

	public void set(String key, String value) {
		fields.put(key, value);
	}

	public void send(Map<String, String> hit) {
		Map<String, String> sent = new TreeMap<String, String>(fields);
		sent.putAll(hit);
		Log.i(TAG, "Hit sent " + sent);
	}
}
