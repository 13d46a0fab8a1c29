package com.gi.androidutilities.gui;

/**
 * A listener that drops clicks until it is unlocked.
 */
public interface IOnHellCleeperListener {

	void unlockThatShit();
}
