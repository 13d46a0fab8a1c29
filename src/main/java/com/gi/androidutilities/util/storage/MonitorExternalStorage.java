package com.gi.androidutilities.util.storage;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Environment;

import com.gi.androidutilities.util.log.LogUtility;
import com.spaghetti.fast.utils.SdkHelper;

/**
 * <p>{@link MonitorExternalStorage}</p>
 * <p>Manages the access to the global external storage.</p>
 */
public class MonitorExternalStorage {
    
    private Context context;
    private HandleExternalStorageState handleExternalStorageState;
    
    /** Boolean indicating whether global storage is available. */
    boolean mExternalStorageAvailable = false;
    /** Boolean indicating whether global storage is writable. */
    boolean mExternalStorageWriteable = false;
    
    /** Boolean indicating whether application is listening to global storage events. */
    boolean isListening = false;
    /** BroadcastReceiver for handling ACTION_MEDIA_MOUNTED and ACTION_MEDIA_REMOVED broadcasts. */
    private BroadcastReceiver mExternalStorageReceiver;
    
    public MonitorExternalStorage(final Context context, final HandleExternalStorageState handleExternalStorageState) {
        this.context = context;
        this.handleExternalStorageState = handleExternalStorageState;
    }
    
    /** Updates the global storage state flags using {@link Environment#getExternalStorageState()}, and then calls
     * {@link HandleExternalStorageState#handleExternalStorageState(boolean, boolean)}. */
    void updateExternalStorageState() {
        // Any state besides MEDIA_MOUNTED and MEDIA_MOUNTED_READ_ONLY, such as removed or
        // unmounted, counts as neither readable nor writable.
        String state = Environment.getExternalStorageState();
        if (Environment.MEDIA_MOUNTED.equals(state)) {
            // Read and Write.
            mExternalStorageAvailable = mExternalStorageWriteable = true;
        } else if (Environment.MEDIA_MOUNTED_READ_ONLY.equals(state)) {
            // Only Read.
            mExternalStorageAvailable = true;
            mExternalStorageWriteable = false;
        } else { 
            // Can't read or write.
            mExternalStorageAvailable = mExternalStorageWriteable = false;
        }
        
        // The callback runs on every update, even when the flags did not change.
        handleExternalStorageState.handleExternalStorageState(mExternalStorageAvailable, mExternalStorageWriteable);
    }

    /** Initiate monitoring of global storage events. */
    public void startWatchingExternalStorage() {
        // The guard keeps a second call from registering another receiver.
        if (!isListening) {
	        mExternalStorageReceiver = new BroadcastReceiver() {
	            @Override
	            public void onReceive(final Context context, final Intent intent) {
	                LogUtility.i("test", "Storage: " + intent.getData());
	                // Both actions trigger a full recheck; the flags come from Environment, not
	                // from the intent.
	                updateExternalStorageState();
	            }
	        };
	        
	        IntentFilter filter = new IntentFilter();
	        filter.addAction(Intent.ACTION_MEDIA_MOUNTED);
	        filter.addAction(Intent.ACTION_MEDIA_REMOVED);
	        filter.addDataScheme("file");
	        SdkHelper.registerReceiver(context, mExternalStorageReceiver, filter);
	        // Runs once right away so the handler learns the current state without waiting for a
	        // broadcast.
	        updateExternalStorageState();
	        isListening = true;
        }
    }

    /** Stop monitoring of global storage events. */
    public void stopWatchingExternalStorage() {
        try {
            // Unregistering a receiver that is not registered throws IllegalArgumentException;
            // swallowing it lets this run even when watching never started.
            context.unregisterReceiver(mExternalStorageReceiver);
        } catch (Exception e) {
            // Receiver not registered, ignore exception.
        }
        
        isListening = false;
    }

}
