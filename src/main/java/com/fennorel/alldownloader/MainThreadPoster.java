package com.fennorel.alldownloader;

import android.os.Handler;
import android.os.Looper;

/**
 * Hands work from worker threads to the main thread.
 */
final class MainThreadPoster {

    static void post(Runnable runnable) {
        new Handler(Looper.getMainLooper()).post(runnable);
    }
}
