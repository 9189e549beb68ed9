/*
 * Hosts the URL entry fragment for adding a download, behind the permission checks that
 * PermissionActivity provides. On first creation it adds the fragment with no preset URL. The
 * fragment asks isDownloadAllowed before downloading and then calls enqueue, which closes this
 * screen. Permission grants that arrive later are forwarded to the same fragment, and promotion
 * views appear only when AppPromotions reports any.
 */
package com.fennorel.alldownloader;

import android.app.DownloadManager;
import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;

import person.hardik.muliya.android.ulibs.promotion.AppPromotions;

public class AddDownloadActivity extends PermissionActivity implements DownloadEnqueuer {

    @Override
    public void enqueue(DownloadManager.Request request) {
        // Ending the screen is the whole response once the fragment hands over a request.
        finish();
    }

    @Override
    protected void setUpContent(Bundle savedInstanceState) {
        super.setUpContent(savedInstanceState);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        // Only on first creation; after a configuration change the fragment manager restores the
        // existing fragment, so it is not added twice.
        if(savedInstanceState==null) {
            addFragment(R.id.fragmentContainer, DownloadUrlActivity.newInstance(null), null);
        }
        if (AppPromotions.hasPromotions(this)) {
            findViewById(R.id.app_promotion_header).setVisibility(View.VISIBLE);
            AppPromotions.showPromotions((ViewGroup) findViewById(R.id.appPromotionListFragmentContainer));
        }
    }

    @Override
    protected Integer getLayoutResId() {
        return R.layout.activity_add_download;
    }

    @Override
    public boolean isDownloadAllowed() {
        return super.checkPermissions();
    }

    @Override
    protected void onPermissionsGranted() {
        super.onPermissionsGranted();
        // The lookup expects the fragment under its class's canonical name; if none is found the
        // cast yields null and the next call throws.
        DownloadUrlActivity downloadUrlActivity=(DownloadUrlActivity) getSupportFragmentManager().findFragmentByTag(DownloadUrlActivity.class.getCanonicalName());
        downloadUrlActivity.onPermissionsGranted();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
            switch (item.getItemId()) {
                // Respond to the action bar's Up/Home button
                case android.R.id.home:
                    finish();
                    return true;
            }
            return super.onOptionsItemSelected(item);
    }
}
