/*
 * Shows the dialog tagged TAG_DIALOG_PERMISSION_SETTING after a denial without rationale. Its
 * positive button leads PermissionActivity to open the app settings screen.
 */
package com.fennorel.alldownloader;

import person.hardik.muliya.android.ulibs.ui.dialog.AlertDialogFragment;

class ShowSettingsDialogTask implements Runnable {
    final PermissionActivity activity;

    ShowSettingsDialogTask(PermissionActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        AlertDialogFragment dialogFragment = new AlertDialogFragment();
        // Reuses the reason dialog's title; only the message, button text and tag differ.
        dialogFragment.setTitle(activity.getString(R.string.dialog_title_permission_reason))
            .setMessage(activity.getString(R.string.msg_permission_dialog))
            .setPositiveButton(activity.getString(R.string.btn_permission_dialog))
            .show(activity.getSupportFragmentManager(), "TAG_DIALOG_PERMISSION_SETTING");
    }
}
