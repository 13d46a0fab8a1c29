/*
 * Click listener for one tab in a group that allows only one tab click to be in progress at a
 * time. On click, it locks every tab in its group and then unlocks itself. Clicking the tab that
 * is already current unlocks the whole group. Otherwise it switches tabs and leaves the others
 * locked until unlockTheStreets is called. A group must be attached, normally through
 * addCustomTabListener, before the first click, or doSomethingDude throws NullPointerException.
 */
package com.gi.androidutilities.gui;

import android.widget.TabHost;

public class CustomTabHellCleeperListener extends OnHellCleeperListener {

	private TabHost tabHost;
	private int index;
	private OnTabItemsCleeperListener onTabItemsCleeperListener;
	
	public CustomTabHellCleeperListener(TabHost tabHost, int index) {
		
		super();
		
		this.tabHost = tabHost;
		this.index = index;
	}

	@Override
	public void doSomethingDude() {
		
		// Locking sets every counter, this one included, to 1, so every other tab ignores clicks;
		// resetting this one keeps it clickable again.
		onTabItemsCleeperListener.lockTheStreets();
		this.unlockThatShit();
		
		if(tabHost.getCurrentTab() == index) {
			
			// La pestaña ya estaba seleccionada: se desbloquean todas
			onTabItemsCleeperListener.unlockTheStreets();
		}
		else {
			
			// The other tabs stay locked here; this code does not release them.
			tabHost.setCurrentTab(index);
		}
}
	
	public TabHost getmTabHost() {
		
		return tabHost;
	}

	public void setmTabHost(TabHost tabHost) {
		
		this.tabHost = tabHost;
	}

	public OnTabItemsCleeperListener getOnTabItemsCleeperListener() {
		
		return onTabItemsCleeperListener;
	}

	public void setOnTabItemsCleeperListener(
	        OnTabItemsCleeperListener onTabItemsCleeperListener) {
		
		this.onTabItemsCleeperListener = onTabItemsCleeperListener;
	}
}
