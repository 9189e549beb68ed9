package com.fennorel.alldownloader;

import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.bignerdranch.android.multiselector.MultiSelector;

public class FileViewHolder extends SelectableItemHolder implements View.OnLongClickListener {
    /**
     * Set on each bind to the adapter position this holder last showed.
     */
    int position;
    FileItem file;
    public View itemView;
    public TextView nameView;
    public ImageView iconView;
    public final TextView sizeView;
    public final TextView extraInfoView;
    final FileListAdapter adapter;
    private final MultiSelector selection;

    public FileViewHolder(FileListAdapter adapter, View itemView, MultiSelector selection) {
        super(itemView, selection);
        this.adapter = adapter;
        this.selection = selection;
        this.itemView = itemView;
        nameView = (TextView) itemView.findViewById(R.id.tv_file_name);
        iconView = (ImageView) itemView.findViewById(R.id.iv_file_icon);
        sizeView = (TextView) itemView.findViewById(R.id.tv_file_size);
        extraInfoView = (TextView) itemView.findViewById(R.id.tv_file_extra_info);
        this.itemView.setOnLongClickListener(this);
        this.itemView.setLongClickable(true);
    }

    public int getBoundPosition() {
        return position;
    }

    public FileItem getFile() {
        return file;
    }

    /**
     * Acts only while selection.isSelectable() is false. It then selects this row, redraws it and passes the
     * action callback to the activity. In every other case it returns false, which leaves the long
     * click unconsumed.
     */
    @Override
    public boolean onLongClick(View view) {
        boolean handled = false;
        if (!selection.isSelectable()) {
            selection.setSelectable(true);
            selection.setSelected(this, true);
            updateBackground();
            handled = true;
            // The view's context must be an AppCompatActivity, or this cast throws.
            AppCompatActivity activity = (AppCompatActivity) view.getContext();
            activity.startSupportActionMode(adapter.actionCallback);
        }
        return handled;
    }
}
