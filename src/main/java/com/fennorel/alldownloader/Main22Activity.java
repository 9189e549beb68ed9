/*
 * Start screen that decides where the app opens. Once PermissionActivity's checks pass, either
 * directly in setUpContent or later through onPermissionsGranted, it forwards a DownloadInfo from
 * a notification to Main2Activity. Otherwise it shows the get started or help fragment, or opens
 * Main2Activity. onGetStarted records that the get started screen was seen and moves on to help,
 * and onUriSelected opens the main screen.
 */
package com.fennorel.alldownloader;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;

import person.hardik.muliya.android.ulibs.promotion.AppRater;

public class Main22Activity extends PermissionActivity implements  OnGetStartedListener,VideoTutorialCallback {
    /**
     * If a DownloadInfo object is found it is passed on to Main2Activity,
     * otherwise shows the get started screen or opens Main2Activity
     */
    final void handleStartIntent() {
        DownloadInfo downloadInfo=getIntent().getParcelableExtra("DOWNLOAD_INFO");
        if(downloadInfo != null) {
            Intent intent = new Intent(this, Main2Activity.class);
            intent.putExtra("DOWNLOAD_INFO", downloadInfo);
            startActivity(intent);
            finish();
        } else {
            // With canProceed true, the get started screen appears until it has been shown once,
            // then the help screen. Otherwise the main screen opens.
            if(canProceed() && !PreferencesManager.getInstance().isGetStartedShown()) {
                addFragment(R.id.fragmentContainer, GetStartedFragment.newInstance(null, null), null);
            } else if (canProceed()) {
                addFragment(R.id.fragmentContainer, HelpFragment.newInstance(true), null);
            } else {
                openMainActivity();
            }
        }
    }

    @Override
    public void onUriSelected(Uri uri) {
        openMainActivity();
    }

    private void openMainActivity() {
        // Finishing after the start means Back from Main2Activity does not return here.
        Intent intent=new Intent(this,Main2Activity.class);
        startActivity(intent);
        finish();
    }

    /**
     * True only when the shared AppRater reports locked and the show-help-on-start preference is
     * on; DownloadNotificationClickReceiver decrements the rater's lock count for each successful
     * download.
     */
    private boolean canProceed() {
        AppRater promotion=App.instance.getPromotion();
        return promotion.isLocked(this) && PreferencesManager.getInstance().isShowHelpOnStart();
    }
    @Override
    protected void setUpContent(Bundle savedInstanceState) {
        super.setUpContent(savedInstanceState);
        // First creation only; when permissions are still missing, nothing is shown here until
        // onPermissionsGranted posts its runnable.
        if(savedInstanceState==null) {
            if (checkPermissions()) {
                handleStartIntent();
            }
        }
    }

    @Override
    public void onGetStarted() {
        PreferencesManager pm = PreferencesManager.getInstance();
        // Marking it shown first means a later start skips the get started screen and goes
        // straight to help.
        pm.setGetStartedShown();
        addFragment(R.id.fragmentContainer, HelpFragment.newInstance(true), null);
    }

    @Override
    protected Integer getLayoutResId() {
        return R.layout.activity_main22;
    }

    @Override
    protected void onPermissionsGranted() {
        super.onPermissionsGranted();
        // The work is posted through runWhenResumed rather than run here, so it happens only once
        // the activity is resumed.
        runWhenResumed(new Main22UpdateRunnable(this));
    }
}
