/*
 * Parcelable creator that rebuilds DownloadInfo from a Parcel and allocates typed arrays of it.
 */
package com.fennorel.alldownloader;

import android.os.Parcel;
import android.os.Parcelable;

final class DownloadInfoCreator implements Parcelable.Creator<DownloadInfo> {
    public DownloadInfo createFromParcel(Parcel in) {
        return new DownloadInfo(in);
    }

    public DownloadInfo[] newArray(int size) {
        return new DownloadInfo[size];
    }
}
