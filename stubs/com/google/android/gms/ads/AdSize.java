/*
 * Stand-in for Google Mobile Ads (play-services-ads), whose ad service can't be reached here.
 * The banner formats, named by toString.
 */
package com.google.android.gms.ads;

public final class AdSize {

	public static final AdSize BANNER = new AdSize("BANNER");
	public static final AdSize SMART_BANNER = new AdSize("SMART_BANNER");
	public static final AdSize LEADERBOARD = new AdSize("LEADERBOARD");

	private final String name;

	private AdSize(String name) {
		this.name = name;
	}

	@Override
	public String toString() {
		return name;
	}
}
