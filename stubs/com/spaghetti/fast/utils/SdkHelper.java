/*
 * Stand-in for the helper that adapts calls to the running API level.
 */
package com.spaghetti.fast.utils;

import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Build;

public final class SdkHelper {

	private SdkHelper() {
	}

	/**
	 * From API 33 a receiver says whether others may reach it; system broadcasts need it exported.
	 */
	public static void registerReceiver(Context context, BroadcastReceiver receiver, IntentFilter filter) {
		if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
			context.registerReceiver(receiver, filter, Context.RECEIVER_EXPORTED);
		} else {
			context.registerReceiver(receiver, filter);
		}
	}

	/**
	 * From API 31 a PendingIntent must say whether it is mutable; this one is immutable.
	 */
	public static PendingIntent getPendingActivity(Context context, int requestCode, Intent intent, int flags) {
		if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
			flags |= PendingIntent.FLAG_IMMUTABLE;
		}
		return PendingIntent.getActivity(context, requestCode, intent, flags);
	}
}
