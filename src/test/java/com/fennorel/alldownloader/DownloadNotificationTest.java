/*
 * Robolectric tests of what follows a completed download: the notification the app posts, where
 * tapping it leads, the AppRater lock count, the sound and vibration taken from settings, the
 * system's notification-click broadcast and the failure screen. complete() enqueues a request the
 * way the form does, sets its status on the shadow, sends ACTION_DOWNLOAD_COMPLETE and fetches the
 * notification by the id the app uses.
 */
package com.fennorel.alldownloader;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.DownloadManager;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.preference.PreferenceManager;
import android.view.View;
import android.widget.TextView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowEnvironment;

import java.io.File;

@RunWith(RobolectricTestRunner.class)
public class DownloadNotificationTest {
    private Application app;
    private DownloadManager downloadManager;

    @Before
    public void setUp() {
        app = RuntimeEnvironment.getApplication();
        downloadManager = (DownloadManager) app.getSystemService(Context.DOWNLOAD_SERVICE);
        // Storage is mounted so that destination URIs resolve under the download folder.
        ShadowEnvironment.setExternalStorageState(android.os.Environment.MEDIA_MOUNTED);
    }

    /**
     * Enqueues a download as the form does, ends it with the given status and sends the system's
     * completion broadcast. Returns the notification that the app posts.
     */
    private Notification complete(int status) {
        // This host is never contacted, because the shadow DownloadManager only records the
        // request.
        Uri source = Uri.parse("http://127.0.0.1/song.mp3");
        DownloadManager.Request request = new DownloadManager.Request(source).setTitle("song.mp3")
                .setDestinationUri(FileUtils.getDestinationUri(source, "song.mp3", "audio/mpeg"));
        long id = downloadManager.enqueue(request);
        // The status is set before the broadcast, so the app's query of this download already sees
        // it.
        shadowOf(request).setStatus(status);
        app.sendBroadcast(new Intent(DownloadManager.ACTION_DOWNLOAD_COMPLETE)
                .putExtra(DownloadManager.EXTRA_DOWNLOAD_ID, id));
        Screens.idle();
        // The notification id is the hash of the download id as a decimal string: an id of 1 gives
        // "1".hashCode(), which is 49.
        return shadowOf((NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE))
                .getNotification(String.valueOf(id).hashCode());
    }

    private static CharSequence text(Notification notification) {
        return notification.extras.getCharSequence(Notification.EXTRA_TEXT);
    }

    /**
     * Taps the notification: its broadcast goes to the app's click receiver.
     */
    private Intent tap(Notification notification) throws Exception {
        // Sending the content intent and then idling lets the click receiver run and start its
        // activity.
        notification.contentIntent.send();
        Screens.idle();
        return shadowOf(app).getNextStartedActivity();
    }

    private int lockCount() {
        // -1 when the count was never written; Robolectric gives each test fresh preferences.
        return app.getSharedPreferences("AppRaterPreferences", 0).getInt("lockCount", -1);
    }

    @Test
    public void successPostsTheCompletedNotificationAndTapOpensTheAppAtTheFile() throws Exception {
        Notification notification = complete(DownloadManager.STATUS_SUCCESSFUL);
        assertEquals("song.mp3", notification.extras.getCharSequence(Notification.EXTRA_TITLE).toString());
        assertEquals(app.getString(R.string.download_completed), text(notification).toString());
        // A single successful completion leaves the count at 3.
        assertEquals(3, lockCount());

        Intent open = tap(notification);
        // The tap opens Main22Activity with the DownloadInfo, whose local URI points at the file
        // under "Audio".
        assertEquals(Main22Activity.class.getName(), open.getComponent().getClassName());
        DownloadInfo info = open.getParcelableExtra("DOWNLOAD_INFO");
        assertEquals(Uri.fromFile(new File(new File(FileUtils.DOWNLOAD_DIR, "Audio"), "song.mp3")).toString(),
                info.getLocalUri());

        // The launcher hands the finished download on to the main screen.
        shadowOf(app).grantPermissions(android.Manifest.permission.WRITE_EXTERNAL_STORAGE);
        // With storage granted, the launcher starts Main2Activity and passes on the same local
        // URI.
        Main22Activity launcher = Robolectric.buildActivity(Main22Activity.class, open).setup().get();
        Intent main = shadowOf(launcher).getNextStartedActivity();
        assertEquals(Main2Activity.class.getName(), main.getComponent().getClassName());
        assertEquals(info.getLocalUri(), ((DownloadInfo) main.getParcelableExtra("DOWNLOAD_INFO")).getLocalUri());
    }

    @Test
    public void failurePostsTheReasonAndTapOpensTheFailureScreen() throws Exception {
        Notification notification = complete(DownloadManager.STATUS_FAILED);
        // The failure text is the error reason, a newline, then the file name.
        assertEquals(app.getString(R.string.http_download_error) + "\nsong.mp3", text(notification).toString());
        // A single failed completion leaves the count at 4.
        assertEquals(4, lockCount());

        Intent open = tap(notification);
        assertEquals(DownloadFailedDialogActivity.class.getName(), open.getComponent().getClassName());
        // NEW_TASK is set because the start comes from a receiver rather than an activity.
        assertTrue((open.getFlags() & Intent.FLAG_ACTIVITY_NEW_TASK) != 0);
    }

    @Test
    public void notificationCarriesTheChosenSoundAndVibration() {
        // A ringtone URI with vibration off gives that sound and clears the DEFAULT_VIBRATE bit;
        // an empty ringtone with vibration on gives no sound and sets the bit.
        PreferenceManager.getDefaultSharedPreferences(app).edit()
                .putString("notifications_ringtone", "content://media/internal/audio/media/7")
                .putBoolean("notifications_vibrate", false).commit();
        Notification notification = complete(DownloadManager.STATUS_SUCCESSFUL);
        assertEquals(Uri.parse("content://media/internal/audio/media/7"), notification.sound);
        assertEquals(0, notification.defaults & Notification.DEFAULT_VIBRATE);

        PreferenceManager.getDefaultSharedPreferences(app).edit()
                .putString("notifications_ringtone", "").putBoolean("notifications_vibrate", true).commit();
        notification = complete(DownloadManager.STATUS_SUCCESSFUL);
        assertNull(notification.sound);
        assertEquals(Notification.DEFAULT_VIBRATE, notification.defaults & Notification.DEFAULT_VIBRATE);
    }

    @Test
    public void notificationClickedOpensTheDownloadsList() {
        // When no activity resolves ACTION_VIEW_DOWNLOADS the click starts nothing; once a
        // downloads list is registered, the same broadcast opens it.
        app.sendBroadcast(new Intent(DownloadManager.ACTION_NOTIFICATION_CLICKED));
        Screens.idle();
        assertNull(shadowOf(app).getNextStartedActivity());

        ResolveInfo downloads = new ResolveInfo();
        downloads.activityInfo = new ActivityInfo();
        downloads.activityInfo.packageName = "com.android.providers.downloads.ui";
        downloads.activityInfo.name = "DownloadList";
        shadowOf(app.getPackageManager()).addResolveInfoForIntent(new Intent(DownloadManager.ACTION_VIEW_DOWNLOADS), downloads);
        app.sendBroadcast(new Intent(DownloadManager.ACTION_NOTIFICATION_CLICKED));
        Screens.idle();
        assertEquals(DownloadManager.ACTION_VIEW_DOWNLOADS, shadowOf(app).getNextStartedActivity().getAction());
    }

    @Test
    public void failureScreenShowsReasonDetailAndFileName() {
        // An insufficient-space failure shows both the reason and its detail text, along with the
        // file name.
        DownloadInfo info = new DownloadInfo(5, "big.iso", DownloadManager.STATUS_FAILED,
                DownloadManager.ERROR_INSUFFICIENT_SPACE);
        info.setFileName("big.iso");
        DownloadFailedDialogActivity activity = Robolectric.buildActivity(DownloadFailedDialogActivity.class,
                new Intent().putExtra("DOWNLOAD_INFO", info)).setup().get();
        assertEquals(app.getString(R.string.storage_space_is_insufficient),
                ((TextView) activity.findViewById(R.id.reason)).getText().toString());
        assertEquals(app.getString(R.string.storage_space_is_insufficient_detail),
                ((TextView) activity.findViewById(R.id.detailReason)).getText().toString());
        assertEquals("big.iso", ((TextView) activity.findViewById(R.id.file_name)).getText().toString());

        // The home item opens Main22Activity and closes the failure screen.
        shadowOf(activity).clickMenuItem(R.id.action_home);
        assertEquals(Main22Activity.class.getName(),
                shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        assertTrue(activity.isFinishing());

        // A null file name hides the file-name group, and a redirect failure shows its own reason.
        DownloadFailedDialogActivity unnamed = Robolectric.buildActivity(DownloadFailedDialogActivity.class,
                new Intent().putExtra("DOWNLOAD_INFO", new DownloadInfo(6, null, DownloadManager.STATUS_FAILED,
                        DownloadManager.ERROR_TOO_MANY_REDIRECTS))).setup().get();
        assertEquals(View.GONE, unnamed.findViewById(R.id.fileNameGroup).getVisibility());
        assertEquals(app.getString(R.string.error_too_many_redirects),
                ((TextView) unnamed.findViewById(R.id.reason)).getText().toString());
        // The close item only finishes the screen and starts nothing.
        shadowOf(unnamed).clickMenuItem(R.id.action_close);
        assertTrue(unnamed.isFinishing());
        assertNull(shadowOf(unnamed).getNextStartedActivity());
    }
}
