/*
 * Stand-in for Google Mobile Ads (play-services-ads), whose ad service can't be reached here.
 * A full-screen ad. A load is answered later on the main looper, as the service answers: loaded
 * when an ad unit is set, else failed; the listener set by then is told. show() opens a loaded ad
 * once.
 */
package com.google.android.gms.ads;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

public class InterstitialAd {

	private static final String TAG = "InterstitialAd";

	private String adUnitId;
	private AdListener adListener;
	private boolean loaded;

	public InterstitialAd(Context context) {
	}

	public void setAdUnitId(String adUnitId) {
		this.adUnitId = adUnitId;
	}

	public void setAdListener(AdListener adListener) {
		this.adListener = adListener;
	}

	public void loadAd(AdRequest adRequest) {
		new Handler(Looper.getMainLooper()).post(new Runnable() {

			@Override
			public void run() {
				loaded = adUnitId != null;
				Log.i(TAG, loaded ? "Interstitial loaded: unit " + adUnitId : "Interstitial failed to load: no ad unit");
				if(adListener == null) return;
				if(loaded) adListener.onAdLoaded();
				else adListener.onAdFailedToLoad(AdRequest.ERROR_CODE_INVALID_REQUEST);
			}
		});
	}

	public boolean isLoaded() {
		return loaded;
	}

	public void show() {
		if(!loaded) return;
		loaded = false;
		Log.i(TAG, "Interstitial shown: unit " + adUnitId);
		if(adListener != null) adListener.onAdOpened();
	}
}
