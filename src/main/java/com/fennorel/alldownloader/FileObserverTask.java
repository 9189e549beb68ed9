/*
 * Runnable that reloads the file list of the fragment that owns the given observer.
 */
package com.fennorel.alldownloader;

class FileObserverTask implements Runnable {
    final FileObserverRefresher observer;

    FileObserverTask(FileObserverRefresher fileObserverRefresher) {
        this.observer = fileObserverRefresher;
    }

    @Override
    public void run() {
        observer.fragment.reloadFiles();
    }
}
