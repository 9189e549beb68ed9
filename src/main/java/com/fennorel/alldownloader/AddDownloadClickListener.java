/*
 * Opens AddDownloadActivity when the view is tapped, launching it from the Main2Activity passed in
 * at construction.
 */
package com.fennorel.alldownloader;

import android.content.Intent;
import android.view.View;

class AddDownloadClickListener implements View.OnClickListener {
	final Main2Activity activity;
	
	AddDownloadClickListener(Main2Activity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		Intent i = new Intent(activity, AddDownloadActivity.class);
		activity.startActivity(i);
	}

}
