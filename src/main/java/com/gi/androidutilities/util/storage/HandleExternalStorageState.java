package com.gi.androidutilities.util.storage;

/**
 * Told by {@link MonitorExternalStorage} whether external storage can be read and written.
 */
public interface HandleExternalStorageState {

	void handleExternalStorageState(boolean available, boolean writeable);
}
