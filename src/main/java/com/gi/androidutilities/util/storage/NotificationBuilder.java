/*
 * Builds an old-style Notification whose content intent opens intentClass through a PendingIntent
 * from SdkHelper.getPendingActivity, with default sound, vibration, a blinking green light and
 * auto-cancel.
 */
package com.gi.androidutilities.util.storage;

import android.app.Notification;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;

import com.spaghetti.fast.utils.SdkHelper;

public class NotificationBuilder {
	public static Notification BuildNotification(Context context, Class<?> intentClass,
			int icon, String tickerText, long when, String contentTitle, String contentText) {
		Intent notificationIntent = new Intent(context, intentClass);
		PendingIntent contentIntent = SdkHelper.getPendingActivity(
				context, 0, notificationIntent, 0);
		
		@SuppressWarnings("deprecation")
		Notification notification = new Notification(icon, tickerText, when);
		
		notification.setLatestEventInfo(context, contentTitle, contentText, contentIntent);
        notification.defaults |= Notification.DEFAULT_SOUND;
        // Vibration pattern alternates off and on durations in milliseconds: wait 0, vibrate 100,
        // pause 200, vibrate 300.
        notification.vibrate = new long[] { 0l, 100l, 200l, 300l };
        notification.ledARGB = Color.GREEN;
        // The light blinks 300 ms on and 1000 ms off, and is used only because FLAG_SHOW_LIGHTS is
        // set below.
        notification.ledOnMS = 300;
        notification.ledOffMS = 1000;
        notification.flags |= Notification.FLAG_SHOW_LIGHTS;
        // Removes the notification once the user taps it.
        notification.flags |= Notification.FLAG_AUTO_CANCEL;
        
        return notification;
	}
}
