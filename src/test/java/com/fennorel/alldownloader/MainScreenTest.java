/*
 * Exercises Main2Activity's file browser over DOWNLOAD_DIR: listing, sizes and child counts that
 * arrive later, moving into folders and back, and opening files with ACTION_VIEW. Other cases
 * cover image thumbnails, unreadable and empty folders, opening the folders down to a finished
 * download, multi-select actions (share, select all, delete), and menu navigation. setUp rebuilds
 * the same fixture for every test: Video/clip.mp4 of 3072 bytes and notes.pdf of 100 bytes. The
 * row helpers always go through whichever fragment sits in fragmentContainer.
 */
package com.fennorel.alldownloader;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class MainScreenTest {
    private File videos;
    private Main2Activity activity;

    /**
     * The file is zero-filled to an exact length, so the size text it produces is predictable.
     */
    private static void write(File file, int length) throws Exception {
        try (FileOutputStream out = new FileOutputStream(file)) {
            out.write(new byte[length]);
        }
    }

    @Before
    public void setUp() throws Exception {
        // Wiping first keeps files left by earlier tests from changing the names, counts and sizes
        // asserted below.
        FileUtils.deleteRecursive(FileUtils.DOWNLOAD_DIR);
        videos = new File(FileUtils.DOWNLOAD_DIR, "Video");
        videos.mkdirs();
        write(new File(videos, "clip.mp4"), 3072);
        write(new File(FileUtils.DOWNLOAD_DIR, "notes.pdf"), 100);
    }

    private void start(Intent intent) {
        activity = Robolectric.buildActivity(Main2Activity.class, intent).setup().get();
        Screens.idle();
    }

    private RecyclerView list() {
        // The fragment is looked up again on every call, so after navigation this reads the
        // listing that is showing at that moment.
        View shown = activity.getSupportFragmentManager().findFragmentById(R.id.fragmentContainer).getView();
        return (RecyclerView) shown.findViewById(R.id.recyclerView);
    }

    private FileViewHolder row(int position) {
        // Returns a holder only for rows that have been laid out; the fixture lists are short
        // enough for all of them.
        return (FileViewHolder) list().findViewHolderForAdapterPosition(position);
    }

    private List<String> names() {
        List<String> names = new ArrayList<>();
        for (int i = 0; i < list().getAdapter().getItemCount(); i++) {
            names.add(row(i).nameView.getText().toString());
        }
        return names;
    }

    private void waitForSizes() throws Exception {
        // Sizes are filled in by work posted back to the main thread, so this polls until every
        // row's size text is non-empty.
        Screens.waitFor(() -> {
            for (int i = 0; i < list().getAdapter().getItemCount(); i++) {
                if (row(i).sizeView.getText().length() == 0) {
                    return false;
                }
            }
            return true;
        });
    }

    @Test
    public void listsTheDownloadFolderAndOpensFoldersAndFiles() throws Exception {
        start(null);
        assertEquals(Arrays.asList("Video", "notes.pdf"), names());
        waitForSizes();
        // The folder row shows the total of its contents, 3072 / 1024 = "3.00KB", and its child
        // count "1". A file row leaves the extra-info text empty.
        assertEquals("3.00KB", row(0).sizeView.getText().toString());
        assertEquals("1", row(0).extraInfoView.getText().toString());
        assertEquals("100B", row(1).sizeView.getText().toString());
        assertEquals("", row(1).extraInfoView.getText().toString());

        // Tapping a folder row lists its contents in place, and Back returns to the parent
        // listing.
        row(0).itemView.performClick();
        Screens.idle();
        assertEquals(Arrays.asList("clip.mp4"), names());
        activity.onBackPressed();
        Screens.idle();
        assertEquals(Arrays.asList("Video", "notes.pdf"), names());

        row(1).itemView.performClick();
        // Tapping a file fires ACTION_VIEW with its file URI and a MIME type taken from the
        // extension.
        Intent view = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, view.getAction());
        assertEquals(Uri.fromFile(new File(FileUtils.DOWNLOAD_DIR, "notes.pdf")), view.getData());
        assertEquals("application/pdf", view.getType());
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void anImageRowShowsItsOwnPicture() throws Exception {
        Bitmap red = Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888);
        red.eraseColor(Color.RED);
        try (FileOutputStream out = new FileOutputStream(new File(FileUtils.DOWNLOAD_DIR, "pic.png"))) {
            red.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        start(null);
        assertEquals(Arrays.asList("Video", "notes.pdf", "pic.png"), names());
        waitForSizes();
        Bitmap icon = ((BitmapDrawable) row(2).iconView.getDrawable()).getBitmap();
        // A red centre pixel proves the row shows the file's own picture rather than a type icon.
        assertEquals(Color.RED, icon.getPixel(icon.getWidth() / 2, icon.getHeight() / 2));
    }

    @Test
    public void aFolderThatCannotBeListedShowsAsEmpty() throws Exception {
        // Tests run as root, which can list any folder: these Files list as null, as an unreadable one does.
        File locked = new File(videos, "Locked") {
            // Returning null imitates a folder whose listing fails.
            @Override
            public File[] listFiles() {
                return null;
            }
        };
        locked.mkdirs();
        // Shares the path of the Video folder, but lists only the locked folder.
        File parent = new File(videos.getPath()) {
            @Override
            public File[] listFiles() {
                return new File[]{locked};
            }
        };
        start(null);
        // Opens the listing for the given File object directly, so the overridden listFiles is the
        // one used.
        activity.onDirectoryOpened(parent);
        Screens.idle();
        waitForSizes();
        // A null listing counts as empty: the size is "0B" and no child count is shown.
        assertEquals("0B", row(0).sizeView.getText().toString());
        assertEquals("", row(0).extraInfoView.getText().toString());

        row(0).itemView.performClick();
        Screens.idle();
        // Opening it gives no rows, and the empty view next to the list becomes visible.
        assertEquals(0, list().getAdapter().getItemCount());
        assertEquals(View.VISIBLE, ((View) list().getParent()).findViewById(R.id.emptyView).getVisibility());
    }

    @Test
    public void anEmptyFolderShowsTheEmptyView() {
        FileUtils.deleteRecursive(FileUtils.DOWNLOAD_DIR);
        FileUtils.DOWNLOAD_DIR.mkdirs();
        start(null);
        assertEquals(View.VISIBLE, activity.findViewById(R.id.emptyView).getVisibility());
        // With nothing to list, the RecyclerView itself is hidden rather than left empty.
        assertEquals(View.GONE, list().getVisibility());
    }

    @Test
    public void aFinishedDownloadOpensTheFoldersDownToItsFile() {
        DownloadInfo info = new DownloadInfo(1, "clip.mp4", 8, 0);
        // The local URI points at the fixture clip, and the screen is expected to open the folders
        // down to it.
        info.setLocalUri(Uri.fromFile(new File(videos, "clip.mp4")).toString());
        start(new Intent().putExtra("DOWNLOAD_INFO", info));
        // Back then steps up one folder level to the top listing.
        assertEquals(Arrays.asList("clip.mp4"), names());
        activity.onBackPressed();
        Screens.idle();
        assertEquals(Arrays.asList("Video", "notes.pdf"), names());
    }

    @Test
    public void selectionSharesDeletesAndSelectsAll() throws Exception {
        start(null);
        FileListAdapter adapter = (FileListAdapter) list().getAdapter();
        // A long click starts the action mode with that row selected.
        row(1).itemView.performLongClick();
        assertEquals(Arrays.asList(1), adapter.selection.getSelectedPositions());

        adapter.actionMode.getMenu().performIdentifierAction(R.id.action_share, 0);
        Intent share = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_SEND, share.getAction());
        assertEquals(Uri.fromFile(new File(FileUtils.DOWNLOAD_DIR, "notes.pdf")), share.getParcelableExtra(Intent.EXTRA_STREAM));
        // Sharing ends the action mode.
        assertNull(adapter.actionMode);

        row(0).itemView.performLongClick();
        // While the mode is on, a tap adds the row to the selection instead of opening it.
        row(1).itemView.performClick();
        adapter.actionMode.getMenu().performIdentifierAction(R.id.action_share, 0);
        share = shadowOf(activity).getNextStartedActivity();
        // Two files go out as one ACTION_SEND_MULTIPLE carrying two stream URIs.
        assertEquals(Intent.ACTION_SEND_MULTIPLE, share.getAction());
        assertEquals(2, share.getParcelableArrayListExtra(Intent.EXTRA_STREAM).size());

        // Taps toggle rows; the mode ends once nothing is selected.
        row(0).itemView.performLongClick();
        // Two taps on the same row select it and then clear it again.
        row(1).itemView.performClick();
        row(1).itemView.performClick();
        assertEquals(Arrays.asList(0), adapter.selection.getSelectedPositions());
        row(0).itemView.performClick();
        assertNull(adapter.actionMode);

        row(1).itemView.performLongClick();
        adapter.actionMode.getMenu().performIdentifierAction(R.id.action_select_all, 0);
        assertEquals(Arrays.asList(0, 1), adapter.selection.getSelectedPositions());
        // Delete removes the Video folder together with its contents, removes the file, and shows
        // the toast.
        adapter.actionMode.getMenu().performIdentifierAction(R.id.action_delete, 0);
        assertFalse(videos.exists());
        assertFalse(new File(FileUtils.DOWNLOAD_DIR, "notes.pdf").exists());
        assertEquals(activity.getString(R.string.feedback_msg_file_delete), ShadowToast.getTextOfLatestToast());
        // The listing refreshes after the delete, so the test waits until the list hides.
        Screens.waitFor(() -> list().getVisibility() == View.GONE);
    }

    @Test
    public void addButtonAndMenuOpenTheOtherScreens() {
        start(null);
        // The add button and the settings item each start their own activity.
        activity.findViewById(R.id.addDownloadButton).performClick();
        assertEquals(AddDownloadActivity.class.getName(),
                shadowOf(activity).getNextStartedActivity().getComponent().getClassName());

        shadowOf(activity).clickMenuItem(R.id.action_settings);
        assertEquals(SettingsActivity.class.getName(),
                shadowOf(activity).getNextStartedActivity().getComponent().getClassName());

        // Help from the menu opens the pager on this screen.
        shadowOf(activity).clickMenuItem(R.id.action_help);
        Screens.idle();
        ViewPager pager = (ViewPager) activity.findViewById(R.id.help_view_pager);
        assertTrue(pager.isShown());
        pager.setCurrentItem(2);
        Screens.idle();
        // On the last page the Continue button stays hidden, and Back returns to the list.
        assertEquals(View.GONE, activity.findViewById(R.id.btn_continue).getVisibility());
        activity.onBackPressed();
        Screens.idle();
        assertTrue(list().isShown());
    }
}
