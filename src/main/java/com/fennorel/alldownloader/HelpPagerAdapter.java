/*
 * Supplies the three help pages in fixed order: browser help, download-URL help and the video
 * tutorial. The onboarding flag given at construction reaches only the video page.
 */
package com.fennorel.alldownloader;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

public class HelpPagerAdapter extends FragmentPagerAdapter {
	private final boolean isOnboarding;

	public HelpPagerAdapter(FragmentManager fm, boolean isOnboarding) {
		super(fm);
		this.isOnboarding = isOnboarding;
	}

	@Override
	public int getCount() {
		// Must stay in step with the cases in getItem and the three indicators in HelpFragment.
		return 3;
	}

	@Override
	public Fragment getItem(int position) {
		Fragment fragment = null;
		switch (position) {
		case 0:
			fragment = BrowserHelpFragment.newInstance();
			break;
		case 1:
			fragment = DownloadUrlHelpFragment.newInstance(null, null);
			break;
		case 2:
			fragment = VideoTutorialFragment.newInstance(isOnboarding);
			break;
		default:
			break;
		}
		return fragment;
	}
}
