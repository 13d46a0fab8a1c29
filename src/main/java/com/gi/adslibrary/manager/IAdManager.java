/*
 * Sets out the calls every ad manager takes: setup with a provider, an activity and the ads
 * container, then banners and interstitials shown at once or cached for later. Apart from the tag
 * and delayed-task getters, each call declares ConfigAdsException, which the managers' tests show
 * thrown when setup was not done or lacks keys.
 */
package com.gi.adslibrary.manager;

import android.app.Activity;
import android.view.ViewGroup;

import com.gi.adslibrary.data.PublicityData;
import com.gi.adslibrary.exception.ConfigAdsException;
import com.gi.adslibrary.thread.ShowAdProviderDelayedTask;

/**
 * What every ad manager offers: setup with a provider, banners and interstitials, shown now or
 * cached.
 */
public interface IAdManager {

	void setup(PublicityData provider, Activity activity, ViewGroup layoutAdsGroup) throws ConfigAdsException;

	void showInterstitial() throws ConfigAdsException;

	void showInterstitial(boolean cache) throws ConfigAdsException;

	void showCachedInterstitial() throws ConfigAdsException;

	void cacheInterstitial() throws ConfigAdsException;

	void showBanner() throws ConfigAdsException;

	String getConfigTag();

	ShowAdProviderDelayedTask getDelayedTask(Activity context, PublicityData provider, ViewGroup layoutAdsGroup, long adsDelay);
}
