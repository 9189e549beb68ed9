/*
 * Told when a size lookup begins, then given its result, which is -1 if unknown.
 */
package com.fennorel.alldownloader.filesize;

public interface SizeCallback {
    void onStart();
    void onSizeLoaded(int size);
}
