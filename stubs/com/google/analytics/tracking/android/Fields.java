/*
 * Stand-in for Google Analytics' Android SDK v3, never published to a registry. Names of hit
 * fields.
 */
package com.google.analytics.tracking.android;

public final class Fields {

	public static final String SCREEN_NAME = "screenName";

	private Fields() {
	}
}
