/*
 * Tests the rating prompt. Each open of Main2Activity counts as one event, and the date of the
 * first event is kept in the "AppRaterPreferences" preferences file. The prompt shows only after
 * the promotion lock is decremented far enough and three events have happened over at least a day.
 * Rating opens the store page, and "do not show" closes the prompt for good.
 */
package com.fennorel.alldownloader;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.ActivityInfo;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.widget.CheckBox;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class RatingTest {
    private Application app;

    @Before
    public void setUp() {
        app = RuntimeEnvironment.getApplication();
        // Makes sure the download folder exists before the main screen lists it.
        FileUtils.DOWNLOAD_DIR.mkdirs();
    }

    /**
     * Opens the main screen once, which counts one event, and returns it.
     */
    private Main2Activity openMainScreen() {
        Main2Activity activity = Robolectric.buildActivity(Main2Activity.class).setup().get();
        Screens.idle();
        return activity;
    }

    /**
     * The rater reads the wall clock, so the day is passed by dating its first event a day back.
     */
    private void aDayPasses() {
        SharedPreferences prefs = app.getSharedPreferences("AppRaterPreferences", 0);
        // Moves the stored first-event time back by 24 * 60 * 60 * 1000 = 86,400,000 ms. commit()
        // writes at once, so the next open reads the new value.
        prefs.edit().putLong("firstEventDate", prefs.getLong("firstEventDate", 0) - 24L * 60 * 60 * 1000).commit();
    }

    private Dialog openMainScreenThreeTimesOverADay() {
        openMainScreen();
        aDayPasses();
        openMainScreen();
        openMainScreen();
        return ShadowDialog.getLatestDialog();
    }

    @Test
    public void promptShowsOnceUnlockedAndRateOpensTheStorePage() {
        // A decrement of 4 unlocks the prompt, while noPromptWhileLocked shows that 3 does not.
        App.instance.getPromotion().decrementLockCount(4, app);
        ResolveInfo store = new ResolveInfo();
        store.activityInfo = new ActivityInfo();
        store.activityInfo.packageName = "com.example.store";
        store.activityInfo.name = "Store";
        Intent storePage = new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + app.getPackageName()));
        shadowOf(app.getPackageManager()).addResolveInfoForIntent(storePage, store);

        openMainScreen();
        openMainScreen();
        // Two opens on the same day are not enough.
        assertNull(ShadowDialog.getLatestDialog());
        aDayPasses();
        Main2Activity third = openMainScreen();
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());

        dialog.findViewById(R.id.dialogPositiveButton).performClick();
        // Rating starts the store page for this app from the third screen and closes the dialog.
        assertEquals(storePage.getData(), shadowOf(third).getNextStartedActivity().getData());
        assertTrue(!dialog.isShowing());
    }

    @Test
    public void dontShowAgainClosesThePromptForGood() {
        App.instance.getPromotion().decrementLockCount(4, app);
        Dialog dialog = openMainScreenThreeTimesOverADay();
        ((CheckBox) dialog.findViewById(R.id.doNotShow)).setChecked(true);
        dialog.findViewById(R.id.dialogNegativeButton).performClick();
        // With the box ticked, the negative button marks the promotion closed.
        assertTrue(App.instance.getPromotion().isClosed(app));

        // Clears the recorded dialogs, so a null result below means no new prompt appeared.
        ShadowDialog.reset();
        assertNull(openMainScreenThreeTimesOverADay());
    }

    @Test
    public void noPromptWhileLocked() {
        App.instance.getPromotion().decrementLockCount(3, app);
        assertNull(openMainScreenThreeTimesOverADay());
    }
}
