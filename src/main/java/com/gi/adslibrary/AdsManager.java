package com.gi.adslibrary;

import android.view.View;
import android.view.ViewGroup;

import com.gi.adslibrary.data.banner.DefaultBannerConfig;

/**
 * Shared through shareAdsManager. Keeps the temporary view, a house banner shown in the ads
 * container until a real banner takes its place.
 */
public class AdsManager {

	private static AdsManager thisManager;

	private View temporaryView;

	public static AdsManager shareAdsManager() {

		if(thisManager == null){
			thisManager = new AdsManager();
		}

		return thisManager;
	}

	/**
	 * Replaces the kept temporary view with the banner of bannerConfig, added to layoutAdsGroup.
	 */
	public void showTemporaryView(ViewGroup layoutAdsGroup, DefaultBannerConfig bannerConfig) {

		removeTemporaryView();

		temporaryView = bannerConfig.getBanner(layoutAdsGroup.getContext());

		if(temporaryView != null){
			layoutAdsGroup.addView(temporaryView);
		}
	}

	public void removeTemporaryView() {

		if(temporaryView != null && temporaryView.getParent() instanceof ViewGroup){
			((ViewGroup) temporaryView.getParent()).removeView(temporaryView);
		}

		temporaryView = null;
	}
}
