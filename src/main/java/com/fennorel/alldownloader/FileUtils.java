/*
 * Sorts files into FileType values by extension, and builds everything the app derives from that
 * type: the category folder under DOWNLOAD_DIR where a download is saved, MIME types and open
 * intents, and list thumbnails. getFileType is the hub that getDestinationUri, getMimeType,
 * getMediaThumbnail and getThumbnail all call, so the order of its checks decides every later
 * choice. Thumbnails go through the ThumbnailCache singleton, first per path, then as a per-type
 * default icon. The helpers for recursive size, recursive delete and name sorting work directly on
 * the filesystem.
 */
package com.fennorel.alldownloader;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.media.MediaMetadataRetriever;
import android.media.ThumbnailUtils;
import android.net.Uri;
import android.os.Environment;
import android.provider.MediaStore;
import android.util.DisplayMetrics;
import android.webkit.MimeTypeMap;

import java.io.File;
import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import person.hardik.muliya.android.ulibs.util.IntentBuilder;

public class FileUtils {
	/**
	 * Entries are matched as suffixes against the lowercased name, so each includes its leading
	 * dot; a name found in several lists gets whichever type getFileType tests first.
	 */
	public static final String AUDIO_EXTENSIONS[] = { ".aac", ".ac3", ".amr",
			".au", ".flac", ".m4a", ".mid", ".mka", ".mp3", ".ra", ".wav",
			".wma", ".xm", ".aif" };
	public static final String VIDEO_EXTENSIONS[] = { ".3gp", ".avi", ".asf",
			".divx", ".dvr-ms", ".f4v", ".flv", ".m2ts", ".m3u", ".m3u8",
			".m4v", ".mkv", ".mp4", ".mpeg", ".mpe", ".mpg", ".mov", ".mts",
			".ogg", ".ogm", ".rm", ".rmvb", ".ts", ".vob", ".VOB", ".webm",
			".wmv", ".wtv", ".bin", ".moov", ".movie", ".mp2", ".qt", ".qtc",
			".rv", ".scm", ".vdo", ".viv", ".vivo", ".ogv" };
	public static final String IMAGE_EXTENSIONS[] = { ".png", ".jpeg", ".jpg",
			".bmp", ".gif", ".tif", ".tiff" };
	public static final String ARCHIVE_EXTENSIONS[] = { ".zip", ".rar", ".ace",
			".arj", ".gzip", ".tar", ".iso", ".bz", ".z", ".chm", ".jar",
			".dll", ".7z", ".gz", ".img", ".bz2", ".lzh" };
	public static final String DOCUMENT_EXTENSIONS[] = { ".ppt", ".pot",
			".pps", ".dps", ".dpt", ".pptx", ".potx", ".ppsx", ".doc", ".dot",
			".wps", ".wpt", ".docx", ".dotx", ".docm", ".dotm", ".xls", ".et",
			".xlsx", ".xltx", ".csv", ".xlsm", ".xltm", ".pdf", ".rtf", ".vsd" };

	public static final String APK_EXTENSIONS[] = { ".apk" };
	public static final String EXECUTABLE_EXTENSIONS[] = { ".exe", ".msi",
			".msu" };
	/**
	 * Root of all saved downloads, fixed when the class loads; getDestinationUri files downloads
	 * into category subfolders here, and getParentFolders stops its walk here.
	 */
	public static final File DOWNLOAD_DIR = new File(
			Environment.getExternalStorageDirectory(), "Let Me Download");

	/**
	 * Linear search using File.equals, which compares abstract paths; returns the first matching
	 * index, or -1 when the file is absent.
	 */
	static int indexOf(File files[], File f) {
		for (int x = 0; x < files.length; x++) {
			if (files[x].equals(f))
				return x;
		}
		return -1;
	}

	/**
	 * A single file opens through a path-based intent; several files become one multi-URI intent
	 * whose MIME type comes from the first file.
	 */
	public static Intent createOpenIntent(List<File> files) {
		if (files.size() == 1) {
			return createSingleFileIntent(files.get(0));
		} else {
			return createMultipleIntent(files);
		}
	}

	/**
	 * Reuses a BitmapDrawable's own bitmap when it has one; otherwise it renders the drawable onto
	 * a new ARGB_8888 bitmap of its intrinsic size.
	 */
	public static Bitmap drawableToBitmap(Drawable drawable) {
		if (drawable instanceof BitmapDrawable) {
			BitmapDrawable dr = (BitmapDrawable) drawable;
			if (dr.getBitmap() != null)
				return dr.getBitmap();
		}
		Bitmap bitmap;
		// Drawables without an intrinsic size report zero or negative dimensions, which
		// createBitmap rejects, so they get a 1x1 bitmap instead.
		if (drawable.getIntrinsicWidth() <= 0
				|| drawable.getIntrinsicHeight() <= 0) {
			bitmap = Bitmap.createBitmap(1, 1, Bitmap.Config.ARGB_8888);
		} else {
			bitmap = Bitmap.createBitmap(drawable.getIntrinsicWidth(),
					drawable.getIntrinsicHeight(), Bitmap.Config.ARGB_8888);
		}
		Canvas canvas = new Canvas(bitmap);
		// Bounds must cover the canvas, or the drawable draws at whatever bounds it had before.
		drawable.setBounds(0, 0, canvas.getWidth(), canvas.getHeight());
		drawable.draw(canvas);
		return bitmap;
	}

	/**
	 * Looks in three tiers: a bitmap cached under this file's path; then a freshly extracted media
	 * thumbnail, which is cached under the path; then a default icon shared per FileType, decoded
	 * once and cached by type. A file with no media thumbnail therefore repeats the extraction
	 * attempt on every call but reuses the type icon.
	 */
	public static Bitmap getThumbnail(Uri uri, Context context) {
		Bitmap bitmap;
		ThumbnailCache thumbnailsCache = ThumbnailCache.getInstance();
		thumbnailsCache.attachContext(context);
		String path = uri.getPath();
		bitmap = thumbnailsCache.getBitmap(path);
		if (bitmap == null)
		{
			bitmap = getMediaThumbnail(uri, context);
			if (bitmap != null) {
				thumbnailsCache.saveBitmap(path, bitmap);
			}
			else
			{
				FileType type = getFileType(uri);
				bitmap = thumbnailsCache.getCached(type);
				if (bitmap == null) {
					bitmap = getDefaultIcon(type, context);
					thumbnailsCache.putCached(type, bitmap);
				}
			}
		}
		return bitmap;
	}

	/**
	 * Decodes a fresh bitmap on each call, which is why getThumbnail caches the result by type;
	 * UNKNOWN and any type without a case get the generic file icon.
	 */
	private static Bitmap getDefaultIcon(FileType type, Context context) {
		Bitmap bitmap = null;
		switch (type) {
		case DIRECTORY:
			bitmap = BitmapFactory.decodeResource(context.getResources(),
					R.drawable.ic_folder);
			break;
		case IMAGE:
			bitmap = BitmapFactory.decodeResource(context.getResources(),
					R.drawable.ic_image);
			break;
		case AUDIO:
			bitmap = BitmapFactory.decodeResource(context.getResources(),
					R.drawable.ic_audio_file);
			break;
		case COMPRESSED:
			bitmap = BitmapFactory.decodeResource(context.getResources(),
					R.drawable.ic_zip);
			break;
		case EXCEL:
			bitmap = BitmapFactory.decodeResource(context.getResources(),
					R.drawable.ic_excel);
			break;
		case DOC:
			bitmap = BitmapFactory.decodeResource(context.getResources(),
					R.drawable.ic_doc_file);
			break;
		case VIDEO:
			bitmap = BitmapFactory.decodeResource(context.getResources(),
					R.drawable.ic_video_file);
			break;
		case PDF:
			bitmap = BitmapFactory.decodeResource(context.getResources(),
					R.drawable.ic_pdf_file);
			break;
		case WORD:
			bitmap = BitmapFactory.decodeResource(context.getResources(),
					R.drawable.ic_word_file);
			break;
		case APK:
			bitmap = BitmapFactory.decodeResource(context.getResources(),
					R.drawable.ic_apk);
			break;
		default:
			bitmap = BitmapFactory.decodeResource(context.getResources(),
					R.drawable.ic_unknown_file);
			break;
		}
		return bitmap;
	}

	/**
	 * Picks a category folder from the extension of the raw name; for example "song.mp3" gives
	 * DOWNLOAD_DIR/Audio/song.mp3 and "a.pdf" goes to Documents, while DIRECTORY and UNKNOWN stay
	 * in Others. The folder is created as a side effect, but the file itself is not.
	 */
	public static Uri getDestinationUri(Uri sourceUri, String fileName,
			String mimeType) {
		String category = "Others";
		// The type comes from the unsanitized name, wrapped as a file URI so that getFileType can
		// read its path.
		FileType fileType = FileUtils.getFileType(Uri.fromFile(new File(fileName)));
		switch (fileType) {
		case AUDIO:
			category = "Audio";
			break;
		case APK:
			category = "APK";
			break;
		case VIDEO:
			category = "Video";
			break;
		case IMAGE:
			category = "Images";
			break;
		case PDF:
		case WORD:
		case EXCEL:
		case DOC:
			category = "Documents";
			break;
		case COMPRESSED:
			category = "Compressed";
			break;
		default:
			break;
		}
		// Create the category directory under the download dir,
		// if it doesn't exist
		File categoryDir = new File(DOWNLOAD_DIR, category);
		if (categoryDir.exists() == false) {
			categoryDir.mkdirs();
		}

		// sanitize the file name
		fileName = sanitizeFileName(fileName);

		File destinationFile = new File(categoryDir, fileName);
		return Uri.fromFile(destinationFile);
	}

	/**
	 * The tests run in a fixed order and the first match wins. The directory test comes first and
	 * asks the filesystem, so it depends on the path existing. PDF, Word and Excel are tested
	 * before the general document list, which also holds .pdf, .doc and .xls, so "Report.PDF"
	 * becomes PDF rather than DOC.
	 */
	public static final FileType getFileType(Uri uri) {
		String fileName = uri.getPath();
		if (isDirectory(fileName))
			return FileType.DIRECTORY;
		else if (isApk(fileName))
			return FileType.APK;
		else if (isAudio(fileName))
			return FileType.AUDIO;
		else if (isVideo(fileName))
			return FileType.VIDEO;
		else if (isPdf(fileName))
			return FileType.PDF;
		else if (isImage(fileName))
			return FileType.IMAGE;
		else if (isWord(fileName))
			return FileType.WORD;
		else if (isExcel(fileName))
			return FileType.EXCEL;
		else if (isDocument(fileName))
			return FileType.DOC;
		else if (isArchive(fileName))
			return FileType.COMPRESSED;
		else
			return FileType.UNKNOWN;
	}

	/**
	 * Deletes children before the entry itself because File.delete fails on a non-empty directory;
	 * listFiles returns null for a plain file, which ends the recursion.
	 */
	public static void deleteRecursive(File fileOrDirectory) {
		File [] subItems = fileOrDirectory.listFiles();
		if (subItems != null) {
			for (File file : subItems) {
				deleteRecursive(file);
			}
		}
		fileOrDirectory.delete();
	}

	public static void sortByName(File[] files) {
		Arrays.sort(files, new FileNameComparator());
	}

	public static final boolean isAudio(String fileName) {
		return hasExtension(fileName, AUDIO_EXTENSIONS);
	}

	/**
	 * Lowercases only the name, not the list entries, and returns true on the first suffix match;
	 * for example "Clip.MP4" matches ".mp4".
	 */
	public static final boolean hasExtension(String fileName,
			String[] extensions) {
		fileName = fileName.toLowerCase();
		for (String ext : extensions) {
			if (fileName.endsWith(ext)) {
				return true;
			}
		}
		return false;
	}

	/**
	 * A directory's size is the recursive sum of its contents, and one that cannot be listed (null
	 * from listFiles) counts as 0; for a file that does not exist, length() gives 0.
	 */
	public static long getFileSize(File f) {
		long size;
		if (f.isDirectory()) {
			size = 0;
			File[] files = f.listFiles();
			if (files != null) {
				for (File file : files) {
					size = size + getFileSize(file);
				}
			}
		} else {
			size = f.length();
		}
		return size;
	}

	/**
	 * Every file becomes a file URI, but only the first one sets the MIME type, so a mixed
	 * selection is labelled by its first entry.
	 */
	private static Intent createMultipleIntent(List<File> files) {
		List<Uri> uris = new ArrayList<Uri>(files.size());
		for (File file : files) {
			uris.add(Uri.fromFile(file));
		}
		String mimetype = getMimeType(uris.get(0));
		return IntentBuilder.forUris(uris, mimetype);
	}

	/**
	 * Extraction is tried only for video, audio, APK and image types; any exception is logged and
	 * yields null, so getThumbnail falls back to the type icon.
	 */
	private static Bitmap getMediaThumbnail(Uri uri, Context context) {
		Bitmap thumbnail = null;
		try {
			FileType fileType = FileUtils.getFileType(uri);
			switch (fileType) {
			case VIDEO:
				thumbnail = getVideoThumbnail(uri, context);
				break;
			case AUDIO:
				thumbnail = getAudioThumbnail(uri, context);
				break;
			case APK:
				thumbnail = getApkIcon(uri, context);
				break;
			case IMAGE:
				thumbnail = getImageThumbnail(uri, context);
				break;
			default:
				break;
			}
		} catch (Exception ex) {
			ex.printStackTrace();
		}
		return thumbnail;
	}

	/**
	 * Returns the folders from just below DOWNLOAD_DIR down to the file itself, outermost first,
	 * leaving DOWNLOAD_DIR out; for example DOWNLOAD_DIR/Video/a.mp4 yields [DOWNLOAD_DIR/Video,
	 * DOWNLOAD_DIR/Video/a.mp4].
	 */
	public static final List<File> getParentFolders(Uri uri) {
		File file = new File(uri.getPath());
		List<File> folders = new ArrayList<File>();
		folders.add(0, file);
		File parent = file.getParentFile();
		File rootFolder = DOWNLOAD_DIR;
		while (!parent.equals(rootFolder)) {
			folders.add(0, parent);
			parent = parent.getParentFile();
		}
		return folders;
	}

	public static final boolean isVideo(String fileName) {
		return hasExtension(fileName, VIDEO_EXTENSIONS);
	}

	/**
	 * Public single-file counterpart of createOpenIntent that hands IntentBuilder a URI rather
	 * than a path.
	 */
	public static Intent createFileIntent(File file) {
		Uri uri = Uri.fromFile(file);
		String mimetype = getMimeType(uri);
		return IntentBuilder.forUri(uri, mimetype);
	}

	private static Bitmap getImageThumbnail(Uri uri, Context context) {
		Resources resources = context.getResources();
		DisplayMetrics displayMetrics = resources.getDisplayMetrics();
		// Target edge in pixels: 72 scaled by screen density over the 160 dpi baseline, which
		// gives 144 on a 320 dpi screen.
		int scale = 72 * displayMetrics.densityDpi / DisplayMetrics.DENSITY_DEFAULT;
		// Decodes the whole image, then extractThumbnail centre-crops and scales it to a square of
		// scale by scale pixels.
		Bitmap bitmap = BitmapFactory.decodeFile(uri.getPath());
		return ThumbnailUtils.extractThumbnail(bitmap, scale, scale);
	}

	private static String getMimeType(Uri uri) {
		String mimetype = null;
		FileType fileType = FileUtils.getFileType(uri);
		switch (fileType) {
		case AUDIO:
			mimetype = "audio/*";
			break;
		case APK:
			mimetype = "application/vnd.android.package-archive";
			break;
		case VIDEO:
			mimetype = "video/*";
			break;
		case IMAGE:
			mimetype = "image/*";
			break;
		case PDF:
			mimetype = "application/pdf";
			break;
		default:
			mimetype = getMimeTypeFromUrl(uri.toString());
			if (mimetype == null) {
				mimetype = "*/*";
			}
			break;
		}
		return mimetype;
	}

	public static String getMimeTypeFromUrl(String url) {
		String type = null;
		String extension = MimeTypeMap.getFileExtensionFromUrl(url);
		if (extension != null) {
			MimeTypeMap mime = MimeTypeMap.getSingleton();
			type = mime.getMimeTypeFromExtension(extension);
		}
		return type;
	}

	/**
	 * Uses the same MIME choice as createFileIntent but passes IntentBuilder the absolute path.
	 */
	private static Intent createSingleFileIntent(File file) {
		Uri uri = Uri.fromFile(file);
		String mimetype = getMimeType(uri);
		return IntentBuilder.forPath(file.getAbsolutePath(), mimetype);
	}

	private static Bitmap getAudioThumbnail(Uri uri, Context context) {
		return getEmbeddedArt(uri, context);
	}

	/**
	 * URL-decodes first so that encoded separators and reserved characters are replaced as well;
	 * for example "a%2Fb%3F.mp4" decodes to "a/b?.mp4" and ends as "a_b_.mp4". Decoding also turns
	 * '+' into a space.
	 */
	public static String sanitizeFileName(String fileName) {
		try {
			fileName = URLDecoder.decode(fileName, "UTF-8");
		} catch (UnsupportedEncodingException | IllegalArgumentException e) {
			e.printStackTrace();
		}
		// Replaces characters reserved in file names, plus '%', which remains after a failed
		// decode or from a decoded "%25"; a malformed name such as "100%.txt" keeps its raw form
		// and becomes "100_.txt".
		fileName = fileName.replaceAll("[?:\"*|/<>%]", "_");
		fileName = fileName.replaceAll("\\\\", "_");
		return fileName;
	}

	/**
	 * Prefers cover art embedded in the container; without it, a frame is extracted at the
	 * MINI_KIND thumbnail size.
	 */
	private static Bitmap getVideoThumbnail(Uri uri, Context context) {
		Bitmap embeddedArt = getEmbeddedArt(uri, context);
		if (embeddedArt != null)
			return embeddedArt;
		return ThumbnailUtils.createVideoThumbnail(uri.getPath(),
				MediaStore.Video.Thumbnails.MINI_KIND);
	}

	public static boolean isArchive(String fileName) {
		return hasExtension(fileName, ARCHIVE_EXTENSIONS);
	}

	/**
	 * getPackageArchiveInfo parses an uninstalled archive, but its ApplicationInfo does not point
	 * at the file, so both source paths are set to it before loadIcon reads resources from there.
	 */
	private static Bitmap getApkIcon(Uri uri, Context context) {
		Bitmap icon = null;
		try {
			String filePath = uri.getPath();
			PackageManager pm = context.getPackageManager();
			PackageInfo info = pm.getPackageArchiveInfo(filePath, 0);
			info.applicationInfo.sourceDir = filePath;
			info.applicationInfo.publicSourceDir = filePath;
			Drawable drawable = info.applicationInfo.loadIcon(pm);
			if (drawable != null) {
				icon = drawableToBitmap(drawable);
			}
		} catch (Exception ex) {
			// Unreadable archives simply get no icon
		}
		return icon;
	}

	private static boolean isDocument(String fileName) {
		return hasExtension(fileName, DOCUMENT_EXTENSIONS);
	}

	/**
	 * Reads the picture embedded in the media metadata, such as album art; a missing picture or an
	 * unreadable source ends in the catch and yields null, and the retriever is released on every
	 * path.
	 */
	private static Bitmap getEmbeddedArt(Uri uri, Context context) {
		MediaMetadataRetriever retriever = new MediaMetadataRetriever();
		Bitmap bm = null;
		try {
			retriever.setDataSource(context, uri);
			byte[] data = retriever.getEmbeddedPicture();
			bm = BitmapFactory.decodeByteArray(data, 0, data.length);
		} catch (Exception ex) {
			// Ignore any exceptions
		} finally {
			try {
				retriever.release();
			} catch (IOException ex) {
				// Nothing left to free
			}
		}
		return bm;
	}

	/**
	 * Only .xls and .xlsx count as EXCEL; other spreadsheet extensions such as .csv fall through
	 * to the document list as DOC.
	 */
	private static boolean isExcel(String fileName) {
		return fileName.toLowerCase().endsWith(".xls")
				|| fileName.toLowerCase().endsWith(".xlsx");
	}

	/**
	 * Only .doc and .docx count as WORD; .dotx, .docm and the rest reach the document list as DOC.
	 */
	private static boolean isWord(String fileName) {
		return fileName.toLowerCase().endsWith(".doc")
				|| fileName.toLowerCase().endsWith(".docx");
	}

	private static boolean isImage(String fileName) {
		return hasExtension(fileName, IMAGE_EXTENSIONS);
	}

	/**
	 * Asks the filesystem, so a path that does not exist is not a directory whatever its name.
	 */
	private static boolean isDirectory(String fileName) {
		return new File(fileName).isDirectory();
	}

	private static boolean isPdf(String fileName) {
		return fileName.toLowerCase().endsWith(".pdf");
	}

	private static boolean isApk(String fileName) {
		return fileName.toLowerCase().endsWith(".apk");
	}
}
