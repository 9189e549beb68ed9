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
		return 3;
	}

	@Override
	public Fragment getItem(int position) {
		Fragment dummyFragment = null;
		switch (position) {
		case 0:
			dummyFragment = BrowserHelpFragment.newInstance();
			break;
		case 1:
			dummyFragment = DownloadUrlHelpFragment.newInstance(null, null);
			break;
		case 2:
			dummyFragment = VideoTutorialFragment.newInstance(isOnboarding);
			break;
		default:
			break;
		}
		return dummyFragment;
	}
}
