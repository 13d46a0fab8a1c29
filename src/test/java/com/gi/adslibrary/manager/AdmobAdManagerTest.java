/*
 * Tests the AdMob manager under Robolectric: a banner that takes the house banner's place,
 * interstitials shown once loaded or kept when cached, and ConfigAdsException when setup is
 * missing or given a null. Results are read back from the lines the AdView and InterstitialAd log,
 * after idling the main looper so the posted loads run. Most tests use the shared instance, so
 * setUp clears its cached interstitial. The mediation test also calls the static helpers.
 */
package com.gi.adslibrary.manager;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.os.Looper;
import android.widget.FrameLayout;

import com.gi.adslibrary.AdsManager;
import com.gi.adslibrary.data.PublicityData;
import com.gi.adslibrary.data.banner.GoToUrlBannerConfig;
import com.gi.adslibrary.exception.ConfigAdsException;
import com.google.android.gms.ads.AdView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;

import java.util.List;
import java.util.stream.Collectors;

@RunWith(RobolectricTestRunner.class)
public class AdmobAdManagerTest {

	private Activity activity;
	private FrameLayout layout;
	private PublicityData provider;

	/**
	 * The messages logged under the tag, in the order logged.
	 */
	static List<String> logs(String tag) {
		return ShadowLog.getLogsForTag(tag).stream().map(item -> item.msg).collect(Collectors.toList());
	}

	/**
	 * Runs everything queued on the main looper; ad loads are posted there and have not run until
	 * this is called.
	 */
	static void idle() {
		shadowOf(Looper.getMainLooper()).idle();
	}

	/**
	 * Puts a house banner in the layout through the shared AdsManager, so banner tests can check
	 * that the AdView replaces it.
	 */
	static void showHouseBanner(FrameLayout layout) {
		AdsManager.shareAdsManager().showTemporaryView(layout, new GoToUrlBannerConfig("http://example.com/app") {
			@Override
			public Drawable getImage() {
				return new ColorDrawable(Color.BLUE);
			}
		});
	}

	/** After the loads, the AdView alone is in the layout, and loaded as said. */
	static void assertOnlyTheAdViewLoaded(FrameLayout layout, String loaded) {
		// Idles first so a pending load finishes before the children and logs are read.
		idle();
		assertEquals(1, layout.getChildCount());
		assertTrue(layout.getChildAt(0) instanceof AdView);
		// A list of one entry means exactly one banner load was logged.
		assertEquals(List.of(loaded), logs("AdView"));
	}

	@Before
	public void setUp() {
		activity = Robolectric.buildActivity(Activity.class).setup().get();
		layout = new FrameLayout(activity);
		provider = new PublicityData();
		provider.setPublisherID("pub-1");
		// The instance from getInstance is shared between tests; clearing its cache keeps an
		// earlier test's interstitial out of this one.
		AdmobAdManager.getInstance().cleanCachedInterstitial();
	}

	@Test
	public void bannerReplacesTheHouseBannerAndLoads() throws Exception {
		showHouseBanner(layout);
		AdmobAdManager manager = AdmobAdManager.getInstance();
		manager.setup(provider, activity, layout);
		// Two children after setup: the house banner plus one view setup added. After showBanner
		// and the idle, only the AdView is left.
		assertEquals(2, layout.getChildCount());

		manager.showBanner();

		assertOnlyTheAdViewLoaded(layout, "Banner loaded: unit pub-1, size BANNER");
	}

	@Test
	public void interstitialIsShownOnceLoaded() throws Exception {
		AdmobAdManager manager = AdmobAdManager.getInstance();
		manager.setup(provider, activity, layout);
		manager.showInterstitial();
		// Nothing is logged before idling, so the load has not run yet.
		assertTrue(logs("InterstitialAd").isEmpty());

		idle();

		// Without caching, the interstitial is shown straight after its load and nothing is kept.
		assertEquals(List.of("Interstitial loaded: unit pub-1", "Interstitial shown: unit pub-1"), logs("InterstitialAd"));
		assertNull(manager.getCachedInterstitial());
	}

	@Test
	public void cachedInterstitialIsKeptThenShownOnce() throws Exception {
		AdmobAdManager manager = AdmobAdManager.getInstance();
		manager.setup(provider, activity, layout);
		manager.cacheInterstitial();
		idle();
		// Caching again while a loaded interstitial is kept starts no new load, so only one load
		// line is logged.
		manager.cacheInterstitial();
		idle();

		assertEquals(List.of("Interstitial loaded: unit pub-1"), logs("InterstitialAd"));
		assertTrue(manager.getCachedInterstitial().isLoaded());

		manager.showCachedInterstitial();
		// The second show finds nothing cached and logs nothing, so the total stays at two lines.
		manager.showCachedInterstitial();

		assertEquals("Interstitial shown: unit pub-1", logs("InterstitialAd").get(1));
		assertEquals(2, logs("InterstitialAd").size());
		assertNull(manager.getCachedInterstitial());
	}

	@Test
	public void cachingTurnedOffBeforeALoadFinishesShowsIt() throws Exception {
		// A new manager rather than the shared one, so its state starts empty and stays out of the
		// other tests.
		AdmobAdManager manager = new AdmobAdManager();
		manager.setup(provider, activity, layout);
		manager.cacheInterstitial();
		// showInterstitial is called before the cached load finishes; the test expects both
		// interstitials shown once the looper runs and none kept.
		manager.showInterstitial();
		idle();

		assertEquals(2, logs("InterstitialAd").stream().filter(msg -> msg.startsWith("Interstitial shown")).count());
		assertNull(manager.getCachedInterstitial());
	}

	@Test
	public void useWithoutConfigurationThrows() throws Exception {
		AdmobAdManager manager = new AdmobAdManager();
		// Every show throws before setup, each setup given a null argument throws, and after those
		// failed setups showBanner still throws.
		assertThrows(ConfigAdsException.class, manager::showBanner);
		assertThrows(ConfigAdsException.class, manager::showInterstitial);
		assertThrows(ConfigAdsException.class, () -> manager.setup(null, activity, layout));
		assertThrows(ConfigAdsException.class, () -> manager.setup(provider, null, layout));
		assertThrows(ConfigAdsException.class, () -> manager.setup(provider, activity, null));
		assertThrows(ConfigAdsException.class, manager::showBanner);
	}
}
