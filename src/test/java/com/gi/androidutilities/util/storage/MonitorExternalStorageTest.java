/*
 * Checks that MonitorExternalStorage reports (available, writeable) to its handler once for the
 * state it finds and again after each media broadcast, until it stops watching.
 */
package com.gi.androidutilities.util.storage;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.net.Uri;
import android.os.Environment;
import android.os.Looper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowEnvironment;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class MonitorExternalStorageTest {

	private final Application context = RuntimeEnvironment.getApplication();
	private final List<String> states = new ArrayList<>();

	/**
	 * The state is set before sending so the receiver reads the new one, and idling the main
	 * looper delivers the broadcast before the next step.
	 */
	private void broadcast(String action, String state) {
		ShadowEnvironment.setExternalStorageState(state);
		context.sendBroadcast(new Intent(action, Uri.parse("file:///storage/emulated/0")));
		shadowOf(Looper.getMainLooper()).idle();
	}

	@Test
	public void handlerGetsTheStateNowAndOnEachMediaBroadcast() {
		ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED_READ_ONLY);
		MonitorExternalStorage monitor = new MonitorExternalStorage(context, (available, writeable) -> states.add(available + "/" + writeable));
		monitor.startWatchingExternalStorage();
		// A second start adds no second report or receiver: the expected list holds exactly one
		// entry per event.
		monitor.startWatchingExternalStorage();
		broadcast(Intent.ACTION_MEDIA_REMOVED, Environment.MEDIA_REMOVED);
		broadcast(Intent.ACTION_MEDIA_MOUNTED, Environment.MEDIA_MOUNTED);

		monitor.stopWatchingExternalStorage();
		// After stopping, this broadcast adds nothing to the list.
		broadcast(Intent.ACTION_MEDIA_REMOVED, Environment.MEDIA_REMOVED);

		assertEquals(List.of("true/false", "false/false", "true/true"), states);
	}
}
