/*
 * Sends screen views and events to Google Analytics through the EasyTracker singleton for the
 * given context. Activity start and stop are forwarded so that EasyTracker can manage its session.
 * Pause and resume do nothing, and a referrer is only logged.
 */
package com.gi.androidutilities.ads.analytics;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import com.gi.androidutilities.util.log.LogUtility;
import com.google.analytics.tracking.android.EasyTracker;
import com.google.analytics.tracking.android.Fields;
import com.google.analytics.tracking.android.MapBuilder;
import com.google.analytics.tracking.android.Tracker;

public class GoogleAnalyticsManager implements IAnalyticsManager {

	private static final String TAG = GoogleAnalyticsManager.class.getSimpleName();

	@Override
	public void onStart(Activity activity) {

		LogUtility.i(TAG, "Start tracking " + activity.getClass().getSimpleName() + " activity");
		
		EasyTracker.getInstance(activity).activityStart(activity);
	}

	@Override
	public void onStop(Activity activity) {

		LogUtility.i(TAG, "Stop tracking " + activity.getClass().getSimpleName() + " activity");
		
		EasyTracker.getInstance(activity).activityStop(activity);
	}

	@Override
	public void onPause(Activity activity) {
	}

	@Override
	public void onResume(Activity activity) {
	}
	
	@Override
	public void measuringScreen(Context appContext, String screenView) {
		
		LogUtility.i(TAG, "Measuring screen " + screenView);
		
		Tracker tracking = EasyTracker.getInstance(appContext);
		// Tracker.set stores the screen name on the tracker, so the app view sent next carries it,
		// and so do later hits until it is set again.
		tracking.set(Fields.SCREEN_NAME, screenView);
		tracking.send(MapBuilder.createAppView().build());
	}
	
	@Override
	public void trackEvent(Context appContext, Event event) {
		
		LogUtility.i(TAG, "Tracking event " + event.toString());
		
		EasyTracker easyTracker = EasyTracker.getInstance(appContext);
		// Category, action, label and optional value map in order onto the Google event fields.
		easyTracker.send(MapBuilder.createEvent(event.getCategory(), event.getAction(), event.getLabel(), event.getOptValue()).build());
		
	}

	@Override
	public void measuringReferrer(Context appContext, Intent in) {

		// The referrer intent is not read or forwarded, only logged.
		LogUtility.i(TAG, "Referrer received");
	}
}
