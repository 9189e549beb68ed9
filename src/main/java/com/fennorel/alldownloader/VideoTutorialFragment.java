/*
 * Plays a tutorial video from the app's raw resources in a loop and, in onboarding mode, shows a
 * continue button and a check box. videoView is set in onActivityCreated and started or resumed in
 * onResume. onPause pauses it and records the position to seek back to. Continue goes through
 * ContinueClickListener to notifyUriSelected, which reaches the host only if the host implements
 * VideoTutorialCallback.
 */
package com.fennorel.alldownloader;

import android.content.Context;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.VideoView;

public class VideoTutorialFragment extends Fragment
{
    /**
     * Set in onAttach only when the host implements VideoTutorialCallback; it is null otherwise
     * and after onDetach.
     */
    private VideoTutorialCallback callback;

    View continueButton;
    /**
     * Package-private because VideoCompletionListener reads it directly.
     */
    VideoView videoView;
    /**
     * Playback position in milliseconds, as returned by getCurrentPosition; 0 means start from the
     * beginning.
     */
    private int savedPosition;

    public static VideoTutorialFragment newInstance(boolean isOnboarding) {
        VideoTutorialFragment fragment = new VideoTutorialFragment();
        Bundle args = new Bundle();
        // The key must match the one read in onActivityCreated(Bundle).
        args.putBoolean("IS_ONBOARDING", isOnboarding); //NON-NLS
        fragment.setArguments(args);
        return fragment;
    }

    public VideoTutorialFragment() {
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        //Inflate layout for fragment.
        return inflater.inflate(R.layout.fragment_video_tutorial_help, container, false);
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);

        if (context instanceof VideoTutorialCallback) {
            callback = (VideoTutorialCallback) context;
        }
    }

    public void notifyUriSelected(Uri uri){
        // With no host, the notification is dropped.
        if(callback != null){
            callback.onUriSelected(uri);
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    /**
     * These references are dropped here, which is why onResume() and VideoCompletionListener check
     * videoView for null.
     */
    @Override
    public void onDetach() {
        super.onDetach();
        callback = null;
        videoView = null;
        continueButton = null;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        View view = getView();
        videoView = (VideoView) view.findViewById(R.id.video_view);
        // The URI addresses the raw resource by type and name, so the video must stay named
        // video_tutorial under res/raw.
        final Uri uri = Uri.parse("android.resource://"+ getContext().getPackageName() +"/raw/video_tutorial"); //NON-NLS
        videoView.setVideoURI(uri);
        // The completion listener restarts playback, which makes the video loop.
        videoView.setOnCompletionListener(new VideoCompletionListener(this));

        continueButton = view.findViewById(R.id.btn_continue);
        final CheckBox checkBox = (CheckBox) view.findViewById(R.id.checkBox);
        continueButton.setOnClickListener(new ContinueClickListener(this, checkBox));
        // getArguments() must hold IS_ONBOARDING; newInstance always sets it.
        if(getArguments().getBoolean("IS_ONBOARDING")){
            continueButton.setVisibility(View.VISIBLE);
            checkBox.setVisibility(View.VISIBLE);
        }else{
            continueButton.setVisibility(View.GONE);
            checkBox.setVisibility(View.GONE);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        if(videoView != null) {
            // A positive position, such as 42,000 ms saved on pause, is sought before starting; at
            // 0, playback simply starts.
            if (savedPosition > 0) {
                videoView.seekTo(savedPosition);
                videoView.start();
            } else {
                videoView.start();
            }
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        // Stores the position that onResume() seeks back to.
        savedPosition = videoView.getCurrentPosition();
        videoView.pause();
    }
}
