/*
 * Shows the get-started screen and reports a tap on its tv_get_started view to the hosting
 * activity through OnGetStartedListener. onAttach captures the host as the listener,
 * onActivityCreated wires the click through GetStartedClickListener, and onDetach clears the
 * listener, so the click path works only while the fragment is attached. newInstance stores two
 * strings in the arguments, and onCreate reads them back.
 */
package com.fennorel.alldownloader;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

public class GetStartedFragment extends Fragment {
    private String mParam1;
    private String mParam2;
	OnGetStartedListener listener;

    /**
     * Use this factory method to create a new instance of
     * this fragment using the provided parameters.
     *
     * @param param1 Parameter 1.
     * @param param2 Parameter 2.
     */

    public static GetStartedFragment newInstance(String param1, String param2) {
        GetStartedFragment fragment = new GetStartedFragment();
        Bundle args = new Bundle();
        args.putString("param1", param1);
        args.putString("param2", param2);
        fragment.setArguments(args);
        return fragment;
    }
    
    public GetStartedFragment() {
    }

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_get_started, container, false);
	}

	@Override
	public void onAttach(Context context) {
		super.onAttach(context);
		// A host that does not implement the listener is rejected at attach time with a
		// RuntimeException, so the mismatch surfaces at once rather than on the first click.
		if (context instanceof OnGetStartedListener) {
			listener = (OnGetStartedListener)context;
		} else {
			 throw new RuntimeException(context.toString()
	                    + " must implement OnFragmentInteractionListener");
		}
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            mParam1 = getArguments().getString("param1");
            mParam2 = getArguments().getString("param2");
        }
	}

	@Override
	public void onDetach() {
		super.onDetach();
		// Dropping the reference keeps the fragment from holding on to the activity it has left.
		listener = null;
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {		
		super.onActivityCreated(savedInstanceState);
		View rootView = getView();		
		// Wired here because getView returns the inflated layout only after onCreateView has run.
		rootView.findViewById(R.id.tv_get_started).setOnClickListener(new GetStartedClickListener(this));
	}
}
