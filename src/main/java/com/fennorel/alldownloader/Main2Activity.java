package com.fennorel.alldownloader;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.Menu;
import android.view.MenuItem;

import java.io.File;
import java.util.List;

import person.hardik.muliya.android.ulibs.ui.activity.AdBannerActivity;

/**
 * The main screen: lists the download folder, opens folders on the back stack and starts new
 * downloads. Started from a finished download, it opens the folders down to that file.
 */
public class Main2Activity extends AdBannerActivity implements FileDirectoryCallback, OnHelpInteractionListener {

    @Override
    protected void setUpContent(Bundle savedInstanceState) {
        super.setUpContent(savedInstanceState);
        findViewById(R.id.addDownloadButton).setOnClickListener(new AddDownloadClickListener(this));
        if (savedInstanceState == null) {
            DownloadInfo downloadInfo = getIntent().getParcelableExtra("DOWNLOAD_INFO");
            if (downloadInfo != null && downloadInfo.getLocalUri() != null) {
                showFile(FileUtils.getParentFolders(Uri.parse(downloadInfo.getLocalUri())));
            } else {
                addFragment(R.id.fragmentContainer, FileListFragment.newInstance(FileUtils.DOWNLOAD_DIR, null), null);
            }
            App.instance.getPromotion().trackEvent(1, this);
        }
    }

    /**
     * Lists the download folder scrolled to the first item, then each deeper folder on the back
     * stack, scrolled to the next item.
     */
    private void showFile(List<File> items) {
        Fragment visible = FileListFragment.newInstance(FileUtils.DOWNLOAD_DIR, items.get(0));
        addFragment(R.id.fragmentContainer, visible, null);
        for (int i = 0; i < items.size() - 1; i++) {
            Fragment next = FileListFragment.newInstance(items.get(i), items.get(i + 1));
            showOver(next, visible);
            visible = next;
        }
    }

    @Override
    public void onDirectoryOpened(File file) {
        showOver(FileListFragment.newInstance(file, null), getVisibleFragment());
    }

    /**
     * Adds the fragment over the visible one, which is hidden until Back pops the new one. Replacing
     * would not do here: the support library's pop of a replace that also hides the replaced
     * fragment re-adds it outside its container.
     */
    private void showOver(Fragment fragment, Fragment visible) {
        addFragmentWithTag(R.id.fragmentContainer, fragment, fragment.getClass().getCanonicalName(), visible);
    }

    private Fragment getVisibleFragment() {
        return getSupportFragmentManager().findFragmentById(R.id.fragmentContainer);
    }

    @Override
    protected Integer getLayoutResId() {
        return R.layout.activity_main2;
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_main2, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case R.id.action_help:
                showOver(HelpFragment.newInstance(false), getVisibleFragment());
                return true;
            case R.id.action_settings:
                startActivity(new Intent(this, SettingsActivity.class));
                return true;
            default:
                return super.onOptionsItemSelected(item);
        }
    }
}
