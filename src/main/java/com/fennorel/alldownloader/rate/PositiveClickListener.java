/*
 * Handles the rate button of the rate dialog. It opens this app's store page if some activity can
 * handle that intent. It then saves the do-not-show choice and closes the dialog.
 */
package com.fennorel.alldownloader.rate;

import android.content.Intent;
import android.content.res.Resources;
import android.support.v4.app.FragmentActivity;
import android.view.View;

import person.hardik.muliya.android.ulibs.util.IntentUtil;

class PositiveClickListener implements View.OnClickListener {

    final Resources resources;
    final View rootView;
    final FragmentActivity activity;
    final RateDialog dialog;

    PositiveClickListener(RateDialog dialog, Resources resources, View rootView, FragmentActivity activity) {
        this.dialog = dialog;
        this.resources = resources;
        this.rootView = rootView;
        this.activity = activity;
    }

    private void openStore(Resources resources) {
        Intent intent = IntentUtil.createAppPageIntent("com.fennorel.alldownloader", activity);
        boolean isActivityAvailable = IntentUtil.canHandle(activity, intent);
        // The store page opens only when canHandle reports a handler, so on a device with none
        // nothing opens, but the choice is still saved and the dialog still closes.
        if (isActivityAvailable) {
            dialog.startActivity(intent);
        }
    }

    @Override
    public void onClick(View view) {
        openStore(resources);
        dialog.saveDoNotShow(rootView);
        dialog.getDialog().dismiss();
    }
}
