/*
 * Toggles BrowserHelpFragment's extra paragraph on each click, choosing expand or collapse from
 * the link's tag.
 */
package com.fennorel.alldownloader;

import android.view.View;
import android.widget.TextView;

class MoreToggleListener implements View.OnClickListener{

    final BrowserHelpFragment fragment;
    final TextView more;
    final View view;
    final View more_text;

    MoreToggleListener(BrowserHelpFragment fragment,
                              TextView more,
                              View view,
                              View more_text) {

        this.fragment = fragment;
        this.more = more;
        this.view = view;
        this.more_text = more_text;
    }

    @Override
    public void onClick(View v) {
        // Tag 0 means collapsed, so the click expands; any other value collapses. The cast needs
        // an Integer tag, which the fragment sets through collapse before it registers this
        // listener.
        if((Integer) more.getTag() == 0) {
            fragment.expand(view, more, more_text);
        } else {
            fragment.collapse(view, more, more_text);
        }
    }
}
