/*
 * Checks the analytics factory and its three managers: one shared instance for each AnalyticsType,
 * and the lines one session writes under each library's log tag. A session, run on the Robolectric
 * activity, is start, a Home screen, one event with value 5, and stop.
 */
package com.gi.androidutilities.ads.analytics;

import static org.junit.Assert.*;

import android.app.Activity;

import com.gi.androidutilities.ads.analytics.AnalyticsManager.AnalyticsType;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;

import java.util.List;
import java.util.stream.Collectors;

@RunWith(RobolectricTestRunner.class)
public class AnalyticsManagerTest {

	private final Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
	private final Event event = new Event("Game", "Start", "Level 1", 5L);

	/**
	 * Runs the four calls on the shared manager for the type and returns the messages logged under
	 * the tag, in order.
	 */
	private List<String> session(AnalyticsType type, String tag) {
		IAnalyticsManager manager = AnalyticsManager.sharedAnaliticsManager(type);
		manager.onStart(activity);
		manager.measuringScreen(activity, "Home");
		manager.trackEvent(activity, event);
		manager.onStop(activity);
		return ShadowLog.getLogsForTag(tag).stream().map(item -> item.msg).collect(Collectors.toList());
	}

	@Test
	public void oneSharedManagerPerType() {
		IAnalyticsManager google = AnalyticsManager.sharedAnaliticsManager(AnalyticsType.Google);
		IAnalyticsManager flurry = AnalyticsManager.sharedAnaliticsManager(AnalyticsType.Flurry);
		IAnalyticsManager comScore = AnalyticsManager.sharedAnaliticsManager(AnalyticsType.comScore);

		assertTrue(google instanceof GoogleAnalyticsManager);
		assertTrue(flurry instanceof FlurryAnalyticsManager);
		assertTrue(comScore instanceof ComScoreAnalyticsManager);
		// A second call with the same type returns the very same object.
		assertSame(google, AnalyticsManager.sharedAnaliticsManager(AnalyticsType.Google));
		assertSame(flurry, AnalyticsManager.sharedAnaliticsManager(AnalyticsType.Flurry));
		assertSame(comScore, AnalyticsManager.sharedAnaliticsManager(AnalyticsType.comScore));
	}

	@Test
	public void googleSendsTheActivityScreenAndEvent() {
		// Google's event hit also carries screenName=Home, the screen set before it, and sends the
		// value 5 as eventValue.
		assertEquals(List.of("Activity started Activity",
				"Hit sent {hitType=appview, screenName=Home}",
				"Hit sent {eventAction=Start, eventCategory=Game, eventLabel=Level 1, eventValue=5, hitType=event, screenName=Home}",
				"Activity stopped Activity"), session(AnalyticsType.Google, "GAV3"));
	}

	@Test
	public void flurrySessionUsesTheAppKey() {
		// Flurry starts its session with the app key and logs the screen as a measuring_screen
		// event; the event is named by its category, with its action and label as entries and no
		// value.
		assertEquals(List.of("Session started with key EXAMPLE_FLURRY_KEY",
				"Event measuring_screen {screenName=Home}",
				"Event Game {action=Start, label=Level 1}",
				"Session ended"), session(AnalyticsType.Flurry, "FlurryAgent"));
	}

	@Test
	public void comScoreGetsStartScreenEventAndStop() {
		// comScore reports the start for the app's package, the screen as a view with one name
		// entry, and the event as a hidden event without its value.
		assertEquals(List.of("Started for com.gi.example", "Enter foreground",
				"View {name=Home}",
				"Hidden event {action=Start, category=Game, label=Level 1}",
				"Exit foreground"), session(AnalyticsType.comScore, "comScore"));
	}
}
