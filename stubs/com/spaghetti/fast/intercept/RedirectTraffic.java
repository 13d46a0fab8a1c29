/*
 * Stand-in for the traffic redirection that the code routes its addresses through: nothing is
 * redirected here, so each address comes back as it is.
 */
package com.spaghetti.fast.intercept;

import java.net.URL;

public final class RedirectTraffic {

	private RedirectTraffic() {
	}

	public static String checkConnectionUri(String uri) {
		return uri;
	}

	public static URL checkConnection(URL url) {
		return url;
	}
}
