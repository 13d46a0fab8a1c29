/*
 * Checks a go-to-URL house banner: its type constant, that a null context gives no banner, that
 * the banner is an ImageView showing the overridden image, and that clicking it starts an activity
 * viewing the configured URL.
 */
package com.gi.adslibrary.data.banner;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.widget.ImageView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class GoToUrlBannerConfigTest {

	@Test
	public void bannerShowsItsImageAndOpensItsUrl() {
		Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
		Drawable image = new ColorDrawable(Color.BLUE);
		GoToUrlBannerConfig config = new GoToUrlBannerConfig("http://example.com/app") {
			@Override
			public Drawable getImage() {
				return image;
			}
		};
		assertEquals(DefaultBannerConfig.BANNER_TYPE_VISIT_URL, config.getBannerType());
		// A null context gives null rather than throwing, and AdsManager adds no view in that
		// case.
		assertNull(config.getBanner(null));

		ImageView banner = (ImageView) config.getBanner(activity);
		assertSame(image, banner.getDrawable());
		// Robolectric records started intents instead of launching them, so getNextStartedActivity
		// reads what the click sent.
		banner.performClick();

		Intent opened = shadowOf(activity).getNextStartedActivity();
		// The action is the fixed string the config builds, not Intent.ACTION_VIEW, and the URL
		// travels as the intent's data.
		assertEquals("com.generamobile.runforrestrun_prem.intent.action.VIEW", opened.getAction());
		assertEquals("http://example.com/app", opened.getDataString());
	}
}
