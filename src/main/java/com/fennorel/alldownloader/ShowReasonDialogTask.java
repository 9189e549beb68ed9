package com.fennorel.alldownloader;

import person.hardik.muliya.android.ulibs.ui.dialog.AlertDialogFragmentSupport;

/**
 * Shows the reason dialog. Its positive button, through the tag, triggers
 * requestStoragePermission.
 */
class ShowReasonDialogTask implements Runnable {

    final PermissionActivity activity;

    ShowReasonDialogTask(PermissionActivity permissionActivity) {
        this.activity = permissionActivity;
    }

    @Override
    public void run() {
        AlertDialogFragmentSupport dialogFragment =new AlertDialogFragmentSupport();
        dialogFragment.title(activity.getString(R.string.dialog_title_permission_reason))
            .message(activity.getString(R.string.msg_dialog_permision_reason))
            .positiveText(activity.getString(R.string.btn_grant_permission_reason_dialog))
            .show(activity.f(), "TAG_DIALOG_PERMISSION_REASON");
    }
}
