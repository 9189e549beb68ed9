/*
 * Checks the URL field after each edit and updates DownloadUrlActivity's views to match. A valid
 * http URL becomes the activity's Uri, fills in the file name and enables the download button.
 * Anything else shows the error, clears the name, size, file info and preview, and disables the
 * button.
 */
package com.fennorel.alldownloader;

import android.net.Uri;
import android.os.Build;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;

import person.hardik.muliya.android.ulibs.util.UrlUtil;

class UrlInputWatcher implements TextWatcher {
    final DownloadUrlActivity activity;

    UrlInputWatcher(DownloadUrlActivity downloadUrlActivity) {
        this.activity = downloadUrlActivity;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
        //nothing on beforeTextChanged
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        //nothing on onTextChanged
    }

    /**
     * Shows the URL error; afterTextChanged hides it again if the field is empty.
     */
    private void resetInput() {
        activity.showUrlError();
        activity.fileNameView.setText(""); //NON-NLS
        activity.resetFileInfo();
        activity.downloadButton.setEnabled(false);
        activity.clearUri();
        activity.fileInfoContainer.setVisibility(View.GONE);
        activity.fileSizeView.setText(""); //NON-NLS
        activity.previewContainer.setVisibility(View.GONE);
    }

    private void applyUrl(String url) {
        activity.resetFileInfo();
        activity.hideUrlError();
        final Uri data = Uri.parse(url);
        activity.updateUri(data);
        final String fileName = activity.getFileName(data);
        activity.fileNameView.setText(fileName);
        activity.downloadButton.setEnabled(true);
    }

    @Override
    public void afterTextChanged(Editable s) {
        final String url = s.toString().trim();
        if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
            if (UrlUtil.isHttpUrl(url)) {
                applyUrl(url);
            } else {
                resetInput();
            }
        }else {
            if (UrlUtil.isPlainHttpUrl(url)) {
                applyUrl(url);
            } else {
                resetInput();
            }
        }

        // Runs after resetInput, so an emptied field ends with the error hidden and the download
        // button still disabled.
        if (TextUtils.isEmpty(url)) {
            activity.hideUrlError();
        }
    }
}
