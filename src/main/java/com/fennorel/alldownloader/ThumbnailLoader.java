/*
 * Loads a list row's thumbnail, its formatted size and, for a directory, its child count, then
 * posts them through MainThreadPoster as a ThumbnailUpdater. The work happens only if the holder
 * still shows the position this loader was created for, which skips rows recycled before it
 * started.
 */
package com.fennorel.alldownloader;

import android.graphics.Bitmap;
import android.net.Uri;

import java.io.File;

import person.hardik.muliya.android.ulibs.util.SizeFormatter;

public class ThumbnailLoader implements Runnable {
    FileViewHolder holder;
    int position;
    public ThumbnailLoader(FileViewHolder holder, int position) {
        this.holder = holder;
        this.position = position;
    }
    @Override
    public void run() {
        if (position == holder.getPosition()) {
            File file = holder.getFile().getFile();
            Bitmap thumbnail = FileUtils.getThumbnail(Uri.fromFile(file),
                    holder.iconView.getContext());
            String sizeText = SizeFormatter.formatSize(FileUtils.getFileSize(file));
            Integer count = null;
            if (file.isDirectory()) {
                File[] children = file.listFiles();
                // Null for plain files and for directories that cannot be listed; ThumbnailUpdater
                // then blanks the extra-info text.
                count = children == null ? null : children.length;
            }
            MainThreadPoster.post(new ThumbnailUpdater(this, thumbnail, sizeText, count));
        }
    }
}
