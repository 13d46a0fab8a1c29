package com.gi.adslibrary.util;

import android.app.Activity;

public class SystemUtility {

	/**
	 * The screen's width in pixels.
	 */
	public static int getWidthScreen(Activity activity) {
		return activity.getResources().getDisplayMetrics().widthPixels;
	}
}
