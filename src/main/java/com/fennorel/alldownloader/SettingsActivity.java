/*
 * Hosts a preference fragment as the whole content view and gives other code static readers for
 * the two notification settings kept in the default shared preferences. The ringtone is stored as
 * a URI string, where an empty string means silent, and vibration defaults to on while unset.
 * bindPreferenceSummaryToValue connects summaryUpdater to a preference and runs it once with the
 * stored value, so the summary is correct before any change.
 */
package com.fennorel.alldownloader;

import android.content.Context;
import android.media.Ringtone;
import android.media.RingtoneManager;
import android.net.Uri;
import android.os.Bundle;
import android.preference.Preference;
import android.preference.PreferenceManager;
import android.text.TextUtils;
import android.view.MenuItem;

import person.hardik.muliya.android.ulibs.ui.activity.DelegatePreferenceActivity;

/**
 * Settings for the completion notification: its sound and whether it vibrates.
 */
public class SettingsActivity extends DelegatePreferenceActivity {
    /**
     * These keys must match the keys of the preferences shown in the fragment, since both readers
     * look them up by these names.
     */
    private static final String KEY_RINGTONE = "notifications_ringtone"; //NON-NLS
    private static final String KEY_VIBRATE = "notifications_vibrate"; //NON-NLS

    /**
     * Shows a preference's value as its summary: a ringtone's title, or the silent word when empty.
     */
    private static final Preference.OnPreferenceChangeListener summaryUpdater = new Preference.OnPreferenceChangeListener() {
        @Override
        public boolean onPreferenceChange(Preference preference, Object value) {
            // value must be non-null; bindPreferenceSummaryToValue passes "" rather than null for
            // a missing value.
            String stringValue = value.toString();
            if (TextUtils.isEmpty(stringValue)) {
                preference.setSummary(R.string.pref_ringtone_silent);
            } else {
                Context context = preference.getContext();
                // getRingtone returns null for a URI it cannot resolve, and in that case the
                // summary is cleared.
                Ringtone ringtone = RingtoneManager.getRingtone(context, Uri.parse(stringValue));
                preference.setSummary(ringtone == null ? null : ringtone.getTitle(context));
            }
            // Returning true lets the new value be saved.
            return true;
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        // On a restore the fragment manager re-creates the fragment itself, so adding it again
        // would stack a second copy.
        if (savedInstanceState == null) {
            getFragmentManager().beginTransaction().replace(android.R.id.content, new SettingsFragment()).commit();
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The action bar's Up arrow just closes this screen.
        if (item.getItemId() == android.R.id.home) {
            finish();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    /**
     * The chosen notification sound, or null when silent.
     */
    public static Uri getNotificationSound(Context context) {
        String value = PreferenceManager.getDefaultSharedPreferences(context).getString(KEY_RINGTONE, null);
        // Both an unset key (null) and the silent choice ("") give null.
        return TextUtils.isEmpty(value) ? null : Uri.parse(value);
    }

    public static boolean isVibrationEnabled(Context context) {
        // Vibration stays on until the user turns it off.
        return PreferenceManager.getDefaultSharedPreferences(context).getBoolean(KEY_VIBRATE, true);
    }

    /**
     * Shows the preference's current value as its summary now and after each change.
     */
    public static void bindPreferenceSummaryToValue(Preference preference) {
        preference.setOnPreferenceChangeListener(summaryUpdater);
        // The stored value is read with getString, so this fits only string-valued preferences
        // such as the ringtone; a boolean value would make getString throw ClassCastException.
        summaryUpdater.onPreferenceChange(preference, PreferenceManager
                .getDefaultSharedPreferences(preference.getContext()).getString(preference.getKey(), ""));
    }
}
