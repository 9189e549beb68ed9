/*
 * Entry screen for a download handed in by another app as the intent's data URI. On first creation
 * it passes that URI as a string to the URL fragment. The fragment checks isDownloadAllowed, and
 * its enqueue call closes this activity. Permission grants are forwarded to the fragment, and
 * promotions appear only when available. The menu either returns home or closes.
 */
package com.fennorel.alldownloader;

import android.app.DownloadManager;
import android.net.Uri;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;

import person.hardik.muliya.android.ulibs.util.AppUtils;
import person.hardik.muliya.android.ulibs.promotion.AppPromotions;

public class DownloadPluginActivity extends PermissionActivity implements DownloadEnqueuer {

    @Override
    public void enqueue(DownloadManager.Request request) {
        finish();//we directly exit from here
    }

    @Override
    protected void setUpContent(Bundle savedInstanceState) {
        super.setUpContent(savedInstanceState);
        // Only on first creation, since a recreated activity keeps its restored fragment; the
        // intent must carry data because toString is called on it without a null check.
        if(savedInstanceState==null) {
            Uri uri=getIntent().getData();
            addFragment(R.id.fragmentContainer, DownloadUrlActivity.newInstance(uri.toString()), null);
        }
        if(AppPromotions.hasPromotions(this)) {
            findViewById(R.id.app_promotion_header).setVisibility(View.VISIBLE);
            AppPromotions.showPromotions((ViewGroup) findViewById(R.id.appPromotionListFragmentContainer));
        }
    }

    @Override
    protected Integer getLayoutResId() {
        return R.layout.activity_download_plugin;
    }

    @Override
    public boolean isDownloadAllowed() {
        return checkPermissions();
    }

    @Override
    protected void onPermissionsGranted() {
        super.onPermissionsGranted();
        // The fragment is looked up by its class's canonical name; no match leaves null, and the
        // call below then throws.
        DownloadUrlActivity downloadUrlActivity=(DownloadUrlActivity) getSupportFragmentManager().findFragmentByTag(DownloadUrlActivity.class.getCanonicalName());
        downloadUrlActivity.onPermissionsGranted();
    }

    @Override
        public boolean onCreateOptionsMenu(Menu menu) {
            // Inflate the menu; this adds items to the action bar if it is present.
            getMenuInflater().inflate(R.menu.activity_download_plugin, menu);
            return true;
        }

        @Override
        public boolean onOptionsItemSelected(MenuItem item) {
            // Handle item selection
            switch (item.getItemId()) {
                case R.id.action_home:
                    // Home is started before finish, so Back from there does not return to this
                    // screen.
                    startActivity(AppUtils.getHomeIntent(this));
                    finish();
                    return true;
                case R.id.action_close:
                    finish();
                    return true;
                default:
                    return super.onOptionsItemSelected(item);
            }
        }
}
