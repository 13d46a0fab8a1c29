/*
 * Stand-in for Google Mobile Ads (play-services-ads), whose ad service can't be reached here.
 * A banner view. A load is answered later on the main looper, as the service answers: loaded when
 * an ad unit is set, else failed; the listener set by then is told.
 */
package com.google.android.gms.ads;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;
import android.view.View;

public class AdView extends View {

	private static final String TAG = "AdView";

	private String adUnitId;
	private AdSize adSize;
	private AdListener adListener;

	public AdView(Context context) {
		super(context);
	}

	public void setAdUnitId(String adUnitId) {
		this.adUnitId = adUnitId;
	}

	public void setAdSize(AdSize adSize) {
		this.adSize = adSize;
	}

	public void setAdListener(AdListener adListener) {
		this.adListener = adListener;
	}

	public void loadAd(AdRequest adRequest) {
		new Handler(Looper.getMainLooper()).post(new Runnable() {

			@Override
			public void run() {
				boolean loaded = adUnitId != null;
				Log.i(TAG, loaded ? "Banner loaded: unit " + adUnitId + ", size " + adSize : "Banner failed to load: no ad unit");
				if(adListener == null) return;
				if(loaded) adListener.onAdLoaded();
				else adListener.onAdFailedToLoad(AdRequest.ERROR_CODE_INVALID_REQUEST);
			}
		});
	}
}
