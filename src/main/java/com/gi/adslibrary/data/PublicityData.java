package com.gi.adslibrary.data;

import java.util.Map;

/**
 * One ad provider's settings: its publisher ID and, for mediation, the ad unit of each format
 * keyed banner, fullBanner, leaderboard or interstitial.
 */
public class PublicityData {

	private String publisherID;
	private Map<String, String> parameters;

	public String getPublisherID() {
		return publisherID;
	}

	public void setPublisherID(String publisherID) {
		this.publisherID = publisherID;
	}

	public Map<String, String> getParameters() {
		return parameters;
	}

	public void setParameters(Map<String, String> parameters) {
		this.parameters = parameters;
	}
}
