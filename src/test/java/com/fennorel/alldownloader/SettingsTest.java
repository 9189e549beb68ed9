/*
 * Opens SettingsActivity and checks its preference fragment: the titles of the sound and vibration
 * entries, a silent ringtone shown as the silent word, vibration on by default, the summary
 * updating when a sound is chosen, and Home finishing the screen.
 */
package com.fennorel.alldownloader;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.preference.CheckBoxPreference;
import android.preference.Preference;
import android.preference.PreferenceFragment;
import android.preference.PreferenceManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class SettingsTest {

    @Test
    public void showsSoundAndVibrationWithTheSoundAsSummary() {
        // An empty ringtone value is stored before launch and is expected to read as silent in the
        // summary.
        PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication()).edit()
                .putString("notifications_ringtone", "").commit();
        SettingsActivity activity = Robolectric.buildActivity(SettingsActivity.class).setup().get();
        Screens.idle();
        PreferenceFragment fragment = (PreferenceFragment) activity.getFragmentManager().findFragmentById(android.R.id.content);
        Preference ringtone = fragment.findPreference("notifications_ringtone");
        CheckBoxPreference vibrate = (CheckBoxPreference) fragment.findPreference("notifications_vibrate");
        assertEquals(activity.getString(R.string.pref_title_ringtone), ringtone.getTitle().toString());
        assertEquals(activity.getString(R.string.pref_title_vibrate), vibrate.getTitle().toString());
        assertEquals(activity.getString(R.string.pref_ringtone_silent), ringtone.getSummary().toString());
        // Vibration is on when no value has been stored.
        assertTrue(vibrate.isChecked());

        // A chosen sound replaces the silent word (this host has no ringtones to name).
        ringtone.getOnPreferenceChangeListener().onPreferenceChange(ringtone, "content://settings/system/notification_sound");
        assertNotEquals(activity.getString(R.string.pref_ringtone_silent), String.valueOf(ringtone.getSummary()));

        // The Home button finishes the activity.
        shadowOf(activity).clickMenuItem(android.R.id.home);
        assertTrue(activity.isFinishing());
    }
}
