/*
 * Shows a help layout in which an underlined link hides or shows an extra paragraph. The link's
 * tag holds the state: 0 is collapsed and 1 is expanded. collapse and expand each set the tag and
 * the link text together, and MoreToggleListener reads the tag to choose which one to call next.
 */
package com.fennorel.alldownloader;

import android.content.Context;
import android.graphics.Paint;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

/**
 * Help page with one expandable paragraph. A host implementing BrowserHelpHost is kept only until
 * onDetach().
 */
public class BrowserHelpFragment extends Fragment {
    private BrowserHelpHost callback;

    public static BrowserHelpFragment newInstance() {
        BrowserHelpFragment fragment = new BrowserHelpFragment();
        return fragment;
    }

    public BrowserHelpFragment() {
        // Required empty public constructor
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_download_from_browser_help, container, false);
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        if (context instanceof BrowserHelpHost) {
            callback = (BrowserHelpHost) context;
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public void onDetach() {
        super.onDetach();
        callback = null;
    }

    /**
     * Sets tag 0, which MoreToggleListener reads as collapsed, hides the paragraph and shows the
     * collapsed title.
     */
    void collapse(View view, TextView more, View more_text) {
        more.setTag(0);
        more_text.setVisibility(View.GONE);
        more.setText(R.string.help_desc_more_title_colapsed);
    }

    /**
     * Sets tag 1; MoreToggleListener treats any non-zero tag as expanded.
     */
    void expand(View view, TextView more, View more_text) {
        more.setTag(1);
        more.setText(R.string.link_read_less);
        more_text.setVisibility(View.VISIBLE);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        View view = getView();

        final TextView more = (TextView) view.findViewById(R.id.tv_help_title_more);
        // ORs the underline flag into the existing paint flags so that flags already set stay on.
        more.setPaintFlags(more.getPaintFlags()| Paint.UNDERLINE_TEXT_FLAG);
        View more_text = view.findViewById(R.id.tv_help_more);

        // MoreToggleListener unboxes the tag as an Integer, so the link must carry a tag before it
        // can be tapped. This gives an untagged link tag 0 and leaves a tagged one unchanged.
        if(more.getTag() == null) {
            collapse(view, more, more_text);
        }

        more.setOnClickListener(new MoreToggleListener(this, more, view, more_text));
    }
}
