/*
 * Runs the write-external-storage permission flow through dialogs and system requests.
 * checkPermissions returns true when the permission is held. Otherwise it starts a request, either
 * at once or after a reason dialog queued with runWhenResumed. The request result then calls
 * onPermissionsGranted, loops back through recheckPermission, or offers a settings dialog. The
 * dialogs report back by tag to onPositiveClick and onCancelled. Returning from app settings under
 * REQUEST_CODE_APP_SETTINGS checks the permission again in onActivityResult.
 */
package com.fennorel.alldownloader;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;

import person.hardik.muliya.android.ulibs.ui.activity.AdBannerActivity;
import person.hardik.muliya.android.ulibs.ui.dialog.AlertDialogCallback;
import person.hardik.muliya.android.ulibs.util.IntentUtil;

/**
 * Storage-permission flow. Subclasses override onPermissionsGranted and react to the grant there,
 * not to the return value of checkPermissions.
 */
public abstract class PermissionActivity extends AdBannerActivity implements AlertDialogCallback {

    /**
     * Hook with an empty default. It is called after a grant in the request result, or on return
     * from settings with the permission held.
     */
    protected void onPermissionsGranted() {

    }

    @Override
    public void onPositiveClick(String tag) {
        // These tags match the ones passed to show() in ShowReasonDialogTask and
        // ShowSettingsDialogTask; other tags are ignored.
        if ("TAG_DIALOG_PERMISSION_REASON".equals(tag)) {
            requestStoragePermission();
        } else if ("TAG_DIALOG_PERMISSION_SETTING".equals(tag)) {
            Intent intent = IntentUtil.createAppSettingsIntent(this);
            // The request code lets onActivityResult recognise the return from settings and check
            // again.
            startActivityForResult(intent, REQUEST_CODE_APP_SETTINGS);
        }
    }

    @Override
    public void onNegativeClick(String tag) {
    }

    @Override
    public void onDismissed(String tag) {
    }

    @Override
    public void onCancelled(String tag) {
        // Cancelling either dialog runs the check again, which shows the reason dialog or requests
        // again while the permission is still missing.
        if ("TAG_DIALOG_PERMISSION_REASON".equals(tag)) {
            recheckPermission();
        } else if ("TAG_DIALOG_PERMISSION_SETTING".equals(tag)) {
            recheckPermission();
        }
    }

    /**
     * Id to identify a storage permission request.
     */
    public static final int REQUEST_CODE_STORAGE_PERMISSION = 11;

    /**
     * Differs from REQUEST_CODE_STORAGE_PERMISSION so that onActivityResult reacts only to the
     * return from settings.
     */
    public static final int REQUEST_CODE_APP_SETTINGS = 1234;

    protected boolean checkPermissions() {
        boolean hasPermission = ContextCompat.checkSelfPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE)
                == PackageManager.PERMISSION_GRANTED;
        if (!hasPermission) {
            // When shouldShowRequestPermissionRationale reports true, the reason dialog comes first; otherwise the request goes out
            // at once.
            if (ActivityCompat.shouldShowRequestPermissionRationale(this, Manifest.permission.WRITE_EXTERNAL_STORAGE)) {

                runWhenResumed(new ShowReasonDialogTask(this));

            } else {
                requestStoragePermission();
            }
        }
        // A false result reflects only the state at call time; the request started above finishes
        // later.
        return hasPermission;
    }

    protected void recheckPermission(){
        checkPermissions();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        switch (requestCode) {
            case REQUEST_CODE_APP_SETTINGS:
                // When the permission is still missing, checkPermissions also starts the request
                // or reason dialog again.
                if (checkPermissions()) {
                    onPermissionsGranted();
                }
                break;
            default:
                break;
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        switch (requestCode) {
            case PermissionActivity.REQUEST_CODE_STORAGE_PERMISSION: {
                // If request is cancelled, the result arrays are empty.
                if (grantResults.length > 0
                        && grantResults[0] == PackageManager.PERMISSION_GRANTED) {

                    onPermissionsGranted();
                } else {

                    // Depending on shouldShowRequestPermissionRationale, a denial either loops back through the reason dialog or
                    // offers app settings.
                    if (ActivityCompat.shouldShowRequestPermissionRationale(this, Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
                        recheckPermission();
                    } else {
                        runWhenResumed(new ShowSettingsDialogTask(this));
                    }
                }
            }
        }
    }

    protected void requestStoragePermission() {
        ActivityCompat.requestPermissions(
            this,
            new String[]{
                Manifest.permission.WRITE_EXTERNAL_STORAGE
            },
            REQUEST_CODE_STORAGE_PERMISSION
        );
    }
}
