/*
 * Item-click listener for lists that runs the subclass action only for the first click after an
 * unlock. A counter is incremented on each click, and any click that finds it above 1 is only
 * logged. The subclass must call unlockThatShit when its work is done, or no later click will run.
 */
package com.gi.androidutilities.gui;

import android.view.View;
import android.widget.AdapterView;

import com.gi.androidutilities.util.log.LogUtility;

/**
 * Para listas y demás.
 */
public abstract class OnItemHellCleeperListener implements AdapterView.OnItemClickListener, IOnHellCleeperListener {
	
	/** Semaforo para bloquear los eventos cuando alguno ya lo este usando.*/
	private int sem = 0;

	@Override
	public synchronized void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
		
		// For example, three quick taps move the counter to 1, 2 and 3; only the first runs
		// doSomethingDude, and the other two are logged.
		sem++;
		
		if(sem == 1) {
			
			actionDelay(adapterView, view, position, id);
		}
		else {
			
			LogUtility.i("AndroidUtilities", "OnItemHellCleeperListener", "Evento no permitido -> " + sem);
		}
	}

	public void actionDelay(AdapterView<?> adapter, View view, int position, long id) {
		
		doSomethingDude(adapter, view, position, id);
	}
	
	@Override
	public void unlockThatShit() {
		
		// Resets the counter so that the next click runs the action again.
		sem = 0;
	}
	
	public abstract void doSomethingDude(AdapterView<?> adapter, View view, int position, long id);
}
