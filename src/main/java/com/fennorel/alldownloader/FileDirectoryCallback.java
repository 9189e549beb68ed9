/*
 * Callback through which a file list reports a directory the user opened.
 */
package com.fennorel.alldownloader;

import java.io.File;

public interface FileDirectoryCallback {

    public void onDirectoryOpened(File file);
}
