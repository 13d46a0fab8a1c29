/*
 * Adds interstitial caching on top of IAdManager for subclasses that implement
 * showInterstitial(boolean). A flag chooses whether a loaded interstitial is shown at once or kept
 * in cachedInterstitial, which subclasses fill from their load callbacks. showCachedInterstitial
 * later shows the cached ad and empties the slot.
 */
package com.gi.adslibrary.manager;

import com.gi.adslibrary.exception.ConfigAdsException;
import com.google.android.gms.ads.InterstitialAd;

public abstract class CachingAdManager implements IAdManager {

	private static final String TAG = "CachingAdManager";
	
	protected boolean isCacheActivated;
	protected InterstitialAd cachedInterstitial;
	
	/**
	 * Clears the flag and discards any cached ad before requesting, so the next load is shown
	 * directly.
	 */
	@Override
	public void showInterstitial() throws ConfigAdsException {
		isCacheActivated=false;
		cleanCachedInterstitial();
		showInterstitial(false);
	}

	@Override
	public void showCachedInterstitial() throws ConfigAdsException {
		
		// Does nothing unless caching is on and the cached ad has finished loading. After showing,
		// the slot is emptied and no new load is started, so cacheInterstitial must be called
		// again.
		if(isCacheActivated){
			
			if(cachedInterstitial != null && cachedInterstitial.isLoaded()){
				cachedInterstitial.show();
				cleanCachedInterstitial();
			}
			
		}
		
	}
	
	@Override
	public void cacheInterstitial() throws ConfigAdsException {
		isCacheActivated=true;
		// Skips the request only when an ad is already cached; while a load is still pending the
		// slot is null, so a repeated call starts another load.
		if(cachedInterstitial == null){
			showInterstitial(true);
		}
	}

	public void cleanCachedInterstitial(){
		cachedInterstitial = null;
	}
	
	public boolean isCacheActivated() {
		return isCacheActivated;
	}

	public void setCacheActivated(boolean isCacheActivated) {
		this.isCacheActivated = isCacheActivated;
	}

	public InterstitialAd getCachedInterstitial() {
		return cachedInterstitial;
	}

	public void setCachedInterstitial(InterstitialAd cachedInterstitial) {
		this.cachedInterstitial = cachedInterstitial;
	}
	
}
