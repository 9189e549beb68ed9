package com.fennorel.alldownloader;

import android.support.v7.view.ActionMode;
import android.view.Menu;
import android.view.MenuItem;

import com.a.a.a.a;
import com.a.a.a.b;

import java.util.List;

class ActionCallback extends a {

    final FileListAdapter adapter;

    ActionCallback(FileListAdapter adapter, b selection) {
        super(selection);
        this.adapter = adapter;
    }

    @Override
    public boolean a(ActionMode mode, Menu menu) {
        mode.getMenuInflater().inflate(R.menu.menu_file_item_multi_choice, menu);
        // The adapter keeps the live mode so that a click can end it once nothing is selected.
        adapter.actionMode = mode;
        return true;
    }

    @Override
    public boolean b(ActionMode mode, Menu menu) {
        return true;
    }

    @Override
    public void a(ActionMode mode) {
        super.a(mode);
        // Every position the selection lists is redrawn, so those rows lose their selected look
        // when the mode ends.
        for (Integer position : (List<Integer>) adapter.selection.c()) {
            int i = position;
            adapter.selection.a(i, 0L, false);
            adapter.notifyItemChanged(i);
        }
        adapter.selection.b();
        adapter.selection.a(false); // back to single selection
        // Cleared so that later code no longer sees a running mode.
        adapter.actionMode = null;
    }

    @Override public boolean a(ActionMode mode, MenuItem menuItem) {
        // The mode closes only when the listener reports the item as handled. The menu click
        // itself is always consumed.
        if (adapter.listener.onActionItem(menuItem, adapter.selection)) {
            mode.finish();
        }
        return true;
    }
}
