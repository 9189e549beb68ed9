/*
 * Builds the app-rating dialog from a custom layout and attaches the rate and dismiss buttons to
 * listeners. Both listeners receive this fragment and the same inflated root view. Each calls
 * saveDoNotShow with that view and then dismisses the dialog. saveDoNotShow calls markClosed on
 * the application's promotion object only when the doNotShow checkbox is ticked.
 */
package com.fennorel.alldownloader.rate;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.res.Resources;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.FragmentActivity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.CheckBox;

import com.fennorel.alldownloader.App;
import com.fennorel.alldownloader.R;

public class RateDialog extends DialogFragment {

    void saveDoNotShow(View rootView) {
        CheckBox doNotShow = (CheckBox) rootView.findViewById(R.id.doNotShow);
        if (doNotShow.isChecked()) {
            Context appContext = doNotShow.getContext().getApplicationContext();
            // The application context must be App, or this cast throws.
            App app = (App) appContext;
            app.getPromotion().markClosed(app);
        }
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        FragmentActivity activity = getActivity();
        AlertDialog.Builder builder = new AlertDialog.Builder(activity);
        LayoutInflater inflater = activity.getLayoutInflater();
        // The layout is inflated with no parent because the AlertDialog hosts it through setView;
        // passing this one root to both listeners means they read the same checkbox.
        View rootView = inflater.inflate(R.layout.layout_apprate_dialog, null);
        Resources resources = activity.getResources();
        View button = rootView.findViewById(R.id.dialogPositiveButton);
        PositiveClickListener positiveClickListener = new PositiveClickListener(this, resources, rootView, activity);
        button.setOnClickListener(positiveClickListener);
        button = rootView.findViewById(R.id.dialogNegativeButton);
        NegativeClickListener negativeClickListener = new NegativeClickListener(this, rootView);
        button.setOnClickListener(negativeClickListener);
        builder.setView(rootView);
        return builder.create();
    }
}
