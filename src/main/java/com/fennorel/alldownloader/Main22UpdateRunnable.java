/*
 * Wraps a call to the activity's handleStartIntent so it can be posted as a Runnable.
 */
package com.fennorel.alldownloader;

class Main22UpdateRunnable implements Runnable {
	final Main22Activity activity;
	
	Main22UpdateRunnable(Main22Activity activity) {
		this.activity = activity;
	}

	@Override
	public void run() {
		activity.handleStartIntent();
		
	}	
}
