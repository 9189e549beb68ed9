/*
 * Wraps one File so a list row can hold it and hand it back.
 */
package com.fennorel.alldownloader;

import java.io.File;

public class FileItem {
    private File file;

    public FileItem(File file) {
        this.file = file;
    }

    public File getFile() {
        return file;
    }
}
