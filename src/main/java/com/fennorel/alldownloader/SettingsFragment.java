package com.fennorel.alldownloader;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.preference.PreferenceFragment;

@SuppressLint("NewApi")
public class SettingsFragment extends PreferenceFragment {
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		addPreferencesFromResource(R.xml.preferences);

		// Bind the ringtone preference's summary to its value, so the
		// summary is updated when the value changes.
		SettingsActivity.bindPreferenceSummaryToValue(this.findPreference("notifications_ringtone"));
	}
}
