/*
 * Backs a RecyclerView of files, each wrapped in a FileItem, after passing the array to
 * FileUtils.sortByName. All row holders share one MultiSelector. ItemClickListener and
 * ActionCallback reach back into this adapter for the selector, the listener and the current
 * actionMode. Binding a row sets its name, redraws its selection state, attaches a click listener
 * and queues a thumbnail load on a background thread.
 */
package com.fennorel.alldownloader;

import android.content.Context;
import android.support.v7.view.ActionMode;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.bignerdranch.android.multiselector.ModalMultiSelectorCallback;
import com.bignerdranch.android.multiselector.MultiSelector;

import java.io.File;
import java.util.concurrent.Executor;
import java.util.concurrent.Executors;

public class FileListAdapter extends RecyclerView.Adapter<FileViewHolder> {

    /**
     * This is static, so every adapter shares one worker thread, and queued ThumbnailLoader jobs
     * run one at a time in the order rows were bound.
     */
    private static final Executor executor = Executors.newSingleThreadExecutor();
    private FileItem[] files;
    ModalMultiSelectorCallback actionCallback;
    FileListener listener;
    MultiSelector selection = new MultiSelector();
    public ActionMode actionMode;

    public FileListAdapter(File[] files, Context context, FileListener listener) {
        FileUtils.sortByName(files);
        this.files = new FileItem[files.length];
        // Builds one FileItem per File at the same index, so adapter positions match the array
        // order.
        for (int i=0;i<files.length;i++) {
            FileItem item = new FileItem(files[i]);
            this.files[i] = item;
        }
        actionCallback = new ActionCallback(this, selection);
        this.listener = listener;
    }

    @Override public FileViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return inflateViewHolder(parent, viewType);
    }

    public FileViewHolder inflateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.file_list_item, parent, false);
        return new FileViewHolder(this, view, selection);
    }

    public void selectAll() {
        for (int i=0;i<files.length;i++) {
            // The position is also passed as the item id. notifyDataSetChanged then rebinds every
            // row so each one shows it is selected.
            selection.setSelected(i, i, true);
        }
        notifyDataSetChanged();
    }

    @Override public void onBindViewHolder(FileViewHolder viewHolder, int i) {
        bindItem(viewHolder, i);
    }

    public void bindItem(FileViewHolder holder, int i) {
        holder.file = files[i];
        holder.position = i;
        holder.nameView.setText(files[i].getFile().getName());
        holder.updateBackground();
        // A new loader is queued on every bind, so quick scrolling can queue several loaders for
        // the same holder.
        executor.execute(new ThumbnailLoader(holder, i));
        // The listener is replaced on every bind, so it always refers to this holder with its
        // current file.
        holder.itemView.setOnClickListener(new ItemClickListener(this, holder));
    }

    @Override public int getItemCount() {
        return files.length;
    }

    /**
     * Rebuilds the items the same way the constructor does but notifies no observers; the list
     * shows the new files only after the caller calls a notify method.
     */
    public void setFiles(File[] files) {
        FileUtils.sortByName(files);
        this.files = new FileItem[files.length];
        for (int i=0;i<files.length;i++) {
            FileItem item = new FileItem(files[i]);
            this.files[i] = item;
        }
    }

    public FileItem[] getFiles() {
        return files;
    }
}
