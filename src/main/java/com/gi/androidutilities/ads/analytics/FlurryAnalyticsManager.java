/*
 * Sends screen views and events to Flurry and opens or closes a Flurry session around each
 * activity. onStart must run before events, because that is where the session starts. On the first
 * start, the API key is read from a string resource found by name and kept on the instance.
 * Referrer, pause and resume calls do nothing.
 */
package com.gi.androidutilities.ads.analytics;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import com.flurry.android.FlurryAgent;
import com.gi.androidutilities.util.log.LogUtility;

import java.util.HashMap;
import java.util.Map;

public class FlurryAnalyticsManager implements IAnalyticsManager {

	private static final String TAG = FlurryAnalyticsManager.class.getSimpleName();
	
	private static final String FLURRY_API_KEY_RES_NAME = "flurry_api_key";
	
	private static final String EVENT_ID_MEASURING_SCREEN = "measuring_screen";
	private static final String PARAMETER_KEY_SCREEN_NAME = "screenName";
	private static final String PARAMETER_KEY_LABEL = "label";
	private static final String PARAMETER_KEY_ACTION = "action";
	
	/**
	 * Read once in onStart and reused by every later onStart on this instance.
	 */
	private String apiKey;
	
	@Override
	public void measuringReferrer(Context appContext, Intent in) {
	}

	@Override
	public void measuringScreen(Context appContext, String screenName) {

		LogUtility.i(TAG, "Measuring screen " + screenName);

		Map<String, String> map = new HashMap<String, String>();
		map.put(PARAMETER_KEY_SCREEN_NAME, screenName);
		// Every screen shares one event name, and the screen is told apart only by the screenName
		// parameter.
		FlurryAgent.logEvent(EVENT_ID_MEASURING_SCREEN, map);
	}
	
	@Override
	public void trackEvent(Context appContext, Event event) {
		
		LogUtility.i(TAG, "Tracking event " + event.toString());
		
		Map<String, String> map = new HashMap<String, String>();
		map.put(PARAMETER_KEY_ACTION, event.getAction());
		map.put(PARAMETER_KEY_LABEL, event.getLabel());
		
		// The category becomes the Flurry event name, with action and label as parameters; the
		// event's optional value is not sent.
		FlurryAgent.logEvent(event.getCategory(), map);
		
	}
	
	@Override
	public void onStart(Activity activity) {

		LogUtility.i(TAG, "Start tracking " + activity.getClass().getSimpleName() + " activity");
		
		if(apiKey == null) {
			
			// If the app defines no string with this name, getIdentifier returns 0 and getString
			// throws Resources.NotFoundException.
			int id = activity.getResources().getIdentifier(FLURRY_API_KEY_RES_NAME, "string", activity.getPackageName());
			apiKey = activity.getResources().getString(id);
		}

		FlurryAgent.onStartSession(activity, apiKey);
	}

	@Override
	public void onStop(Activity activity) {

		LogUtility.i(TAG, "Stop tracking " + activity.getClass().getSimpleName() + " activity");
		
		FlurryAgent.onEndSession(activity);
	}

	@Override
	public void onPause(Activity activity) {
	}
	@Override
	public void onResume(Activity activity) {
	}
}
