/*
 * Shows standard banner and interstitial ads for one provider through a single shared instance.
 * setup must run first: it stores the activity and provider, builds a fixed-size AdView and
 * attaches it to the given layout. showBanner then loads that view, and showInterstitial loads a
 * new interstitial each call. On load it either shows the interstitial at once or stores it as the
 * cached one, depending on the inherited cache flag.
 */
package com.gi.adslibrary.manager;

import android.app.Activity;
import android.view.ViewGroup;

import com.gi.adslibrary.AdsManager;
import com.gi.adslibrary.data.PublicityData;
import com.gi.adslibrary.exception.ConfigAdsException;
import com.gi.adslibrary.thread.ShowAdProviderDelayedTask;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;

public class AdmobAdManager extends CachingAdManager {

	public static final String CONFIG_TAG = "admob";
	public static final String INTERSTITIAL_CONFIG_TAG = "interstitial_admob";
	
	private static final String TAG = "AdmobAdManager";
	
	private static AdmobAdManager thisManager;
	private PublicityData provider;
	private Activity activity;
	private AdView adView;
	
	/**
	 * Lazily creates one shared instance; the check-then-create is not synchronized.
	 */
	public static AdmobAdManager getInstance(){
		
		if(thisManager == null){
			thisManager = new AdmobAdManager();
		}
		
		return thisManager;
		
	}
	
	@Override
	public void setup(PublicityData provider, Activity activity, ViewGroup layoutAdsGroup) throws ConfigAdsException {
		// Fields are assigned before validation, so a failing call still replaces the previously
		// stored activity and provider.
		this.activity = activity;
		this.provider = provider;
		
		if(provider == null || activity == null || layoutAdsGroup == null){
			throw new ConfigAdsException();
		}
		
		// A new AdView is added on each setup call, so calling setup twice adds a second view to
		// the layout.
		adView = new AdView(activity);

		adView.setAdUnitId(provider.getPublisherID());
	    adView.setAdSize(AdSize.BANNER);
	    
	    layoutAdsGroup.addView(adView);
	    
	}
	
	@Override
	public void showInterstitial(boolean cache) throws ConfigAdsException {
		
		if(activity == null || provider == null){
			throw new ConfigAdsException();
		}
		
		// A new interstitial is created per call; earlier ones are not kept unless they already
		// loaded into the cache.
		final InterstitialAd interstitialAdmob = new InterstitialAd(activity);
		interstitialAdmob.setAdUnitId(provider.getPublisherID());
		
		AdRequest adRequest = new AdRequest.Builder().build();
		interstitialAdmob.loadAd(adRequest);
		interstitialAdmob.setAdListener(new AdListener(){
	
			@Override
			public void onAdFailedToLoad(int errorCode) {
				super.onAdFailedToLoad(errorCode);
			}

			@Override
			public void onAdLoaded() {
				super.onAdLoaded();
				
				// The flag is read when loading finishes, not when the request started, so a later
				// showInterstitial() that clears it makes a pending cached load show immediately.
				if(!isCacheActivated){
					if( interstitialAdmob.isLoaded()){
						interstitialAdmob.show();
					}
				} else{
					cachedInterstitial = interstitialAdmob;
				}
				
			}
		});
		
	}

	@Override
	public void showBanner() throws ConfigAdsException {
		
		if(adView == null){
			throw new ConfigAdsException();
		}
		
		// The shared manager's temporary view is removed before the real banner is requested.
		AdsManager.shareAdsManager().removeTemporaryView();
		
		AdRequest adRequest = new AdRequest.Builder().build();
		adView.loadAd(adRequest);
		
	}

	@Override
	public String getConfigTag() {
		return CONFIG_TAG;
	}

	public String getInterstitialConfigTag(){
		return INTERSTITIAL_CONFIG_TAG;
	}
	
	/**
	 * Returns null; no delayed task is provided for this provider.
	 */
	@Override
	public ShowAdProviderDelayedTask getDelayedTask(Activity context,
			PublicityData provider, ViewGroup layoutAdsGroup, long adsDelay) {
		return null;
	}

}
