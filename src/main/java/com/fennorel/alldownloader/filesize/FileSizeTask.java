/*
 * Looks up the content length of the first Uri on a background thread and reports it to a
 * SizeCallback. onStart runs before the lookup. onSizeLoaded gets the result, -1 if unknown,
 * unless markCancelled was called first.
 */
package com.fennorel.alldownloader.filesize;

import android.net.Uri;
import android.os.AsyncTask;

import person.hardik.muliya.android.ulibs.util.RemoteFileUtil;

public class FileSizeTask extends AsyncTask<Uri, Void, Integer> {

    private SizeCallback callback;
    private boolean cancelled;

    public FileSizeTask(SizeCallback callback) {
        this.callback = callback;
    }

    protected Integer fetchSize(Uri... uris) {
        return RemoteFileUtil.getContentLength(uris[0]);
    }

    public void markCancelled() {
        cancelled = true;
    }

    protected void deliverResult(Integer size) {
        super.onPostExecute(size);
        if (!cancelled) {
            callback.onSizeLoaded(size);
            // The callback is dropped after it is called, so the task no longer holds a reference
            // to it.
            callback = null;
        }
    }

    @Override protected Integer doInBackground(Uri[] params) {
        return fetchSize(params);
    }

    @Override protected void onPostExecute(Integer size) {
        deliverResult(size);
    }

    @Override protected void onPreExecute() {
        super.onPreExecute();
        callback.onStart();
    }
}
