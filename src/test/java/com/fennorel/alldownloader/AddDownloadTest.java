/*
 * Robolectric tests of the add-download form as reached from the in-app screen, from a browser
 * link and from the clipboard. Before each test a local HttpServer on a free port answers every
 * path with 2048 zero bytes, so the size lookup reads a real Content-Length. The helpers grant
 * storage, count DownloadManager requests, wait until the loading text is replaced and check that
 * exactly one request was enqueued and the screen closed.
 */
package com.fennorel.alldownloader;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.DownloadManager;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.net.Uri;
import android.os.Environment;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.sun.net.httpserver.HttpServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDownloadManager;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.OutputStream;
import java.net.InetSocketAddress;

@RunWith(RobolectricTestRunner.class)
public class AddDownloadTest {
    private HttpServer server;
    private String base;

    @Before
    public void setUp() throws Exception {
        // Storage counts as mounted, so download() passes its storage check; one test switches it
        // off.
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        // Port 0 lets the system pick a free port; the real port is read back when base is built.
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/", exchange -> {
            // The declared length of 2048 is the size that the form formats as "2.00KB".
            exchange.sendResponseHeaders(200, 2048);
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(new byte[2048]);
            }
        });
        server.start();
        base = "http://127.0.0.1:" + server.getAddress().getPort();
    }

    @After
    public void tearDown() {
        server.stop(0);
    }

    /**
     * With this permission granted, a click is expected to enqueue at once rather than wait.
     */
    private static void allowStorage() {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
    }

    private static ShadowDownloadManager downloads() {
        return shadowOf((DownloadManager) RuntimeEnvironment.getApplication().getSystemService(Context.DOWNLOAD_SERVICE));
    }

    private static TextView text(Activity activity, int id) {
        return (TextView) activity.findViewById(id);
    }

    /**
     * Returns once the size text shows a result, either a size or the unknown-size text.
     */
    private static void waitForSize(Activity activity) throws Exception {
        Screens.waitFor(() -> !text(activity, R.id.fileSizeView).getText().toString()
                .equals(activity.getString(R.string.loading)));
    }

    /**
     * Exactly one request with this title, saved under the download folder's "Video" folder; every
     * caller passes a video name (.mp4 or .mkv).
     */
    private static void assertEnqueuedAndClosed(Activity activity, String name) {
        assertEquals(1, downloads().getRequestCount());
        Cursor request = ((DownloadManager) activity.getSystemService(Context.DOWNLOAD_SERVICE))
                .query(new DownloadManager.Query());
        request.moveToFirst();
        assertEquals(name, request.getString(request.getColumnIndex(DownloadManager.COLUMN_TITLE)));
        assertEquals(Uri.fromFile(new File(new File(FileUtils.DOWNLOAD_DIR, "Video"), name)).toString(),
                request.getString(request.getColumnIndex(DownloadManager.COLUMN_LOCAL_URI)));
        assertTrue(activity.isFinishing());
    }

    @Test
    public void checksTheLinkShowsNameAndSizeAndEnqueuesTheDownload() throws Exception {
        allowStorage();
        // setup() takes the activity through create, start and resume, so the fragment has already
        // bound its views.
        AddDownloadActivity activity = Robolectric.buildActivity(AddDownloadActivity.class).setup().get();
        Screens.idle();
        EditText url = (EditText) activity.findViewById(R.id.urlView);
        View download = activity.findViewById(R.id.downloadButton);
        // With an empty field the button starts disabled.
        assertFalse(download.isEnabled());

        // Text that is not a link sets the field error and keeps the button disabled; clearing the
        // field removes the error rather than showing it.
        url.setText("not a link");
        assertEquals(activity.getString(R.string.error_invalid_url), url.getError().toString());
        assertFalse(download.isEnabled());
        url.setText("");
        assertNull(url.getError());

        // A valid link clears the error, names the file after the last path segment and shows the
        // info row before the size arrives.
        url.setText(base + "/films/clip.mp4");
        assertNull(url.getError());
        assertEquals("clip.mp4", text(activity, R.id.fileNameView).getText().toString());
        assertEquals(View.VISIBLE, activity.findViewById(R.id.fileInfoContainer).getVisibility());
        waitForSize(activity);
        assertEquals("2.00KB", text(activity, R.id.fileSizeView).getText().toString());

        download.performClick();
        assertEnqueuedAndClosed(activity, "clip.mp4");
    }

    @Test
    public void unreachableFileShowsUnknownSize() throws Exception {
        // Stopping the server before the lookup makes it fail, which the form shows as the unknown
        // size (-1).
        server.stop(0);
        AddDownloadActivity activity = Robolectric.buildActivity(AddDownloadActivity.class).setup().get();
        ((EditText) activity.findViewById(R.id.urlView)).setText(base + "/a.zip");
        waitForSize(activity);
        assertEquals(activity.getString(R.string.unknown_size), text(activity, R.id.fileSizeView).getText().toString());
    }

    @Test
    public void startsWithTheClipboardAndWaitsForThePermission() throws Exception {
        // No URL is passed, so the form falls back to the clipboard text.
        ClipboardManager clipboard = (ClipboardManager) RuntimeEnvironment.getApplication()
                .getSystemService(Context.CLIPBOARD_SERVICE);
        clipboard.setPrimaryClip(ClipData.newPlainText("link", base + "/clip.mp4"));
        AddDownloadActivity activity = Robolectric.buildActivity(AddDownloadActivity.class).setup().get();
        assertEquals(base + "/clip.mp4", ((EditText) activity.findViewById(R.id.urlView)).getText().toString());
        waitForSize(activity);

        // Without the storage permission the click enqueues nothing and asks for
        // WRITE_EXTERNAL_STORAGE.
        activity.findViewById(R.id.downloadButton).performClick();
        assertEquals(0, downloads().getRequestCount());
        assertEquals(Manifest.permission.WRITE_EXTERNAL_STORAGE,
                shadowOf(activity).getLastRequestedPermission().requestedPermissions[0]);

        // The permission is granted and the result is delivered with the storage request code, and
        // the pending download then goes through.
        allowStorage();
        activity.onRequestPermissionsResult(PermissionActivity.REQUEST_CODE_STORAGE_PERMISSION,
                new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, new int[]{PackageManager.PERMISSION_GRANTED});
        assertEnqueuedAndClosed(activity, "clip.mp4");
    }

    @Test
    public void withoutStorageNothingIsEnqueued() throws Exception {
        // The permission is granted but the storage is removed, so the click only shows the toast
        // and the screen stays open.
        allowStorage();
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_REMOVED);
        AddDownloadActivity activity = Robolectric.buildActivity(AddDownloadActivity.class).setup().get();
        ((EditText) activity.findViewById(R.id.urlView)).setText(base + "/clip.mp4");
        waitForSize(activity);
        activity.findViewById(R.id.downloadButton).performClick();
        assertEquals(0, downloads().getRequestCount());
        assertEquals(activity.getString(R.string.external_storage_not_found_please), ShadowToast.getTextOfLatestToast());
        assertFalse(activity.isFinishing());
    }

    @Test
    public void aLinkFromTheBrowserOpensTheFormFilledIn() throws Exception {
        allowStorage();
        // A VIEW intent for the link, limited to this app, is resolved through the package manager
        // so that the activity is built with the component that handles it.
        Intent view = new Intent(Intent.ACTION_VIEW, Uri.parse(base + "/movie.mkv"))
                .setPackage(RuntimeEnvironment.getApplication().getPackageName());
        Intent resolved = new Intent(view).setComponent(RuntimeEnvironment.getApplication().getPackageManager()
                .resolveActivity(view, 0).activityInfo.getComponentName());
        DownloadPluginActivity activity = Robolectric.buildActivity(DownloadPluginActivity.class, resolved).setup().get();
        Screens.idle();
        assertEquals("movie.mkv", text(activity, R.id.fileNameView).getText().toString());

        // The promoted apps that are not installed are listed below the form.
        assertEquals(View.VISIBLE, activity.findViewById(R.id.app_promotion_header).getVisibility());
        ViewGroup promotions = (ViewGroup) activity.findViewById(R.id.appPromotionListFragmentContainer);
        // Two promoted apps are listed below the form, the first being the one named by
        // appName_dfi.
        assertEquals(2, promotions.getChildCount());
        assertEquals(activity.getString(R.string.appName_dfi),
                ((TextView) promotions.getChildAt(0).findViewById(R.id.tv_app_name)).getText().toString());

        waitForSize(activity);
        activity.findViewById(R.id.downloadButton).performClick();
        assertEnqueuedAndClosed(activity, "movie.mkv");
    }
}
