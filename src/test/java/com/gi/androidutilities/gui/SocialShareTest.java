/*
 * Checks that SocialShare.share wraps an ACTION_SEND intent in a chooser titled by its second
 * argument. It also checks that the two flags and the request code decide whether the chooser is
 * started for a result and whether the file URI is attached as a stream.
 */
package com.gi.androidutilities.gui;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity.IntentForResult;

@RunWith(RobolectricTestRunner.class)
public class SocialShareTest {

	@Test
	public void shareOpensAChooserForAResultOrNot() {
		Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
		// Null subject and text still reach the send intent, as empty strings; with both flags
		// true the chooser is started for result code 7.
		SocialShare.share(activity, "Share", null, null, "image/png", "file:///sdcard/a.png", true, true, 7);

		IntentForResult forResult = shadowOf(activity).getNextStartedActivityForResult();
		assertEquals(7, forResult.requestCode);
		assertEquals("Share", forResult.intent.getStringExtra(Intent.EXTRA_TITLE));
		Intent send = forResult.intent.getParcelableExtra(Intent.EXTRA_INTENT);
		assertEquals(Intent.ACTION_SEND, send.getAction());
		assertEquals("image/png", send.getType());
		assertEquals("", send.getStringExtra(Intent.EXTRA_SUBJECT));
		assertEquals("", send.getStringExtra(Intent.EXTRA_TEXT));
		assertEquals(Uri.parse("file:///sdcard/a.png"), send.getParcelableExtra(Intent.EXTRA_STREAM));

		// With both flags false, the same file URI is left off and the chooser is started without
		// asking for a result.
		SocialShare.share(activity, "Share", "Subject", "Text", "text/plain", "file:///sdcard/a.png", false, false, 7);
		send = shadowOf(activity).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
		assertEquals("Subject", send.getStringExtra(Intent.EXTRA_SUBJECT));
		assertEquals("Text", send.getStringExtra(Intent.EXTRA_TEXT));
		assertNull(send.getParcelableExtra(Intent.EXTRA_STREAM));
	}
}
