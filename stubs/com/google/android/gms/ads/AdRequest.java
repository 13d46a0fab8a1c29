/*
 * Stand-in for Google Mobile Ads (play-services-ads), whose ad service can't be reached here.
 * A request for one ad; it carries nothing here.
 */
package com.google.android.gms.ads;

public final class AdRequest {

	/** The error code of a load whose request has no ad unit. */
	static final int ERROR_CODE_INVALID_REQUEST = 1;

	private AdRequest() {
	}

	public static final class Builder {

		public AdRequest build() {
			return new AdRequest();
		}
	}
}
