package com.gi.adslibrary.mediation;

/**
 * A caller's clean-up for ads left by a mediation network. The first ad load after it is added
 * marks it ready; a later load calls cleanAds, and it stays while cleanAds returns false.
 */
public abstract class BasicMediationEvent {

	private boolean readyToClean;

	public boolean isReadyToClean() {
		return readyToClean;
	}

	public void setReadyToClean(boolean readyToClean) {
		this.readyToClean = readyToClean;
	}

	public abstract boolean cleanAds();
}
