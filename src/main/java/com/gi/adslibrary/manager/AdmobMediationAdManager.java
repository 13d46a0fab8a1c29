/*
 * Shows mediated banner and interstitial ads, picking each ad unit from the provider's parameter
 * map by ad size and screen width. setup stores the provider, activity and layouts, then
 * configMediationAd builds a smart-banner AdView and attaches it. showBanner loads that view, and
 * showInterstitial creates and loads a fresh interstitial. Both share one listener. On any load it
 * cleans registered mediation events, shows or caches a ready interstitial, and brings the banner
 * to the front. Mediation events are registered through addCleanableEvent and cleaned in two
 * passes by that listener.
 */
package com.gi.adslibrary.manager;

import android.app.Activity;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;

import com.gi.adslibrary.AdsManager;
import com.gi.adslibrary.data.PublicityData;
import com.gi.adslibrary.exception.ConfigAdsException;
import com.gi.adslibrary.mediation.BasicMediationEvent;
import com.gi.adslibrary.thread.ShowAdProviderDelayedTask;
import com.gi.adslibrary.util.SystemUtility;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class AdmobMediationAdManager extends CachingAdManager {
	
	/**
	 * Fixed view id used to find and replace the single interstitial view inside the interstitial
	 * layout.
	 */
	public static final int ID_VIEW_INTERSTITAL = 20130701;
	
	public static final String CONFIG_TAG = "admobmediation";
	
	private static AdmobMediationAdManager thisManager;
	public static final String TAG = "AdmobMediationAdManager";
	private static final boolean DEBUG = false;
	
	/**
	 * Keys looked up in the provider's parameter map to obtain the ad unit for each format.
	 */
	private static final String TAG_MEDIATION_BANNER = "banner";
	private static final String TAG_MEDIATION_FULL_BANNER = "fullBanner";
	private static final String TAG_MEDIATION_LEADERBOARD = "leaderboard";
	private static final String TAG_MEDIATION_INTERSTITIAL = "interstitial";
	
	private static final int MIN_WIDTH_LEADERBOARD = 1280;
	private static final int MIN_WIDTH_FULL_BANNER = 720;
	
	private InterstitialAd interstitial;
	private ViewGroup adsLayoutGroup, layoutInterstitialGroup;
	private Activity context;
	private AdView adView;
	private int adController;
	private PublicityData mediationProvider;
	private AdListener mediationListener;
	private List<BasicMediationEvent> cleanableEvents;
	
	private AdmobMediationAdManager(){
		
	}
	
	public static AdmobMediationAdManager getInstance(){
		
		if(thisManager == null){
			
			thisManager = new AdmobMediationAdManager();
			
		}
		
		return thisManager;
		
	}
	
	/**
	 * Passes no interstitial layout, so addViewInterstitial has no effect after this form of
	 * setup.
	 */
	@Override
	public void setup(PublicityData provider, Activity activity, ViewGroup layoutAdsGroup) throws ConfigAdsException {
		setup(provider, activity, layoutAdsGroup, null);
	}
	
	@Override
	public void showBanner() throws ConfigAdsException {
		
		// Every failure, including the null-adView case, is printed and rethrown as a new
		// ConfigAdsException, so the original cause is not attached.
		try{
			
			if(adView == null){
				throw new ConfigAdsException();
			}
			
			AdRequest adRequest = new AdRequest.Builder().build();
			
			AdsManager.shareAdsManager().removeTemporaryView();
			adView.loadAd(adRequest);
			
		} catch (Exception e){
			e.printStackTrace();
			throw new ConfigAdsException();
		}
		
	}
	
	@Override
	public void showInterstitial(boolean cache) throws ConfigAdsException {
		
		if(context == null || mediationProvider == null){
			throw new ConfigAdsException();
		}
		
		// A null size selects the interstitial key in getAdUnit.
		String adUnit = getAdUnit(context, mediationProvider, null);
		
		if(adUnit == null){
			throw new ConfigAdsException();
		}
		
		interstitial = new InterstitialAd(context);
		
		interstitial.setAdUnitId(adUnit);
		interstitial.setAdListener(getMediationListener(cache));		
		
		AdRequest adRequest = new AdRequest.Builder().build();
		interstitial.loadAd(adRequest);
		
	}
	
	/**
	 * Fields are assigned before configMediationAd runs because it reads adsLayoutGroup from the
	 * field to attach the banner.
	 */
	public void setup(PublicityData provider, Activity activity, ViewGroup adsLayoutGroup, ViewGroup layoutInterstitialGroup) throws ConfigAdsException {
		
		if(provider == null || activity == null){
			throw new ConfigAdsException();
		}
		
		this.mediationProvider = provider;
		this.context = activity;
		this.adsLayoutGroup = adsLayoutGroup;
		this.layoutInterstitialGroup = layoutInterstitialGroup;
		
		configMediationAd(activity, provider);
		
	}

	private AdSize getCorrectAdSize( Activity activity){

		return AdSize.SMART_BANNER;

	}

	/**
	 * A null adSize picks "interstitial", LEADERBOARD picks "leaderboard", and any other size
	 * picks by screen width. For example, with a width of 1080, which is over 720, "fullBanner" is
	 * used; with 720 or less, "banner" is used. A null provider, null map or missing key yields
	 * null, which callers turn into ConfigAdsException.
	 */
	private String getAdUnit(Activity activity, PublicityData providerAdData, AdSize adSize){
		
		String adUnit = null;
		
		if(providerAdData != null){
			
			Map<String, String> mediationParameters = providerAdData.getParameters();

			if(mediationParameters != null){
				
				if(adSize == null){

					adUnit = mediationParameters.get(TAG_MEDIATION_INTERSTITIAL);

				} else {
					
					if(adSize == AdSize.LEADERBOARD){
						adUnit = mediationParameters.get(TAG_MEDIATION_LEADERBOARD);
					} else {
						
						if(SystemUtility.getWidthScreen(activity) > MIN_WIDTH_FULL_BANNER){
							adUnit = mediationParameters.get(TAG_MEDIATION_FULL_BANNER);
						} else {
							adUnit = mediationParameters.get(TAG_MEDIATION_BANNER);
						}
						
					}
					
				}
				
			}
			
		}
		
		Log.d(TAG,"AdUnit: "+adUnit);
		
		return adUnit;
		
	}
	
	/**
	 * Replaces adView on each call. With no ads layout stored, the view is built but never
	 * attached, so showBanner loads an ad that is not in the hierarchy.
	 */
	public void configMediationAd(Activity activity, PublicityData providerAdData) throws ConfigAdsException {
		
		if(activity == null || providerAdData == null){
			throw new ConfigAdsException();
		}
		
		AdSize adSize = getCorrectAdSize(activity);
		String adUnit = getAdUnit(activity, providerAdData, adSize);
		
		if(adUnit == null || adSize == null){
			throw new ConfigAdsException();
		}
		
		// Create an ad.
		adView = new AdView(activity);
		adView.setAdSize(adSize);
		adView.setAdUnitId(adUnit);

		adView.setAdListener(getMediationListener(false));
		
		// Add the AdView to the view hierarchy. The view will have no size
		// until the ad is loaded.
		
		if(adsLayoutGroup != null){
			adsLayoutGroup.addView(adView);
		}
		
	}
	
	/**
	 * The list is created lazily on first call; null events are ignored, and duplicates are kept.
	 */
	public void addCleanableEvent(BasicMediationEvent event){
		
		if(cleanableEvents == null){
			cleanableEvents = new ArrayList<BasicMediationEvent>();
			
		}
		
		if(event != null){
			
			Log.d(TAG,"Anotado evento para la limpieza");
			cleanableEvents.add(event);
		}
		
	}
	
	/**
	 * Two-pass cleaning: an event not yet marked is only marked ready and kept, and a ready event
	 * is cleaned and kept only if cleanAds returns false. So a newly added event is cleaned at the
	 * second onAdLoaded after it was added, at the earliest.
	 */
	private void cleanAllEvents(){
		
		if(cleanableEvents != null && cleanableEvents.size() > 0){
			
			List<BasicMediationEvent> notCleanedEvents = new ArrayList<BasicMediationEvent>();
			
			for(BasicMediationEvent event : cleanableEvents){
				
				if(event != null){
					
					if(event.isReadyToClean()){
						
						if(!event.cleanAds()){
							notCleanedEvents.add(event);
						}
						
					} else {
						
						event.setReadyToClean(true);
						notCleanedEvents.add(event);
						
					}
					
				}
				
			}
			
			// Cleaning builds a separate list and swaps it in afterwards, which avoids modifying
			// cleanableEvents while iterating it.
			cleanableEvents.clear();
			cleanableEvents.addAll(notCleanedEvents);
			
		}
		
	}
	
	/**
	 * Any previous view with the fixed id is removed first, so at most one such view stays in the
	 * interstitial layout. Nothing happens when no interstitial layout was given.
	 */
	public void addViewInterstitial(View view){
		
		if(view != null){
			
			if(layoutInterstitialGroup != null){
				
				cleanViewInterstitial();

				view.setId(ID_VIEW_INTERSTITAL);
				layoutInterstitialGroup.addView(view);

			}
			
		}
		
	}
	
	protected void cleanViewInterstitial(){
		
		if(layoutInterstitialGroup != null){
			
			View view = layoutInterstitialGroup.findViewById(ID_VIEW_INTERSTITAL);
			
			if(view != null){
				layoutInterstitialGroup.removeView(view);
			}
			
		}
		
	}
	
	public ViewGroup getAdsLayoutGroup() {
		return adsLayoutGroup;
	}
	
	/**
	 * The listener is built once and reused for the banner and every interstitial. The argument
	 * given on the first call only matters for building it, and caching is decided by the
	 * inherited flag at load time.
	 */
	public AdListener getMediationListener(final boolean cache){
		
		if(mediationListener == null){			
			
			mediationListener = new AdListener(){

				@Override
				public void onAdClosed() {
					super.onAdClosed();
					Log.d(TAG, "ADMOB MEDIATION -> Se llama al onAdClosed");
				}

				@Override
				public void onAdLoaded() {
					super.onAdLoaded();
					
					Log.d(TAG, "ADMOB MEDIATION -> Se llama al onAdLoaded. isCacheActivated: "+isCacheActivated);
					
					// onAdLoaded fires for banner and interstitial loads alike, so event cleaning
					// and the interstitial check run on both.
					cleanAllEvents();
					
					if(!isCacheActivated){
						
						if(interstitial != null && interstitial.isLoaded()){
							interstitial.show();
						}
					
					} else {
						
						if(interstitial != null && interstitial.isLoaded()){
							cachedInterstitial = interstitial;
						}
						
					}
					
					// Keeps the banner above other children of its parent after any load.
					if(adView != null){
						adView.bringToFront();
					}
					
				}

				@Override
				public void onAdOpened() {
					super.onAdOpened();
					Log.d(TAG, "ADMOB MEDIATION -> Se llama al onAdOpened");
				}
				
			};
			
		}
		
		return mediationListener;
		
	}

	@Override
	public String getConfigTag() {
		return CONFIG_TAG;
	}

	@Override
	public ShowAdProviderDelayedTask getDelayedTask(Activity context,
			PublicityData provider, ViewGroup layoutAdsGroup, long adsDelay) {
		return null;
	}
	
}
