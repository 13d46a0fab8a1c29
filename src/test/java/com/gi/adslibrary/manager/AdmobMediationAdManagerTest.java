/*
 * Tests the mediation manager, which takes its ad units from the provider's parameter map rather
 * than its publisher ID. It covers smart banners that take the house banner's place, the banner
 * unit picked by screen width, interstitials shown or cached from the interstitial key, missing
 * keys, cleanable events and the single interstitial view slot. It uses AdmobAdManagerTest's
 * helpers and the shared instance, and every test calls setup before it shows anything.
 */
package com.gi.adslibrary.manager;

import static com.gi.adslibrary.manager.AdmobAdManagerTest.assertOnlyTheAdViewLoaded;
import static com.gi.adslibrary.manager.AdmobAdManagerTest.idle;
import static com.gi.adslibrary.manager.AdmobAdManagerTest.logs;
import static com.gi.adslibrary.manager.AdmobAdManagerTest.showHouseBanner;
import static org.junit.Assert.*;

import android.app.Activity;
import android.view.View;
import android.widget.FrameLayout;

import com.gi.adslibrary.data.PublicityData;
import com.gi.adslibrary.exception.ConfigAdsException;
import com.gi.adslibrary.mediation.BasicMediationEvent;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.List;
import java.util.Map;

@RunWith(RobolectricTestRunner.class)
public class AdmobMediationAdManagerTest {

	private final AdmobMediationAdManager manager = AdmobMediationAdManager.getInstance();
	private Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
	private final FrameLayout layout = new FrameLayout(activity);

	/**
	 * Builds a provider from exactly four strings, read as two key and unit pairs; Map.of rejects
	 * null or repeated keys.
	 */
	private static PublicityData provider(String... keysAndUnits) {
		PublicityData provider = new PublicityData();
		provider.setParameters(Map.of(keysAndUnits[0], keysAndUnits[1], keysAndUnits[2], keysAndUnits[3]));
		return provider;
	}

	/**
	 * Sets the screen width qualifier at mdpi, where one dp is one pixel, rebuilds the activity so
	 * it sees that width, and returns the last banner load logged.
	 */
	private String bannerUnitAtWidth(int widthDp) throws Exception {
		RuntimeEnvironment.setQualifiers("w" + widthDp + "dp-mdpi");
		activity = Robolectric.buildActivity(Activity.class).setup().get();
		manager.setup(provider("banner", "b-unit", "fullBanner", "full-unit"), activity, new FrameLayout(activity));
		manager.showBanner();
		idle();
		List<String> banners = logs("AdView");
		// Loads from earlier widths stay in the log, so the last line is the one for this width.
		return banners.get(banners.size() - 1);
	}

	@Test
	public void smartBannerReplacesTheHouseBannerAndLoads() throws Exception {
		showHouseBanner(layout);
		manager.setup(provider("banner", "b-unit", "fullBanner", "full-unit"), activity, layout);
		manager.showBanner();

		// The banner key's unit is loaded at SMART_BANNER size.
		assertOnlyTheAdViewLoaded(layout, "Banner loaded: unit b-unit, size SMART_BANNER");
	}

	@Test
	public void bannerUnitFollowsTheScreenWidth() throws Exception {
		// At mdpi, 720 dp is 720 pixels and still gets the banner unit, while 721 gets the
		// fullBanner unit, so screens wider than 720 pixels use the fullBanner unit.
		assertEquals("Banner loaded: unit b-unit, size SMART_BANNER", bannerUnitAtWidth(720));
		assertEquals("Banner loaded: unit full-unit, size SMART_BANNER", bannerUnitAtWidth(721));
	}

	@Test
	public void interstitialIsShownOrCachedFromItsKey() throws Exception {
		manager.setup(provider("banner", "b-unit", "interstitial", "i-unit"), activity, layout);
		// Without caching, the interstitial key's unit is loaded and then shown at once.
		manager.showInterstitial();
		idle();
		assertEquals(List.of("Interstitial loaded: unit i-unit", "Interstitial shown: unit i-unit"), logs("InterstitialAd"));

		manager.cacheInterstitial();
		idle();
		manager.cacheInterstitial();
		idle();
		assertTrue(manager.getCachedInterstitial().isLoaded());
		// Three lines: the load and show above plus one load, because the second cache call added
		// nothing.
		assertEquals(3, logs("InterstitialAd").size());

		manager.showCachedInterstitial();
		assertEquals("Interstitial shown: unit i-unit", logs("InterstitialAd").get(3));
		// Showing the cached interstitial logs one show line and uses it up.
		assertNull(manager.getCachedInterstitial());

		manager.showBanner();
		idle();
		manager.cacheInterstitial();
		idle();
		manager.showCachedInterstitial();
		// Even with a banner shown in between, caching and showing again use the interstitial
		// unit: log entries 4 and 5, counted from zero, are a new load and its show.
		assertEquals(List.of("Interstitial loaded: unit i-unit", "Interstitial shown: unit i-unit"), logs("InterstitialAd").subList(4, 6));
	}

	@Test
	public void missingKeysThrow() throws Exception {
		// setup throws when the banner key is missing, even though other keys are present.
		assertThrows(ConfigAdsException.class, () -> manager.setup(provider("fullBanner", "f", "interstitial", "i"), activity, layout));
		manager.setup(provider("banner", "b-unit", "fullBanner", "full-unit"), activity, layout);
		// A setup without the interstitial key succeeds, but showInterstitial then throws.
		assertThrows(ConfigAdsException.class, manager::showInterstitial);
		assertThrows(ConfigAdsException.class, () -> manager.setup(null, activity, layout));
	}

	@Test
	public void eachLoadMovesCleanableEventsOneStep() throws Exception {
		// Counts cleanAds calls: index 0 for the event that returns true, index 1 for the one that
		// returns false.
		int[] cleans = new int[2];
		manager.addCleanableEvent(new BasicMediationEvent() {
			@Override
			public boolean cleanAds() {
				cleans[0]++;
				return true;
			}
		});
		manager.addCleanableEvent(new BasicMediationEvent() {
			@Override
			public boolean cleanAds() {
				cleans[1]++;
				return false;
			}
		});
		manager.setup(provider("banner", "b-unit", "fullBanner", "full-unit"), activity, layout);
		manager.showBanner();
		idle();
		// The first load only marks both events ready, so nothing is cleaned.
		assertArrayEquals(new int[] {0, 0}, cleans);

		manager.showBanner();
		idle();
		// The second load calls cleanAds on both; the first event returns true and is dropped.
		assertArrayEquals(new int[] {1, 1}, cleans);

		manager.showBanner();
		idle();
		// The third load calls only the event that returned false, which is still kept: counts go
		// from 1 and 1 to 1 and 2.
		assertArrayEquals(new int[] {1, 2}, cleans);
	}

	@Test
	public void interstitialViewReplacesThePreviousOne() throws Exception {
		FrameLayout interstitialLayout = new FrameLayout(activity);
		// The four-argument setup also takes the layout that interstitial views go into.
		manager.setup(provider("banner", "b-unit", "fullBanner", "full-unit"), activity, layout, interstitialLayout);
		View first = new View(activity);
		View second = new View(activity);
		manager.addViewInterstitial(first);
		manager.addViewInterstitial(second);

		// Adding a second view replaces the first: the layout holds one child, and the fixed ID
		// finds the second view.
		assertEquals(1, interstitialLayout.getChildCount());
		assertSame(second, interstitialLayout.findViewById(AdmobMediationAdManager.ID_VIEW_INTERSTITAL));
	}
}
