/*
 * Builds a clickable banner view from a subclass-supplied image and click listener, and tags each
 * config with a banner type string. Subclasses pass the type to the constructor and implement
 * getImage and getListener, which getBanner combines into one ImageView.
 */
package com.gi.adslibrary.data.banner;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.widget.ImageView;

public abstract class DefaultBannerConfig {

	/**
	 * Type values passed to the constructor; GoToUrlBannerConfig uses the visit-URL one.
	 */
	public static final String BANNER_TYPE_VISIT_URL = "BannerTypeVisitUrl";
	public static final String BANNER_TYPE_LAUNCH_APP = "BannerTypeLaunchApp";
	
	private static final String TAG = "DefaultBannerConfig";
	
	private String bannerType;
	
	protected DefaultBannerConfig(String bannerType){
		this.bannerType = bannerType;
	}
	
	public abstract Drawable getImage();
	
	public abstract View.OnClickListener getListener(Context context);
	
	/**
	 * Returns null when context is null, so callers must check before adding the result to a
	 * layout. Otherwise getImage and getListener are each called once per call, and a fresh
	 * ImageView is made every time.
	 */
	public View getBanner(Context context){
		
		ImageView image = null;
		
		if(context != null){
			
			image = new ImageView(context);
			image.setImageDrawable(getImage());
			
			View.OnClickListener listener = getListener(context);
			
			image.setOnClickListener(listener); 
			
		}
		
		return image;
		
	}

	public String getBannerType() {
		return bannerType;
	}

	public void setBannerType(String bannerType) {
		this.bannerType = bannerType;
	}
	
	
	
}
