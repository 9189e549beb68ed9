/*
 * Marker for hosts of DownloadUrlHelpFragment; it declares no methods.
 */
package com.fennorel.alldownloader;

public interface DownloadUrlHelpHost {
}
