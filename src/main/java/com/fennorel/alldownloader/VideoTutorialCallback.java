/*
 * Receives the tutorial's result; ContinueClickListener passes null.
 */
package com.fennorel.alldownloader;

import android.net.Uri;

public interface VideoTutorialCallback {
    void onUriSelected(Uri uri);
}
