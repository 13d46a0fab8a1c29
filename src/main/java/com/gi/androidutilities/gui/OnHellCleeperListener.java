package com.gi.androidutilities.gui;

import android.view.View;

import com.gi.androidutilities.util.log.LogUtility;

/**
 * OnClickListener que ignora los clics mientras otro evento está en curso.
 */
public abstract class OnHellCleeperListener implements View.OnClickListener, IOnHellCleeperListener {

	/** Semaforo para bloquear los eventos cuando alguno ya lo este usando.*/
	private int sem = 0;

	@Override
	public synchronized void onClick(View agent) {

		// Counts clicks since the last unlock. Only the first runs the action; later ones are
		// logged and dropped until unlockThatShit resets to 0.
		sem++;
		
		if(sem == 1) {
			
			actionDelay();
		}
		else {
			
			LogUtility.i("AndroidUtilities", "OnHellCleeperListener", "Evento no permitido -> " + sem);
		}
	}

	public void actionDelay() {
		
		doSomethingDude();
	}
	
	/**
	 * With the counter at 1, the next click counts 2 and is rejected.
	 */
	public void lockThatShit() {
		
		sem = 1;
	}
	
	@Override
	public void unlockThatShit() {
		
		sem = 0;
	}
	
	public abstract void doSomethingDude();
}
