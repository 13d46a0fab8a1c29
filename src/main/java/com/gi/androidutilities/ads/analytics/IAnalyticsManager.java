package com.gi.androidutilities.ads.analytics;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

/**
 * An analytics service: each activity reports its lifecycle, and screens, events and referrers
 * are measured.
 */
public interface IAnalyticsManager {

	void onStart(Activity activity);

	void onStop(Activity activity);

	void onPause(Activity activity);

	void onResume(Activity activity);

	void measuringScreen(Context appContext, String screenName);

	void trackEvent(Context appContext, Event event);

	void measuringReferrer(Context appContext, Intent in);
}
