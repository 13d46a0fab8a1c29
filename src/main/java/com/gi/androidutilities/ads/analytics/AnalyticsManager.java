package com.gi.androidutilities.ads.analytics;

/**
 * Holds one lazily created manager per AnalyticsType; every later call for the same type returns
 * that same instance.
 */
public abstract class AnalyticsManager {

private static final String TAG = "AnalyticsManager";
	
	public enum AnalyticsType {

		Google,
		Flurry,
		comScore
	}
	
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

		// This local shadows the static Google field, so the Google branches qualify the field
		// with the class name. The local only carries the result.
		IAnalyticsManager googleAnalyticsManager;
		
		// A null type throws here before any case is reached.
		switch (type) {
			case Google:
				if(AnalyticsManager.googleAnalyticsManager == null) {
					
					AnalyticsManager.googleAnalyticsManager = new GoogleAnalyticsManager();
				}
				googleAnalyticsManager = AnalyticsManager.googleAnalyticsManager;
				break;
	
			case Flurry:
				if(flurryAnalyticsManager == null) {
					
					flurryAnalyticsManager = new FlurryAnalyticsManager();
				}
				googleAnalyticsManager = flurryAnalyticsManager;
				break;
				
			case comScore:
				if(comScoreAnalyticsManager == null) {
					
					comScoreAnalyticsManager = new ComScoreAnalyticsManager();
				}
				googleAnalyticsManager = comScoreAnalyticsManager;
				break;
	
			// Not reached by the three current constants; any constant added later falls back to
			// Google.
			default:
				if(AnalyticsManager.googleAnalyticsManager == null) {
					
					AnalyticsManager.googleAnalyticsManager = new GoogleAnalyticsManager();
				}
				googleAnalyticsManager = AnalyticsManager.googleAnalyticsManager;
				break;
		}
		
		return googleAnalyticsManager;
	}
}
