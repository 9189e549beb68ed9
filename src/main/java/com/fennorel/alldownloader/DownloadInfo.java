/*
 * Parcelable value object that carries one download's id, status, reason code, title, local URI
 * and file name between the receivers and activities as an intent extra. The main constructor
 * fills the first four fields, and the setters add the URI and file name.
 */
package com.fennorel.alldownloader;

import android.os.Parcel;
import android.os.Parcelable;

/**
 *
 * Holds and passes around download information
 */

public class DownloadInfo implements Parcelable {
    private long downloadId;
    private int status;
    private int reason;
    private String title;
    private String localUri;
    private String fileName;

    public DownloadInfo(long downloadId, String title, int status,int reason) {
        this.downloadId = downloadId;
        this.title=title;
        this.status = status;
        this.reason=reason;
    }

    public String getLocalUri() {
        return localUri;
    }

    public void setLocalUri(String localUri) {
        this.localUri = localUri;
    }

    public String getFileName() {
        return fileName;
    }

    public void setFileName(String fileName) {
        this.fileName = fileName;
    }

    public int getStatus() {
        return this.status;
    }

    public int getReason() {
        return reason;
    }

    /**
     * Android finds this static CREATOR field by name when it rebuilds a DownloadInfo from an
     * intent extra.
     */
    public static final Creator<DownloadInfo> CREATOR=new DownloadInfoCreator();
    public DownloadInfo() {
    }
    /**
     * Reads the fields in exactly the order writeToParcel writes them: a long id, two ints, then
     * three strings; changing only one of the two methods shifts every later field.
     */
    DownloadInfo(Parcel source) {
        this.downloadId=source.readLong();
        this.status=source.readInt();
        this.reason=source.readInt();
        this.title=source.readString();
        this.localUri=source.readString();
        this.fileName=source.readString();

    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeLong(this.downloadId);
        dest.writeInt(this.status);
        dest.writeInt(this.reason);
        dest.writeString(this.title);
        dest.writeString(this.localUri);
        dest.writeString(this.fileName);
    }
}
