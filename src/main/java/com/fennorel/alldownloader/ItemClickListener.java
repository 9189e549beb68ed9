/*
 * Handles a tap on a row. If tapSelection toggles the row, the row is redrawn, and action mode
 * ends once nothing is left selected. Otherwise the row's file goes to the listener, if one is
 * set.
 */
package com.fennorel.alldownloader;

import android.view.View;

class ItemClickListener implements View.OnClickListener {

    final FileListAdapter adapter;
    final FileViewHolder holder;

    ItemClickListener(FileListAdapter adapter, FileViewHolder holder) {
        this.adapter = adapter;
        this.holder = holder;
    }

    @Override
    public void onClick(View view) {
        if (!adapter.selection.tapSelection(holder)) {
            if (adapter.listener != null) {
                adapter.listener.onFileChosen(holder.file);
            }
        } else {
            holder.updateBackground();
            if (adapter.selection.getSelectedPositions().size() == 0) {
                adapter.actionMode.finish();
            }
        }
    }
}
