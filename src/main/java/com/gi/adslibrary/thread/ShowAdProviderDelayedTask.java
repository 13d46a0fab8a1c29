/*
 * Waits for the AsyncTask to finish, then schedules a banner refresh on the ad layout after
 * retryTime. When that time has passed, it clears the layout and calls the subclass's showBanner
 * with the stored provider.
 */
package com.gi.adslibrary.thread;

import android.app.Activity;
import android.os.AsyncTask;
import android.view.ViewGroup;

import com.gi.adslibrary.data.PublicityData;

public abstract class ShowAdProviderDelayedTask extends AsyncTask<Void, Void, Integer> {

	protected Activity activity;
	protected PublicityData currentProvider;
	protected ViewGroup layoutAdsGroup;
	/**
	 * Delay in milliseconds, used as the postDelayed delay.
	 */
	protected long retryTime;
	
	public ShowAdProviderDelayedTask(Activity act, PublicityData currentProvider, ViewGroup layoutAdsGroup, long retryTime) {
		this.activity = act;
		this.currentProvider = currentProvider;
		this.layoutAdsGroup = layoutAdsGroup;
		this.retryTime = retryTime;
	}
	
	@Override
	protected Integer doInBackground(Void... params) {
		// No background work is done; the task only provides a hop to onPostExecute on the UI
		// thread.
		return null;
	}
	
	@Override
	protected void onPostExecute(Integer result) {
		super.onPostExecute(result);
		// With no layout, nothing is scheduled and showBanner never runs.
		if(layoutAdsGroup != null) {
			layoutAdsGroup.postDelayed(new Runnable() {
				
				public void run() {
					layoutAdsGroup.removeAllViews();
					showBanner(currentProvider);
				}
			}, retryTime);
		}
	}
	
	public abstract void showBanner(PublicityData currentProvider);
}
