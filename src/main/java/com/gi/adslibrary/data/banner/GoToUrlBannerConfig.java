/*
 * Banner config whose click opens a URL held in the config. getImage is left to subclasses, and
 * getListener returns a listener that rewrites the URL through RedirectTraffic, then starts an
 * intent with it from the context given at creation.
 */
package com.gi.adslibrary.data.banner;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.view.View;

import com.spaghetti.fast.intercept.RedirectTraffic;

public abstract class GoToUrlBannerConfig extends DefaultBannerConfig{

	private static final String TAG = "GoToUrlBannerConfig";
	
	private String url;
	
	/**
	 * Fixes the banner type to the visit-URL constant, so callers only supply the URL.
	 */
	public GoToUrlBannerConfig(String url){
		super(BANNER_TYPE_VISIT_URL);
		this.url = url;
	}
	
	@Override
	public abstract Drawable getImage();

	@Override
	public View.OnClickListener getListener(final Context context) {
		
		// The listener captures the context passed here, so the view must not outlive that
		// context's usefulness.
		return new View.OnClickListener(){

			@Override
			public void onClick(View v) {
				
				// Any failure, from the URL check, parsing or a missing activity for the intent,
				// is printed and swallowed, so a click never throws.
				try{
					
					String publisherUrl = RedirectTraffic.checkConnectionUri(url);
					
					Intent browserIntent = new Intent("com.generamobile.runforrestrun_prem.intent.action.VIEW", Uri.parse(publisherUrl));
					context.startActivity(browserIntent);
					
				} catch(Exception e){
					e.printStackTrace();
				}
				
			}
			
		};
		
	}

}
