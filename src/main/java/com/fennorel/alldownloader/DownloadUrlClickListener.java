/*
 * Forwards every click on its view to the activity's onDownloadClick().
 */
package com.fennorel.alldownloader;

import android.view.View;

class DownloadUrlClickListener implements View.OnClickListener {
    final DownloadUrlActivity activity;

    DownloadUrlClickListener(DownloadUrlActivity downloadUrlActivity) {

        this.activity = downloadUrlActivity;
    }

    @Override
    public void onClick(View v) {
        activity.onDownloadClick();
    }
}
