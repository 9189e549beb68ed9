/*
 * Marker for hosts of BrowserHelpFragment; it declares no methods.
 */
package com.fennorel.alldownloader;

public interface BrowserHelpHost {
}
