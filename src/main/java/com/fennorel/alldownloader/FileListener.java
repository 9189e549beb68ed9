/*
 * Receives menu clicks made in action mode, with the current selection, and single taps that
 * choose a file.
 */
package com.fennorel.alldownloader;

import android.view.MenuItem;

import com.bignerdranch.android.multiselector.MultiSelector;

interface FileListener {

    boolean onActionItem(MenuItem menuItem, MultiSelector selection);

    void onFileChosen(FileItem file);

}
