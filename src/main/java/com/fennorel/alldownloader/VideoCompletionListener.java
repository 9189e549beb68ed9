/*
 * Restarts the tutorial video each time it finishes, so it plays in a loop while the fragment
 * holds its view.
 */
package com.fennorel.alldownloader;

import android.media.MediaPlayer;

class VideoCompletionListener
    implements MediaPlayer.OnCompletionListener {

    final VideoTutorialFragment fragment;

    VideoCompletionListener(VideoTutorialFragment fragment) {

        this.fragment = fragment;
    }

    @Override
    public void onCompletion(MediaPlayer mp) {
        if(fragment.videoView != null) {
            fragment.videoView.start();
        }
    }
}
