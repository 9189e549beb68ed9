/*
 * Handles the tutorial's continue button: it stores the start-up help choice, then signals the
 * fragment with a null Uri.
 */
package com.fennorel.alldownloader;

import android.net.Uri;
import android.view.View;
import android.widget.CheckBox;

class ContinueClickListener
    implements View.OnClickListener {

    final VideoTutorialFragment fragment;
    final CheckBox checkBox;

    ContinueClickListener(VideoTutorialFragment fragment,
                          CheckBox checkBox) {

        this.fragment = fragment;
        this.checkBox = checkBox;
    }

    @Override
    public void onClick(View v) {
        // A checked box turns start-up help off, so the preference stores the inverse.
        PreferencesManager.getInstance().setShowHelpOnStart(!checkBox.isChecked());
        fragment.notifyUriSelected((Uri) null);
    }
}
