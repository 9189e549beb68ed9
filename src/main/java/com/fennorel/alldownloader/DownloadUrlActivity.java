/*
 * Backs the URL download form as a fragment. Once the host activity exists it binds the form's
 * views and fills the URL field, from its argument or else the clipboard, on first creation only.
 * updateUri stores an address and starts a FileSizeTask whose answer arrives in onSizeLoaded. A
 * click either downloads at once or, when the host does not allow it yet, sets downloadPending so
 * that onPermissionsGranted can finish it later. download() builds one DownloadManager request for
 * the stored uri, enqueues it with the system service and then passes it to the host.
 */
package com.fennorel.alldownloader;

import android.app.DownloadManager;
import android.content.Context;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.URLUtil;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.fennorel.alldownloader.filesize.FileSizeTask;
import com.fennorel.alldownloader.filesize.SizeCallback;

import person.hardik.muliya.android.ulibs.storage.Storage;
import person.hardik.muliya.android.ulibs.util.ClipboardUtil;
import person.hardik.muliya.android.ulibs.util.SizeFormatter;

/**
 * The download form: a URL field with a preview of the file's name and size. Its host must be a
 * DownloadEnqueuer, which allows the download and takes the enqueued request.
 */
public class DownloadUrlActivity extends Fragment implements SizeCallback {
    /**
     * Argument key for the starting URL; a null value is stored as is and means "use the
     * clipboard".
     */
    private static final String KEY_ARG_URL = "KEY_ARG_URL"; //NON-NLS

    EditText urlView;
    View previewContainer;
    TextView fileNameView;
    View fileInfoContainer;
    TextView fileSizeView;
    View downloadButton;
    /**
     * Address that download() uses, as set by the last updateUri; clearUri sets it back to null.
     */
    private Uri uri;
    /**
     * Non-null only while a size lookup runs: onSizeLoaded and resetFileInfo set it back to null,
     * and onStart reads it to show the loading text.
     */
    private FileSizeTask sizeTask;
    /**
     * Set by a click that had to wait; onPermissionsGranted clears it before downloading, so a
     * second grant does not download twice.
     */
    private boolean downloadPending;

    /**
     * A null url starts the form with the clipboard's text.
     */
    public static DownloadUrlActivity newInstance(String url) {
        DownloadUrlActivity fragment = new DownloadUrlActivity();
        Bundle args = new Bundle();
        // A null url is put into the bundle too, so getString later returns null and the clipboard
        // fallback applies.
        args.putString(KEY_ARG_URL, url);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_download_url, container, false);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // The views are looked up here rather than in onCreateView because getView() returns the
        // inflated layout only after onCreateView has returned it.
        View view = getView();
        urlView = (EditText) view.findViewById(R.id.urlView);
        previewContainer = view.findViewById(R.id.previewContainer);
        fileNameView = (TextView) view.findViewById(R.id.fileNameView);
        fileInfoContainer = view.findViewById(R.id.fileInfoContainer);
        fileSizeView = (TextView) view.findViewById(R.id.fileSizeView);
        downloadButton = view.findViewById(R.id.downloadButton);
        urlView.addTextChangedListener(new UrlInputWatcher(this));
        downloadButton.setOnClickListener(new DownloadUrlClickListener(this));
        // Only on first creation; after a restore the field keeps its saved text instead of being
        // overwritten.
        if (savedInstanceState == null) {
            String url = getArguments().getString(KEY_ARG_URL);
            if (url == null) {
                // The clipboard may also give null, and then the field stays empty.
                url = ClipboardUtil.getClipboardText(getContext());
            }
            if (url != null) {
                urlView.setText(url);
            }
        }
    }

    void showUrlError() {
        urlView.setError(getString(R.string.error_invalid_url));
    }

    void hideUrlError() {
        urlView.setError(null);
    }

    void updateUri(Uri data) {
        uri = data;
        previewContainer.setVisibility(View.VISIBLE);
        // Each call starts a new task with this fragment as its SizeCallback and keeps it so that
        // it can be cancelled or shown as loading.
        sizeTask = new FileSizeTask(this);
        sizeTask.execute(data);
    }

    void clearUri() {
        uri = null;
    }

    void resetFileInfo() {
        if (sizeTask != null) {
            // The task is marked cancelled and then forgotten, and the size text is blanked.
            sizeTask.markCancelled();
            sizeTask = null;
        }
        fileSizeView.setText(""); //NON-NLS
    }

    String getFileName(Uri data) {
        // With no Content-Disposition and no MIME type, the name comes from the URL path:
        // ".../films/clip.mp4" gives "clip.mp4".
        return URLUtil.guessFileName(data.toString(), null, null);
    }

    /**
     * Both the fragment's start and the size task's: while a size loads, the info row says so.
     */
    @Override
    public void onStart() {
        super.onStart();
        if (sizeTask != null) {
            fileInfoContainer.setVisibility(View.VISIBLE);
            fileSizeView.setText(R.string.loading);
        }
    }

    @Override
    public void onSizeLoaded(int size) {
        sizeTask = null;
        // -1 means the size could not be read; otherwise the byte count is formatted, so 2048
        // shows as "2.00KB".
        fileSizeView.setText(size == -1 ? getString(R.string.unknown_size) : SizeFormatter.formatSize(size));
    }

    void onDownloadClick() {
        // The host activity must implement DownloadEnqueuer, or this cast throws
        // ClassCastException.
        if (((DownloadEnqueuer) getActivity()).isDownloadAllowed()) {
            download();
        } else {
            downloadPending = true;
        }
    }

    /**
     * Carries on with a download that waited for the storage permission.
     */
    public void onPermissionsGranted() {
        if (downloadPending) {
            downloadPending = false;
            download();
        }
    }

    private void download() {
        Context context = getContext();
        // Without mounted external storage it shows a toast and returns, leaving the form open and
        // nothing enqueued.
        if (!Storage.isExternalStorageMounted()) {
            Toast.makeText(context, R.string.external_storage_not_found_please, Toast.LENGTH_LONG).show();
            return;
        }
        String fileName = getFileName(uri);
        DownloadManager.Request request = new DownloadManager.Request(uri);
        request.setTitle(fileName);
        // The destination folder depends on the MIME type guessed from the URL; a ".mp4" link ends
        // up under the download folder's "Video" folder.
        request.setDestinationUri(FileUtils.getDestinationUri(uri, fileName,
                FileUtils.getMimeTypeFromUrl(uri.toString())));
        DownloadManager downloadManager = (DownloadManager) context.getSystemService(Context.DOWNLOAD_SERVICE);
        // The system DownloadManager gets the request first; the host receives the same request
        // object afterwards.
        downloadManager.enqueue(request);
        ((DownloadEnqueuer) getActivity()).enqueue(request);
    }
}
