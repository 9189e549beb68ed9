package com.fennorel.alldownloader;

import android.view.MenuItem;

import com.a.a.a.b;

interface FileListener {

    /**
     * Returning true ends the action mode after the menu item runs.
     */
    boolean onActionItem(MenuItem menuItem, b selection);

    void onFileChosen(FileItem file);

}
