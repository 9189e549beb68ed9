/*
 * Process-wide store for two first-run flags, kept in a private SharedPreferences file. setContext
 * must be called before any getter or setter, because each one opens the preferences through the
 * stored context.
 */
package com.fennorel.alldownloader;

import android.content.Context;
import android.content.SharedPreferences;

public class PreferencesManager {
	private static final PreferencesManager INSTANCE = new PreferencesManager();
	private static final String PREFERENCES_FILE_NAME = "PREFERENCES_FILE_NAME";
	private static final String KEY_SHOW_HELP_ON_START = "KEY_SHOW_HELP_ON_START";
	private static final String KEY_GET_STARTED = "KEY_GET_STARTED";
	private Context context;

	private PreferencesManager() {

	}

	public static PreferencesManager getInstance() {
		return INSTANCE;
	}

	private SharedPreferences getPreferences() {
		return context.getSharedPreferences(PREFERENCES_FILE_NAME, Context.MODE_PRIVATE);
	}

	public void setContext(Context context) {
		this.context = context;
	}

	public void setShowHelpOnStart(boolean show) {
		getPreferences().edit().putBoolean(KEY_SHOW_HELP_ON_START, show)
				.commit();
	}

	public boolean isShowHelpOnStart() {
		// Defaults to true, so help shows on start until something stores false.
		return getPreferences().getBoolean(KEY_SHOW_HELP_ON_START, true);
	}
	
	public void setGetStartedShown()
	{
		// The flag only ever changes from false to true, and commit writes it synchronously before
		// returning.
		getPreferences().edit().putBoolean(KEY_GET_STARTED, true)
		.commit();
	}

	public boolean isGetStartedShown() {
		return getPreferences().getBoolean(KEY_GET_STARTED, false);
	}
}
