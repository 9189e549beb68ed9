/*
 * Applies the results computed by a ThumbnailLoader to the row's views. The position check is
 * repeated because the holder may have been rebound while loading ran, and stale results must not
 * land on another row.
 */
package com.fennorel.alldownloader;

import android.graphics.Bitmap;

class ThumbnailUpdater implements Runnable {
    final ThumbnailLoader loader;

    final Bitmap thumbnail;
    final String sizeText;
    final Integer childCount;

    ThumbnailUpdater(ThumbnailLoader loader, Bitmap thumbnail, String sizeText, Integer childCount) {
        this.loader = loader;
        this.thumbnail = thumbnail;
        this.sizeText = sizeText;
        this.childCount = childCount;
    }

    @Override
    public void run() {
        if (loader.position == loader.holder.getPosition()) {
            loader.holder.iconView.setImageBitmap(thumbnail);
            loader.holder.sizeView.setText(sizeText);
            if (childCount != null) {
                loader.holder.extraInfoView.setText(String.valueOf(childCount));
            } else {
                // Cleared explicitly so that a recycled row does not keep a previous directory's
                // count.
                loader.holder.extraInfoView.setText("");
            }
        }
    }
}
