/*
 * Drives Main22Activity, the launch screen, through its start-up paths. A first start requests
 * storage access, then shows a get-started view, a three-page help pager with indicator dots, and
 * a checkbox that turns help off before Main2Activity starts. Other cases cover the rationale
 * dialog, the offer of app settings after a denial, and a library AlertDialogFragment with only a
 * negative button. launch() builds the activity through its whole lifecycle and drains the main
 * looper. allow() both grants the permission and delivers the result callback.
 */
package com.fennorel.alldownloader;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.AlertDialog;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.drawable.ColorDrawable;
import android.provider.Settings;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.CheckBox;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlertDialog;

import person.hardik.muliya.android.ulibs.ui.dialog.AlertDialogFragment;

@RunWith(RobolectricTestRunner.class)
public class LaunchTest {
    private static final String STORAGE = Manifest.permission.WRITE_EXTERNAL_STORAGE;

    /**
     * setup() runs create, start and resume. Draining the looper afterwards runs posted work such
     * as fragment commits, so later findViewById calls see the views.
     */
    private Main22Activity launch() {
        Main22Activity activity = Robolectric.buildActivity(Main22Activity.class).setup().get();
        Screens.idle();
        return activity;
    }

    /**
     * Granting in the shadow lets later permission checks pass. The explicit callback is what
     * moves the screen on, because the test calls it directly rather than relying on the request.
     */
    private static void allow(Main22Activity activity) {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(STORAGE);
        activity.onRequestPermissionsResult(PermissionActivity.REQUEST_CODE_STORAGE_PERMISSION,
                new String[]{STORAGE}, new int[]{PackageManager.PERMISSION_GRANTED});
        Screens.idle();
    }

    /**
     * Assumes the indicator background is a ColorDrawable; any other drawable would throw
     * ClassCastException here.
     */
    private static int color(View view) {
        return ((ColorDrawable) view.getBackground()).getColor();
    }

    @Test
    public void firstStartAsksForStorageThenWalksThroughHelpToTheMainScreen() {
        Main22Activity activity = launch();
        // Before the grant, the permission has been requested and the get-started view is absent.
        assertEquals(STORAGE, shadowOf(activity).getLastRequestedPermission().requestedPermissions[0]);
        assertNull(activity.findViewById(R.id.tv_get_started));

        allow(activity);
        activity.findViewById(R.id.tv_get_started).performClick();
        Screens.idle();

        ViewPager pager = (ViewPager) activity.findViewById(R.id.help_view_pager);
        // The first dot starts out highlighted. Moving to page 1 moves the highlight to the second
        // dot and clears the first.
        assertEquals(3, pager.getAdapter().getCount());
        int selected = activity.getResources().getColor(R.color.selectedTabColor);
        assertEquals(selected, color(activity.findViewById(R.id.indicator_item1)));
        pager.setCurrentItem(1);
        Screens.idle();
        assertEquals(selected, color(activity.findViewById(R.id.indicator_item2)));
        assertFalse(selected == color(activity.findViewById(R.id.indicator_item1)));
        pager.setCurrentItem(2);
        Screens.idle();

        ((CheckBox) activity.findViewById(R.id.checkBox)).setChecked(true);
        // With the checkbox ticked, Continue stores help-off and starts Main2Activity. A launch in
        // the same test then skips the help.
        activity.findViewById(R.id.btn_continue).performClick();
        assertFalse(PreferencesManager.getInstance().isShowHelpOnStart());
        assertEquals(Main2Activity.class.getName(),
                shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        // The launch screen finishes itself after handing off, so Back does not return to it.
        assertTrue(activity.isFinishing());

        // Later starts go straight to the main screen.
        Main22Activity later = launch();
        assertEquals(Main2Activity.class.getName(),
                shadowOf(later).getNextStartedActivity().getComponent().getClassName());
    }

    /**
     * Help stays on because the checkbox is never ticked. The second launch already has the
     * permission, so it opens the pager with no get-started view.
     */
    @Test
    public void laterStartsWithHelpStillOnOpenTheHelpDirectly() {
        Main22Activity activity = launch();
        allow(activity);
        activity.findViewById(R.id.tv_get_started).performClick();
        Screens.idle();

        Main22Activity later = launch();
        assertNull(later.findViewById(R.id.tv_get_started));
        assertTrue(later.findViewById(R.id.help_view_pager).isShown());
    }

    @Test
    public void aDialogGivenANegativeButtonShowsItAndClosesOnIt() {
        Main22Activity activity = launch();
        // The dialog is shown through the support fragment manager, so the looper must be drained
        // before the dialog exists.
        new AlertDialogFragment().setMessage("m").setNegativeButton("Later")
                .show(activity.getSupportFragmentManager(), "TAG");
        Screens.idle();
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("Later", dialog.getButton(AlertDialog.BUTTON_NEGATIVE).getText().toString());
        dialog.getButton(AlertDialog.BUTTON_NEGATIVE).performClick();
        Screens.idle();
        assertFalse(dialog.isShowing());
    }

    @Test
    public void reasonDialogRequestsThePermission() {
        // With the rationale flag set, the activity explains first: no request is made until the
        // dialog's positive button is pressed.
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager())
                .setShouldShowRequestPermissionRationale(STORAGE, true);
        Main22Activity activity = launch();
        assertEquals(null, shadowOf(activity).getLastRequestedPermission());

        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals(activity.getString(R.string.msg_dialog_permision_reason),
                shadowOf(dialog).getMessage().toString());
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        Screens.idle();
        assertEquals(STORAGE, shadowOf(activity).getLastRequestedPermission().requestedPermissions[0]);
    }

    @Test
    public void denialWithDontAskAgainOffersTheAppSettings() {
        Main22Activity activity = launch();
        // A denial delivered while the rationale flag is false leads to the dialog that offers the
        // app settings.
        activity.onRequestPermissionsResult(PermissionActivity.REQUEST_CODE_STORAGE_PERMISSION,
                new String[]{STORAGE}, new int[]{PackageManager.PERMISSION_DENIED});
        Screens.idle();

        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals(activity.getString(R.string.msg_permission_dialog), shadowOf(dialog).getMessage().toString());
        // Started intents come off a queue in order, so the earlier entry has to be taken before
        // the settings intent can be read.
        shadowOf(activity).getNextStartedActivityForResult(); // the permission request itself
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        Screens.idle();
        ShadowActivity.IntentForResult settings = shadowOf(activity).getNextStartedActivityForResult();
        assertEquals(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, settings.intent.getAction());
        // This request code is what lets the activity recognise the return from settings.
        assertEquals(PermissionActivity.REQUEST_CODE_APP_SETTINGS, settings.requestCode);

        // Allowed in settings: back in the app, the launch carries on.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(STORAGE);
        // The result carries code 0 and no data, so carrying on depends only on the permission
        // granted just before, not on the result itself.
        shadowOf(activity).receiveResult(settings.intent, 0, null);
        Screens.idle();
        assertNotNull(activity.findViewById(R.id.tv_get_started));
    }
}
