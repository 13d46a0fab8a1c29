/*
 * Hands out one shared IAnalyticsManager per analytics backend. Each backend's instance is created
 * the first time it is asked for and kept in a static field, so later calls with the same type
 * return the same object.
 */
package com.gi.androidutilities.ads.analytics;

public abstract class AnalyticsManager {

private static final String TAG = "AnalyticsManager";
	
	public enum AnalyticsType {

		Google,
		Flurry,
		comScore
	}
	
	/**
	 * Cached per-type instances, null until first requested, then kept for the life of the
	 * process.
	 */
	private static IAnalyticsManager googleAnalyticsManager;
	private static IAnalyticsManager flurryAnalyticsManager;
	private static IAnalyticsManager comScoreAnalyticsManager;

	protected AnalyticsManager() {
	}

	/**
	 * Devuelve la instancia única del gestor de analíticas del tipo indicado.
	 * @param type
	 * @return
	 */
	public static IAnalyticsManager sharedAnaliticsManager(AnalyticsType type) {

		IAnalyticsManager analyticsManager;
		
		switch (type) {
			case Google:
				if(googleAnalyticsManager == null) {
					
					googleAnalyticsManager = new GoogleAnalyticsManager();
				}
				analyticsManager = googleAnalyticsManager;
				break;
	
			case Flurry:
				if(flurryAnalyticsManager == null) {
					
					flurryAnalyticsManager = new FlurryAnalyticsManager();
				}
				analyticsManager = flurryAnalyticsManager;
				break;
				
			case comScore:
				if(comScoreAnalyticsManager == null) {
					
					comScoreAnalyticsManager = new ComScoreAnalyticsManager();
				}
				analyticsManager = comScoreAnalyticsManager;
				break;
	
			// Only reached by an enum constant not listed above; such a type falls back to the
			// Google instance.
			default:
				if(googleAnalyticsManager == null) {
					
					googleAnalyticsManager = new GoogleAnalyticsManager();
				}
				analyticsManager = googleAnalyticsManager;
				break;
		}
		
		return analyticsManager;
	}
}
