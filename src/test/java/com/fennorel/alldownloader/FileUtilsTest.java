/*
 * Checks the FileUtils helpers under Robolectric: type detection from a URI, choice of download
 * folder per category, file-name cleaning, the chain of parent folders, size text from
 * SizeFormatter, and thumbnails. The helpers type() and category() build URLs on a fixed loopback
 * host, so each case differs only in its path. Thumbnail cases write a real PNG into the app cache
 * directory first.
 */
package com.fennorel.alldownloader;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertSame;

import android.content.Context;
import android.graphics.Bitmap;
import android.net.Uri;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.io.FileOutputStream;
import java.util.Arrays;

import person.hardik.muliya.android.ulibs.util.SizeFormatter;

@RunWith(RobolectricTestRunner.class)
public class FileUtilsTest {

    private static FileType type(String path) {
        return FileUtils.getFileType(Uri.parse("http://127.0.0.1" + path));
    }

    /**
     * Passes the URL's last path segment as the file name and null as the third argument, then
     * returns the name of the destination's parent folder. For example, ".../x/song.mp3" has the
     * segment "song.mp3", and the expected folder is "Audio".
     */
    private static String category(String url) {
        Uri destination = FileUtils.getDestinationUri(Uri.parse(url), Uri.parse(url).getLastPathSegment(), null);
        return new File(destination.getPath()).getParentFile().getName();
    }

    @Test
    public void typesFollowTheExtensionWhateverItsCase() {
        // The mixed-case extensions "APK", "Mp3" and "JPEG" show that matching ignores case.
        assertEquals(FileType.APK, type("/app.APK"));
        assertEquals(FileType.AUDIO, type("/a/song.Mp3"));
        assertEquals(FileType.VIDEO, type("/clip.webm"));
        assertEquals(FileType.PDF, type("/book.pdf"));
        assertEquals(FileType.IMAGE, type("/photo.JPEG"));
        assertEquals(FileType.WORD, type("/letter.docx"));
        assertEquals(FileType.EXCEL, type("/sheet.xls"));
        // A presentation extension is expected to fall under DOC; there is no separate
        // presentation type.
        assertEquals(FileType.DOC, type("/slides.pptx"));
        assertEquals(FileType.COMPRESSED, type("/backup.tar"));
        // An extension outside every known group gives UNKNOWN.
        assertEquals(FileType.UNKNOWN, type("/setup.exe"));
        // A folder is recognised from an existing directory on disk, here the cache directory,
        // rather than from an extension.
        assertEquals(FileType.DIRECTORY, FileUtils.getFileType(Uri.fromFile(RuntimeEnvironment.getApplication().getCacheDir())));
    }

    @Test
    public void downloadsGoToTheirCategoryFolderWithASafeName() {
        assertEquals("Audio", category("http://127.0.0.1/x/song.mp3"));
        assertEquals("APK", category("http://127.0.0.1/app.apk"));
        assertEquals("Video", category("http://127.0.0.1/clip.mp4"));
        assertEquals("Images", category("http://127.0.0.1/photo.png"));
        assertEquals("Documents", category("http://127.0.0.1/sheet.xlsx"));
        assertEquals("Compressed", category("http://127.0.0.1/backup.zip"));
        assertEquals("Others", category("http://127.0.0.1/setup.exe"));
        // A name with no extension at all, "a", lands directly in DOWNLOAD_DIR/Others.
        assertEquals(new File(FileUtils.DOWNLOAD_DIR, "Others").getPath(), new File(FileUtils.getDestinationUri(
                Uri.parse("http://127.0.0.1/a"), "a", null).getPath()).getParent());

        // Each of ?, * and | becomes an underscore, and the dot before the extension is kept.
        assertEquals("a_b_c_d.txt", FileUtils.sanitizeFileName("a?b*c|d.txt"));
        // Both kinds of slash are replaced too, so a name cannot reach into another folder.
        assertEquals("dir_name_file", FileUtils.sanitizeFileName("dir/name\\file"));
    }

    @Test
    public void parentFoldersRunFromBelowTheDownloadFolderToTheFile() {
        // The expected list starts at the first folder under DOWNLOAD_DIR, not at DOWNLOAD_DIR
        // itself, and ends with the file.
        File video = new File(FileUtils.DOWNLOAD_DIR, "Video");
        File clip = new File(new File(video, "2026"), "clip.mp4");
        assertEquals(Arrays.asList(video, clip.getParentFile(), clip), FileUtils.getParentFolders(Uri.fromFile(clip)));
    }

    @Test
    public void sizesReadInTheLargestWholeUnit() {
        // Below 1024 the size shows as whole bytes. From 1024 up it uses binary units with two
        // decimals: 1536 / 1024 = 1.5 gives "1.50KB".
        assertEquals("0B", SizeFormatter.formatSize(0));
        assertEquals("1023B", SizeFormatter.formatSize(1023));
        assertEquals("1.00KB", SizeFormatter.formatSize(1024));
        assertEquals("1.50KB", SizeFormatter.formatSize(1536));
        assertEquals("5.00MB", SizeFormatter.formatSize(5L * 1024 * 1024));
        assertEquals("2.00GB", SizeFormatter.formatSize(2L * 1024 * 1024 * 1024));
    }

    @Test
    public void thumbnailsComeFromTheImageOrTheTypeIcon() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        File image = new File(context.getCacheDir(), "photo.png");
        // The thumbnail code needs a real image to decode, so a 300x200 PNG is written at full
        // quality.
        try (FileOutputStream out = new FileOutputStream(image)) {
            Bitmap.createBitmap(300, 200, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        Bitmap thumbnail = FileUtils.getThumbnail(Uri.fromFile(image), context);
        // The thumbnail is a 72x72 square even though the source is 3:2.
        assertEquals(72, thumbnail.getWidth());
        assertEquals(72, thumbnail.getHeight());

        // A file with no preview gets the icon for its type. Two such files return the very same
        // Bitmap instance, while a folder gets a different one.
        Bitmap icon = FileUtils.getThumbnail(Uri.fromFile(new File(context.getCacheDir(), "a.bin")), context);
        assertSame(icon, FileUtils.getThumbnail(Uri.fromFile(new File(context.getCacheDir(), "b.bin")), context));
        assertNotSame(icon, FileUtils.getThumbnail(Uri.fromFile(context.getCacheDir()), context));
    }
}
