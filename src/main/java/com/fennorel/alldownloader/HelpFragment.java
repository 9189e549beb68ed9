/*
 * Hosts a three-page help pager and keeps three indicator views in step with the selected page,
 * highlighting one and dimming the others. onActivityCreated finds the pager and indicators,
 * installs an adapter built from the IS_ONBOARDING argument, registers this fragment as the
 * page-change listener and paints the current page once. onPageSelected relies on the indicators
 * found there, and onDetach clears them along with the pager and listener. The host's
 * OnHelpInteractionListener is optional.
 */
package com.fennorel.alldownloader;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.VideoView;

/**
 * A simple {@link android.support.v4.app.Fragment} subclass. Use the
 * {@link HelpFragment#newInstance} factory method to create an instance of this
 * fragment.
 * 
 */
public class HelpFragment extends Fragment implements
		ViewPager.OnPageChangeListener {
	/**
	 * Kept across view recreation, so the same adapter is reused when the fragment's view is
	 * rebuilt.
	 */
	private HelpPagerAdapter adapter;
	private OnHelpInteractionListener listener;
	private ViewPager viewPager;
	private View indicator1;
	private View indicator2;
	private View indicator3;

	/**
	 * Use this factory method to create a new instance of this fragment using
	 * the provided parameters.
	 * 
	 * @return A new instance of fragment HelpFragment.
	 */
	public static HelpFragment newInstance(boolean isOnboarding) {
		// IS_ONBOARDING is read in onActivityCreated and passed through HelpPagerAdapter to the
		// video page.
		HelpFragment fragment = new HelpFragment();
		Bundle args = new Bundle();
		args.putBoolean("IS_ONBOARDING", isOnboarding);
		fragment.setArguments(args);
		return fragment;
	}

	public HelpFragment() {
		// Required empty public constructor
	}

	@Override
	public View onCreateView(LayoutInflater inflater,
			ViewGroup container, Bundle savedInstanceState) {
		// Inflate the layout for this fragment
		return inflater.inflate(R.layout.fragment_help, container,
				false);
	}

	@Override
	public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
	}

	@Override
	public void onAttach(Context context) {
		super.onAttach(context);
		// Unlike GetStartedFragment, a host without the interface is accepted and listener simply
		// stays null.
		if (context instanceof OnHelpInteractionListener) {
			listener = (OnHelpInteractionListener) context;
		}
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
	}

	@Override
	public void onPageSelected(int position) {
		// Positions outside 0 to 2 leave the indicators as they were; the adapter supplies exactly
		// three pages.
		switch (position) {
		case 0:
			indicator1.setBackgroundResource(R.color.selectedTabColor);
			indicator2.setBackgroundResource(R.color.unselectedTabColor);
			indicator3.setBackgroundResource(R.color.unselectedTabColor);
			break;
		case 1:
			indicator1.setBackgroundResource(R.color.unselectedTabColor);
			indicator2.setBackgroundResource(R.color.selectedTabColor);
			indicator3.setBackgroundResource(R.color.unselectedTabColor);
			break;
		case 2:
			indicator1.setBackgroundResource(R.color.unselectedTabColor);
			indicator2.setBackgroundResource(R.color.unselectedTabColor);
			indicator3.setBackgroundResource(R.color.selectedTabColor);
			// Searched across the activity's whole view hierarchy and possibly absent, hence the
			// null check; seeking to 0 makes the video start over each time the third page is
			// selected.
			VideoView v = (VideoView) getActivity().findViewById(
					R.id.video_view);
			if (v != null) {
				v.seekTo(0);
			}
			break;
		default:
			break;
		}

	}

	@Override
	public void onPageScrollStateChanged(int state) {
	}

	@Override
	public void onDetach() {
		super.onDetach();
		// The views found in onActivityCreated are released here and looked up again when the view
		// is recreated.
		listener = null;
		viewPager = null;
		indicator1 = null;
		indicator2 = null;
		indicator3 = null;
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		View view = getView();
		viewPager = (ViewPager) view.findViewById(R.id.help_view_pager);
		// Built with the child fragment manager because the pages are nested inside this fragment;
		// the arguments exist only when the fragment came from newInstance.
		if (adapter == null) {
			adapter = new HelpPagerAdapter(getChildFragmentManager(), getArguments()
					.getBoolean("IS_ONBOARDING"));
		}
		viewPager.setAdapter(adapter);
		indicator1 = view.findViewById(R.id.indicator_item1);
		indicator2 = view.findViewById(R.id.indicator_item2);
		indicator3 = view.findViewById(R.id.indicator_item3);
		viewPager.addOnPageChangeListener(this);
		// No page-change event fires for the page shown at setup, so the indicators are painted
		// for it directly.
		onPageSelected(viewPager.getCurrentItem());
	}

	@Override
	public Context getContext() {
		return  super.getContext();
	}
}
