/*
 * Runs the contextual action mode for selecting several files at once. When the mode is created,
 * it inflates the multi-choice menu and stores the mode on the adapter so row clicks can end it.
 * Menu clicks go to the adapter's listener. Teardown deselects and redraws the selected rows, then
 * puts the selector back into single-selection mode.
 */
package com.fennorel.alldownloader;

import android.support.v7.view.ActionMode;
import android.view.Menu;
import android.view.MenuItem;

import com.bignerdranch.android.multiselector.ModalMultiSelectorCallback;
import com.bignerdranch.android.multiselector.MultiSelector;

class ActionCallback extends ModalMultiSelectorCallback {

    final FileListAdapter adapter;

    ActionCallback(FileListAdapter adapter, MultiSelector selection) {
        super(selection);
        this.adapter = adapter;
    }

    @Override
    public boolean onCreateActionMode(ActionMode mode, Menu menu) {
        mode.getMenuInflater().inflate(R.menu.menu_file_item_multi_choice, menu);
        adapter.actionMode = mode;
        return true;
    }

    @Override
    public boolean onPrepareActionMode(ActionMode mode, Menu menu) {
        return true;
    }

    @Override
    public void onDestroyActionMode(ActionMode mode) {
        super.onDestroyActionMode(mode);
        // Each selected row is deselected and redrawn one at a time, so highlighted rows on screen
        // lose their highlight.
        for (int i : adapter.selection.getSelectedPositions()) {
            adapter.selection.setSelected(i, 0L, false);
            adapter.notifyItemChanged(i);
        }
        adapter.selection.clearSelections();
        adapter.selection.setSelectable(false); // back to single selection
        adapter.actionMode = null;
    }

    @Override public boolean onActionItemClicked(ActionMode mode, MenuItem menuItem) {
        // The mode ends only when the listener returns true; the click counts as consumed either
        // way.
        if (adapter.listener.onActionItem(menuItem, adapter.selection)) {
            mode.finish();
        }
        return true;
    }
}
