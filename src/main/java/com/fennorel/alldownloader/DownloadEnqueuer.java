/*
 * Contract for hosts that decide whether downloads are allowed and enqueue platform download
 * requests.
 */
package com.fennorel.alldownloader;

import android.app.DownloadManager;

public interface DownloadEnqueuer {
    boolean isDownloadAllowed();
    void enqueue(final DownloadManager.Request request);
}
