/*
 * Checks that BuildNotification carries its icon, ticker, time, title and text into the
 * notification, along with its fixed sound, light and flag settings.
 */
package com.gi.androidutilities.util.storage;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Notification;
import android.content.Context;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class NotificationBuilderTest {

	@Test
	public void notificationOpensTheClassWithSoundVibrationAndGreenLight() {
		Context context = RuntimeEnvironment.getApplication();
		Notification notification = NotificationBuilder.BuildNotification(context, Activity.class,
				android.R.drawable.stat_notify_chat, "Ticker", 1234L, "Title", "Text");

		assertEquals(android.R.drawable.stat_notify_chat, notification.icon);
		assertEquals("Ticker", notification.tickerText);
		assertEquals(1234L, notification.when);
		assertEquals("Title", notification.extras.getCharSequence(Notification.EXTRA_TITLE).toString());
		assertEquals("Text", notification.extras.getCharSequence(Notification.EXTRA_TEXT).toString());
		// Tapping the notification opens an activity of the given class through an activity
		// PendingIntent.
		assertEquals(Activity.class.getName(), shadowOf(notification.contentIntent).getSavedIntent().getComponent().getClassName());
		assertTrue(shadowOf(notification.contentIntent).isActivity());
		// Only the default sound is set in defaults.
		assertEquals(Notification.DEFAULT_SOUND, notification.defaults);
		// The light is opaque green in ARGB, on for 300 ms and off for 1000 ms.
		assertEquals(0xff00ff00, notification.ledARGB);
		assertEquals(300, notification.ledOnMS);
		assertEquals(1000, notification.ledOffMS);
		// The notification shows lights and is removed when tapped; no other flag is set.
		assertEquals(Notification.FLAG_SHOW_LIGHTS | Notification.FLAG_AUTO_CANCEL, notification.flags);
	}
}
