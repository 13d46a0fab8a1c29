/*
 * Groups CustomTabHellCleeperListener instances so that they can be locked or unlocked together.
 * addCustomTabListener links each tab back to this group, which its click handler needs, and
 * appends it to the list. lockTheStreets and unlockTheStreets apply the same call to each member
 * in insertion order.
 */
package com.gi.androidutilities.gui;

import java.util.LinkedList;
import java.util.List;

public class OnTabItemsCleeperListener {

	/**
	 * May be null after setCleeperList(null); every method here checks for that.
	 */
	private List<CustomTabHellCleeperListener> cleeperList;
	
	protected OnTabItemsCleeperListener() {
		
		super();
		
		cleeperList = new LinkedList<CustomTabHellCleeperListener>();
	}
	
	public CustomTabHellCleeperListener addCustomTabListener(CustomTabHellCleeperListener cleeper) {
		
		// The back-reference must be in place before the tab's first click, because its handler
		// calls this group.
		cleeper.setOnTabItemsCleeperListener(this);
		
		// After setCleeperList(null) the group starts a new list.
		if(cleeperList == null) {
			
			cleeperList = new LinkedList<CustomTabHellCleeperListener>();
		}
		
		cleeperList.add(cleeper);
		
		return cleeper;
	}

	public void lockTheStreets() {
		
		// With a null or empty list, this does nothing.
		if(cleeperList != null && !cleeperList.isEmpty()) {
			
			for(CustomTabHellCleeperListener cleeper : cleeperList) {
				
				cleeper.lockThatShit();
			}
		}
	}
	
	public void unlockTheStreets() {
		
		if(cleeperList != null && !cleeperList.isEmpty()) {
			
			for(CustomTabHellCleeperListener cleeper : cleeperList) {
				
				cleeper.unlockThatShit();
			}
		}
	}
	
	/**
	 * The new list's members are not linked back to this group, unlike those added through
	 * addCustomTabListener.
	 */
	public void setCleeperList(List<CustomTabHellCleeperListener> cleeperList) {
		
		this.cleeperList = cleeperList;
	}
}
