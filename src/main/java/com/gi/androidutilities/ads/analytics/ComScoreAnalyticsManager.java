/*
 * Forwards an activity's start and stop, its screens and its events to the static comScore
 * Analytics API, logging each call under this class's simple name first. A screen is sent as a
 * view event with a single name entry. An event is sent as a hidden event holding its category,
 * action and label; the event's optional value is never read. onStart starts Analytics with the
 * application context and enters the foreground; onStop only exits it.
 */
package com.gi.androidutilities.ads.analytics;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import com.comscore.Analytics;
import com.gi.androidutilities.util.log.LogUtility;

import java.util.HashMap;
import java.util.Map;

/**
 * Sends an activity's start and stop, screens and events to comScore. Referrer, pause and resume
 * do nothing.
 */
public class ComScoreAnalyticsManager implements IAnalyticsManager {

	private static final String TAG = ComScoreAnalyticsManager.class.getSimpleName();

	/**
	 * Keys of the maps sent to comScore; the analytics test reads them back as name for views and
	 * category, action and label for events.
	 */
	private static final String PARAMETER_KEY_NAME = "name";
	private static final String PARAMETER_KEY_CATEGORY = "category";
	private static final String PARAMETER_KEY_LABEL = "label";
	private static final String PARAMETER_KEY_ACTION = "action";

	@Override
	public void measuringReferrer(Context appContext, Intent in) {
	}

	@Override
	public void measuringScreen(Context appContext, String screenName) {

		LogUtility.i(TAG, "Measuring screen " + screenName);

		Map<String, String> map = new HashMap<String, String>();
		map.put(PARAMETER_KEY_NAME, screenName);
		Analytics.notifyViewEvent(map);
	}

	@Override
	public void trackEvent(Context appContext, Event event) {

		LogUtility.i(TAG, "Tracking event " + event.toString());

		Map<String, String> map = new HashMap<String, String>();
		map.put(PARAMETER_KEY_CATEGORY, event.getCategory());
		map.put(PARAMETER_KEY_ACTION, event.getAction());
		// A null label is stored as a null value, which HashMap allows, so the map still has all
		// three keys.
		map.put(PARAMETER_KEY_LABEL, event.getLabel());
		Analytics.notifyHiddenEvent(map);
	}

	@Override
	public void onStart(Activity activity) {

		LogUtility.i(TAG, "Start tracking " + activity.getClass().getSimpleName() + " activity");

		// The application context is passed, and the analytics test's log shows the start reported
		// for the app's package.
		Analytics.start(activity.getApplicationContext());
		Analytics.notifyEnterForeground();
	}

	@Override
	public void onStop(Activity activity) {

		LogUtility.i(TAG, "Stop tracking " + activity.getClass().getSimpleName() + " activity");

		Analytics.notifyExitForeground();
	}

	@Override
	public void onPause(Activity activity) {
	}

	@Override
	public void onResume(Activity activity) {
	}
}
