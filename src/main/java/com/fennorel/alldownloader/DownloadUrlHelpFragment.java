/*
 * Help screen for downloading from a typed URL. It inflates its layout, keeps a host implementing
 * DownloadUrlHelpHost between onAttach and onDetach, and copies two string arguments into fields
 * during onCreate.
 */
package com.fennorel.alldownloader;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

public class DownloadUrlHelpFragment extends Fragment {
    private static final String ARG_PARAM1 = "param1";
    private static final String ARG_PARAM2 = "param2";

    private String firstArg;
    private String secondArg;

    private DownloadUrlHelpHost callback;

    /**
     * Puts both parameters in the arguments Bundle so they survive when the framework recreates
     * the fragment through the empty constructor. Null values are stored as given.
     */
    public static DownloadUrlHelpFragment newInstance(String param1, String param2) {
        DownloadUrlHelpFragment fragment = new DownloadUrlHelpFragment();
        Bundle args = new Bundle();
        args.putString(ARG_PARAM1, param1);
        args.putString(ARG_PARAM2, param2);
        fragment.setArguments(args);
        return fragment;
    }

    public DownloadUrlHelpFragment() {
        // Required empty public constructor
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        return inflater.inflate(R.layout.fragment_download_with_url_help, container, false);
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // A host that does not implement the interface leaves callback null, without an error.
        if (context instanceof DownloadUrlHelpHost) {
            callback = (DownloadUrlHelpHost) context;
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // A fragment created without newInstance has no arguments, and both fields then stay null.
        if (getArguments() != null) {
            firstArg = getArguments().getString(ARG_PARAM1);
            secondArg = getArguments().getString(ARG_PARAM2);
        }
    }

    @Override
    public void onDetach() {
        super.onDetach();
        callback = null;
    }
}
