/*
 * Checks that the AppLovin manager's setup throws on a null ads container but accepts a provider
 * with no publisher ID or parameters. After that setup, none of the show or cache calls adds a
 * view, keeps an interstitial or logs an interstitial line, even once the main looper is idled.
 */
package com.gi.adslibrary.manager;

import static com.gi.adslibrary.manager.AdmobAdManagerTest.idle;
import static org.junit.Assert.*;

import android.app.Activity;
import android.widget.FrameLayout;

import com.gi.adslibrary.data.PublicityData;
import com.gi.adslibrary.exception.ConfigAdsException;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;

@RunWith(RobolectricTestRunner.class)
public class AppLovinAdManagerTest {

	@Test
	public void setupChecksItsArgumentsAndShowsDoNothing() throws Exception {
		Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
		FrameLayout layout = new FrameLayout(activity);
		AppLovinAdManager manager = AppLovinAdManager.getInstance();
		assertThrows(ConfigAdsException.class, () -> manager.setup(new PublicityData(), activity, null));

		manager.setup(new PublicityData(), activity, layout);
		manager.showBanner();
		manager.showInterstitial();
		manager.cacheInterstitial();
		manager.showCachedInterstitial();
		// Idling runs anything the calls posted, so the empty results are not just loads that have
		// yet to run.
		idle();

		assertEquals(0, layout.getChildCount());
		assertNull(manager.getCachedInterstitial());
		assertTrue(ShadowLog.getLogsForTag("InterstitialAd").isEmpty());
	}
}
