/*
 * Handles a tap on the app's own completion notification: it cancels that notification, closes the
 * notification panel and routes the carried DownloadInfo. A successful download opens the home
 * screen with the info attached; any other status opens DownloadFailedDialogActivity.
 */
package com.fennorel.alldownloader;

import android.app.DownloadManager;
import android.app.NotificationManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import person.hardik.muliya.android.ulibs.util.AppUtils;

/**
 *
 * Triggered when the download notification is clicked
 */
public class DownloadCompletedNotificationClickReceiver extends BroadcastReceiver {

        @Override
        public void onReceive(Context context, Intent intent) {
            // The id is the one DownloadNotificationClickReceiver posted the notification with; -1
            // is used if the extra is absent.
            int notificationId=intent.getIntExtra("notificationId",-1);
            NotificationManager notificationManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
            notificationManager.cancel(notificationId);
            AppUtils.closeNotificationPanel(context);
            DownloadInfo downloadInfo=intent.getParcelableExtra("DOWNLOAD_INFO");
            if (downloadInfo.getStatus() == DownloadManager.STATUS_SUCCESSFUL) {
                Intent homeIntent = AppUtils.getHomeIntent(context);
                homeIntent.putExtra("notificationId", notificationId);
                homeIntent.putExtra("DOWNLOAD_INFO", downloadInfo);
                context.startActivity(homeIntent);
            } else {
                Intent dialogIntent = new Intent(context, DownloadFailedDialogActivity.class);
                // A receiver has no activity task of its own, so starting an activity from its
                // context needs NEW_TASK.
                dialogIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                dialogIntent.putExtra("notificationId", notificationId);
                dialogIntent.putExtra("DOWNLOAD_INFO", downloadInfo);
                context.startActivity(dialogIntent);
            }
        }
}
