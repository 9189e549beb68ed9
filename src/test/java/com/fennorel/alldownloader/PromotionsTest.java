/*
 * Covers app promotion from the ulibs library. AppPromotionDialogActivity lists only promoted apps
 * that are not installed and opens a store page only when some app can take it. The same filtering
 * applies to the promotion rows in DownloadFailedDialogActivity and the header in
 * AddDownloadActivity. ExitActivity restarts the app only when launched from history. install()
 * registers a bare PackageInfo with the shadow package manager, which is enough for these screens
 * to treat the package as installed.
 */
package com.fennorel.alldownloader;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.DownloadManager;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageInfo;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import person.hardik.muliya.android.ulibs.promotion.ui.AppPromotionDialogActivity;
import person.hardik.muliya.android.ulibs.ui.activity.ExitActivity;

@RunWith(RobolectricTestRunner.class)
public class PromotionsTest {
    private final Application app = RuntimeEnvironment.getApplication();

    private void install(String packageName) {
        PackageInfo info = new PackageInfo();
        info.packageName = packageName;
        shadowOf(app.getPackageManager()).installPackage(info);
    }

    @Test
    public void dialogListsTheAppsNotInstalledAndATapOpensTheStorePage() {
        // A made-up store activity that resolves only the frog page; the other promoted app's page
        // resolves to nothing.
        ResolveInfo store = new ResolveInfo();
        store.activityInfo = new ActivityInfo();
        store.activityInfo.packageName = "com.example.store";
        store.activityInfo.name = "Store";
        Uri frogPage = Uri.parse("market://details?id=com.fennorel.jumping.frog");
        shadowOf(app.getPackageManager()).addResolveInfoForIntent(new Intent(Intent.ACTION_VIEW, frogPage), store);

        AppPromotionDialogActivity activity = Robolectric.buildActivity(AppPromotionDialogActivity.class).setup().get();
        Screens.idle();
        RecyclerView list = (RecyclerView) activity.findViewById(R.id.appInstallRecyclerView);
        // With nothing installed, two apps are listed, and the frog sits at position 1 with its
        // own name and description.
        assertEquals(2, list.getAdapter().getItemCount());
        View frog = list.findViewHolderForAdapterPosition(1).itemView;
        assertEquals(app.getString(R.string.appName_frog), ((TextView) frog.findViewById(R.id.tv_app_name)).getText().toString());
        assertEquals(app.getString(R.string.appDes_frog), ((TextView) frog.findViewById(R.id.tv_app_info)).getText().toString());

        frog.performClick();
        // The store page is started through the application context, so the check reads the
        // application's shadow rather than the activity's.
        assertEquals(frogPage, shadowOf(app).getNextStartedActivity().getData());
        // No app takes the other store page: the tap does nothing.
        list.findViewHolderForAdapterPosition(0).itemView.performClick();
        assertNull(shadowOf(app).getNextStartedActivity());
    }

    @Test
    public void installedAppsAreNotPromoted() {
        install("com.fennorel.funny.images");
        DownloadFailedDialogActivity failed = Robolectric.buildActivity(DownloadFailedDialogActivity.class,
                new Intent().putExtra("DOWNLOAD_INFO", new DownloadInfo(1, "a", DownloadManager.STATUS_FAILED, 0)))
                .setup().get();
        ViewGroup rows = (ViewGroup) failed.findViewById(R.id.appPromotionListFragmentContainer);
        // Once the images app is installed, only the frog row remains.
        assertEquals(1, rows.getChildCount());
        assertEquals(app.getString(R.string.appName_frog),
                ((TextView) rows.getChildAt(0).findViewById(R.id.tv_app_name)).getText().toString());

        // With both apps installed, the add screen hides its promotion header and the promotion
        // dialog finishes as soon as it opens.
        install("com.fennorel.jumping.frog");
        AddDownloadActivity add = Robolectric.buildActivity(AddDownloadActivity.class).setup().get();
        assertEquals(View.GONE, add.findViewById(R.id.app_promotion_header).getVisibility());
        assertTrue(Robolectric.buildActivity(AppPromotionDialogActivity.class).setup().get().isFinishing());
    }

    @Test
    public void exitActivityFinishesAndRestartsTheAppFromHistory() {
        ExitActivity plain = Robolectric.buildActivity(ExitActivity.class).setup().get();
        assertTrue(plain.isFinishing());
        // A plain launch finishes without starting anything.
        assertNull(shadowOf(plain).getNextStartedActivity());

        ExitActivity fromHistory = Robolectric.buildActivity(ExitActivity.class,
                new Intent().addFlags(Intent.FLAG_ACTIVITY_LAUNCHED_FROM_HISTORY)).setup().get();
        assertTrue(fromHistory.isFinishing());
        assertEquals(Main22Activity.class.getName(),
                shadowOf(fromHistory).getNextStartedActivity().getComponent().getClassName());
    }
}
