/*
 * Holds one analytics event's category, action, label and optional Long value, all set at
 * construction and only read afterwards by the analytics managers.
 */
package com.gi.androidutilities.ads.analytics;

/**
 * An analytics event: category, action and label, with an optional value (null for none).
 */
public class Event {

	private String category;
	private String action;
	private String label;
	/**
	 * Boxed so null can mean no value; the Google test shows 5 sent as eventValue.
	 */
	private Long optValue;

	public Event(String category, String action, String label, Long optValue) {
		this.category = category;
		this.action = action;
		this.label = label;
		this.optValue = optValue;
	}

	public String getCategory() {
		return category;
	}

	public String getAction() {
		return action;
	}

	public String getLabel() {
		return label;
	}

	public Long getOptValue() {
		return optValue;
	}

	@Override
	public String toString() {
		// Used in the managers' log lines; a null value prints as value=null.
		return "Event [category=" + category + ", action=" + action + ", label=" + label + ", value=" + optValue + "]";
	}
}
