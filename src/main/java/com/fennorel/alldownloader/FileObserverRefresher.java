/*
 * Watches one FileListFragment directory and schedules a list reload for every event, ignoring the
 * event type and path.
 */
package com.fennorel.alldownloader;

import android.os.FileObserver;

class FileObserverRefresher extends FileObserver {
    final FileListFragment fragment;

    FileObserverRefresher(FileListFragment fragment, String path, int mask) {
        super(path, mask);
        this.fragment = fragment;
    }

    @Override
    public void onEvent(int event, String path) {
        // FileObserver calls onEvent on its own thread, so the reload is handed to
        // MainThreadPoster instead of running here.
        MainThreadPoster.post(new FileObserverTask(this));
    }

}
