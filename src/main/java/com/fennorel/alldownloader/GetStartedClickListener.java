/*
 * Forwards a click to the fragment's listener, which the fragment sets in onAttach and clears in
 * onDetach.
 */
package com.fennorel.alldownloader;

import android.view.View;

class GetStartedClickListener implements View.OnClickListener {
	final GetStartedFragment fragment;
	
	GetStartedClickListener(GetStartedFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onClick(View v) {
		fragment.listener.onGetStarted();		
	}
}
