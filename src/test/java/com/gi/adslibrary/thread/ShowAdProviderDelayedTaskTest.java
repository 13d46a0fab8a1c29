/*
 * Checks the delayed retry task. Given a container, it waits the given delay on the main looper,
 * then empties the container and calls showBanner with the provider it was built with. Given none,
 * it schedules nothing.
 */
package com.gi.adslibrary.thread;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.view.View;
import android.widget.FrameLayout;

import com.gi.adslibrary.data.PublicityData;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class ShowAdProviderDelayedTaskTest {

	private final Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
	private final PublicityData provider = new PublicityData();
	private final List<Object> shown = new ArrayList<>();

	private void runTask(FrameLayout layout) throws Exception {
		// The anonymous task overrides showBanner to record its arguments; execute().get() blocks
		// until the background part is done, and the retry then waits on the main looper.
		new ShowAdProviderDelayedTask(activity, provider, layout, 5000) {
			@Override
			public void showBanner(PublicityData currentProvider) {
				shown.add(activity);
				shown.add(currentProvider);
			}
		}.execute().get();
		// Advances 4999 ms, one short of the 5000 ms delay, so the retry has not run yet.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(4999));
	}

	@Test
	public void retryEmptiesTheContainerAndShowsTheProviderAgain() throws Exception {
		FrameLayout layout = new FrameLayout(activity);
		layout.addView(new View(activity));
		activity.setContentView(layout);
		runTask(layout);
		assertTrue(shown.isEmpty());

		// The final millisecond reaches 5000 ms and the posted retry runs.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1));

		assertEquals(List.of(activity, provider), shown);
		// The view added before the run has been removed by the retry.
		assertEquals(0, layout.getChildCount());
	}

	@Test
	public void withoutAContainerNothingIsScheduled() throws Exception {
		runTask(null);
		// Even a full minute of looper time runs nothing when the container is null.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMinutes(1));
		assertTrue(shown.isEmpty());
	}
}
