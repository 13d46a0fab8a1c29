package com.gi.adslibrary.exception;

/**
 * Thrown when an ad manager is used without the configuration it needs.
 */
public class ConfigAdsException extends Exception {

	private static final long serialVersionUID = 1L;

	public ConfigAdsException() {
		super();
	}
}
