/*
 * Drives one Robolectric activity through both libraries and prints a line after each step: a
 * house banner, an AdMob banner that takes its place, a cached interstitial, a Flurry session
 * whose log lines are echoed, and a click listener. The AdMob steps share the one ads container,
 * and each reads how many views it holds. The main looper is idled after each AdMob call because
 * the loads run only when work posted there runs.
 */
package com.gi.example;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.os.Looper;
import android.widget.Button;
import android.widget.FrameLayout;

import com.gi.adslibrary.AdsManager;
import com.gi.adslibrary.data.PublicityData;
import com.gi.adslibrary.data.banner.GoToUrlBannerConfig;
import com.gi.adslibrary.manager.AdmobAdManager;
import com.gi.androidutilities.ads.analytics.AnalyticsManager;
import com.gi.androidutilities.ads.analytics.AnalyticsManager.AnalyticsType;
import com.gi.androidutilities.ads.analytics.Event;
import com.gi.androidutilities.ads.analytics.IAnalyticsManager;
import com.gi.androidutilities.gui.OnHellCleeperListener;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;

/**
 * An app's activity using both libraries, with Robolectric as its host. It prints one line per
 * step: mvn -B -q test -Dtest=ExampleApp
 */
@RunWith(RobolectricTestRunner.class)
public class ExampleApp {

	@Test
	public void run() throws Exception {
		// setup() takes the activity through create, start and resume, so it can host views and
		// serve as the context for every later call.
		Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
		FrameLayout ads = new FrameLayout(activity);
		activity.setContentView(ads);

		// AdsManager is shared, so any temporary view kept from an earlier call is removed from
		// its parent before this banner is added. The anonymous config overrides only the image.
		AdsManager.shareAdsManager().showTemporaryView(ads, new GoToUrlBannerConfig("http://example.com/app") {
			@Override
			public Drawable getImage() {
				return new ColorDrawable(Color.rgb(255, 140, 0));
			}
		});
		// getChildAt(0) returns null on an empty container, so this line relies on getBanner
		// giving a view for a non-null context.
		System.out.println("House banner: " + ads.getChildCount() + " view in the ads container, " + ads.getChildAt(0).getClass().getSimpleName());

		PublicityData provider = new PublicityData();
		provider.setPublisherID("example-unit");
		AdmobAdManager admob = AdmobAdManager.getInstance();
		admob.setup(provider, activity, ads);
		admob.showBanner();
		// Runs the work posted to the main looper, so the banner's load has happened before the
		// container is counted.
		shadowOf(Looper.getMainLooper()).idle();
		System.out.println("AdMob banner: " + ads.getChildCount() + " view in the ads container, " + ads.getChildAt(0).getClass().getSimpleName());

		// Caching loads an interstitial and keeps it instead of showing it; isLoaded is read after
		// the idle so the load has run.
		admob.cacheInterstitial();
		shadowOf(Looper.getMainLooper()).idle();
		System.out.println("Cached interstitial loaded: " + admob.getCachedInterstitial().isLoaded());
		admob.showCachedInterstitial();
		// Showing the cached interstitial uses it up, so this prints null, as the AdMob manager
		// test also checks.
		System.out.println("Cached interstitial after showing it: " + admob.getCachedInterstitial());

		// Each call with AnalyticsType.Flurry returns the same shared manager.
		IAnalyticsManager flurry = AnalyticsManager.sharedAnaliticsManager(AnalyticsType.Flurry);
		flurry.onStart(activity);
		flurry.measuringScreen(activity, "Home");
		flurry.trackEvent(activity, new Event("Game", "Start", "Level 1", null));
		// The Flurry agent logs under the FlurryAgent tag, and ShadowLog keeps those lines so the
		// session, screen and event can be printed.
		for(ShadowLog.LogItem item : ShadowLog.getLogsForTag("FlurryAgent")) {
			System.out.println("Flurry logged: " + item.msg);
		}

		// A one-element array lets the anonymous listener change the count, which a plain local
		// int could not, since captured locals must be effectively final.
		int[] clicks = {0};
		Button button = new Button(activity);
		button.setOnClickListener(new OnHellCleeperListener() {
			@Override
			public void doSomethingDude() {
				clicks[0]++;
			}
		});
		// The listener locks itself after running, so of these two clicks only the first runs and
		// the line prints 1.
		button.performClick();
		button.performClick();
		System.out.println("Button clicked twice, clicks run: " + clicks[0]);
	}
}
