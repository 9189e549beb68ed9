/*
 * Handles the dismiss button of the rate dialog. It saves the do-not-show choice if its checkbox
 * is ticked, then closes the dialog.
 */
package com.fennorel.alldownloader.rate;

import android.view.View;

class NegativeClickListener implements View.OnClickListener {

    final View rootView;
    final RateDialog dialog;

    NegativeClickListener(RateDialog dialog, View rootView) {
        this.dialog = dialog;
        this.rootView = rootView;
    }

    @Override
    public void onClick(View view) {
        dialog.saveDoNotShow(rootView);
        dialog.getDialog().dismiss();
    }
}
