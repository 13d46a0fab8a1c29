/*
 * Holds the provider, activity and ads layout for one provider behind a shared instance. setup
 * validates and stores them, but the banner and interstitial methods request no ads.
 * showInterstitial only logs, and the delayed task is null.
 */
package com.gi.adslibrary.manager;

import android.app.Activity;
import android.util.Log;
import android.view.ViewGroup;

import com.gi.adslibrary.data.PublicityData;
import com.gi.adslibrary.exception.ConfigAdsException;
import com.gi.adslibrary.thread.ShowAdProviderDelayedTask;

public class AppLovinAdManager extends CachingAdManager {

	public static final String CONFIG_TAG = "applovin";
	private static final String TAG = "AppLovinAdManager";
	
	private static AppLovinAdManager thisManager;
	private PublicityData provider;
	private Activity activity;
	private ViewGroup layoutAdsGroup;
	
	public static AppLovinAdManager getInstance(){
		
		// Lazily creates one shared instance without synchronization.
		if(thisManager == null){
			thisManager = new AppLovinAdManager();
		}
		return thisManager;
	}
	
	@Override
	public void setup(PublicityData provider, Activity activity, ViewGroup layoutAdsGroup) throws ConfigAdsException {
	
		// Fields are stored before the null check, so a failing call still overwrites the previous
		// values before throwing.
		this.provider = provider;
		this.activity = activity;
		this.layoutAdsGroup = layoutAdsGroup;
		if(activity == null || provider == null || layoutAdsGroup == null){
			Log.e(TAG, "Interstitial error");
			throw new ConfigAdsException();
		}
		
	}
	
	@Override
	public void showInterstitial(boolean cache) throws ConfigAdsException {
		Log.e(TAG, "Interstitial AppLovin");
		// Returns quietly when setup has not stored an activity; no exception is raised here.
		if(activity == null ){
			return;
		}
		
	}

	@Override
	public void showBanner() throws ConfigAdsException {

	}

	@Override
	public String getConfigTag() {
		return CONFIG_TAG;
	}

	/**
	 * Returns null; callers get no delayed task for this provider.
	 */
	@Override
	public ShowAdProviderDelayedTask getDelayedTask(Activity context,
			PublicityData provider, ViewGroup layoutAdsGroup, long adsDelay) {
		return null;
	}

}
