/*
 * Stand-in for Google Mobile Ads (play-services-ads), whose ad service can't be reached here.
 * Callbacks of an ad's life; each does nothing unless overridden.
 */
package com.google.android.gms.ads;

public abstract class AdListener {

	public void onAdLoaded() {
	}

	public void onAdFailedToLoad(int errorCode) {
	}

	public void onAdOpened() {
	}

	public void onAdClosed() {
	}
}
