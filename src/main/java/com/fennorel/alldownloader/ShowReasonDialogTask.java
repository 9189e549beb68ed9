/*
 * Shows the permission-reason dialog tagged TAG_DIALOG_PERMISSION_REASON. Its positive button
 * leads PermissionActivity.onPositiveClick to request storage permission.
 */
package com.fennorel.alldownloader;

import person.hardik.muliya.android.ulibs.ui.dialog.AlertDialogFragment;

class ShowReasonDialogTask implements Runnable {

    final PermissionActivity activity;

    ShowReasonDialogTask(PermissionActivity permissionActivity) {
        this.activity = permissionActivity;
    }

    @Override
    public void run() {
        AlertDialogFragment dialogFragment =new AlertDialogFragment();
        // The tag given to show() is how PermissionActivity's dialog callbacks tell this dialog
        // apart from the settings dialog.
        dialogFragment.setTitle(activity.getString(R.string.dialog_title_permission_reason))
            .setMessage(activity.getString(R.string.msg_dialog_permision_reason))
            .setPositiveButton(activity.getString(R.string.btn_grant_permission_reason_dialog))
            .show(activity.getSupportFragmentManager(), "TAG_DIALOG_PERMISSION_REASON");
    }
}
