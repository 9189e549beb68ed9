package com.fennorel.alldownloader;

/**
 * The kinds of file that FileUtils tells apart by path, for icons, folders and MIME types.
 */
public enum FileType {
    DIRECTORY, APK, AUDIO, VIDEO, PDF, IMAGE, WORD, EXCEL, DOC, COMPRESSED, UNKNOWN
}
