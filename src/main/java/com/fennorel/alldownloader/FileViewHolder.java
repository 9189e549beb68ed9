package com.fennorel.alldownloader;

import android.support.v7.a.ag;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.a.a.a.b;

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
    private final b selection;

    public FileViewHolder(FileListAdapter adapter, View itemView, b selection) {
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
     * Acts only while selection.a() is false. It then selects this row, redraws it and passes the
     * action callback to the activity. In every other case it returns false, which leaves the long
     * click unconsumed.
     */
    @Override
    public boolean onLongClick(View view) {
        boolean handled = false;
        if (!selection.a()) {
            selection.a(true);
            selection.a(this, true);
            updateBackground();
            handled = true;
            // The view's context must be an ag, or this cast throws.
            ag activity = (ag) view.getContext();
            activity.b(adapter.actionCallback);
        }
        return handled;
    }
}
