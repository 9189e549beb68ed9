/*
 * Reacts to system DownloadManager broadcasts and also supplies text lookups shared with other
 * screens. For a completion it queries the download by id, packs the result into a DownloadInfo
 * and posts a notification whose tap goes to DownloadCompletedNotificationClickReceiver.
 * getStatusText, getErrorText and getErrorDetail turn DownloadManager codes into string resources,
 * and DownloadFailedDialogActivity uses the last two. Sound and vibration follow the choices read
 * through SettingsActivity.
 */
package com.fennorel.alldownloader;

import android.app.DownloadManager;
import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.support.v4.app.NotificationCompat;
import android.support.v4.content.WakefulBroadcastReceiver;

import person.hardik.muliya.android.ulibs.util.IntentUtil;

/**
 *
 * This class handles download manager broadcasts
 *
 * ACTION_NOTIFICATION_CLICKED: directly opens all downloads
 * ACTION_DOWNLOAD_COMPLETE: displays a notification for the finished download,
 *      a success notification or a failure notification with the reason
 *
 */
public class DownloadNotificationClickReceiver extends WakefulBroadcastReceiver {
    /**
     * STATUS_SUCCESSFUL and any unrecognised value share the completed text, so the empty initial
     * value is never returned.
     */
    public static String getStatusText(int status,Context context) {
        String statusText="";
        switch(status) {
            case DownloadManager.STATUS_FAILED:
                statusText=context.getString(R.string.download_failed);
                break;
            case DownloadManager.STATUS_PAUSED:
                statusText=context.getString(R.string.download_paused);
                break;
            case DownloadManager.STATUS_PENDING:
                statusText=context.getString(R.string.download_pending);
                break;
            case DownloadManager.STATUS_RUNNING:
                statusText=context.getString(R.string.download_is_running);
                break;
            case DownloadManager.STATUS_SUCCESSFUL:
            default:
                statusText=context.getString(R.string.download_completed);
        }
        return statusText;
    }
     /**
      * NEW_TASK is needed because the context is a receiver's; the intent is started only when
      * IntentUtil.canHandle approves it.
      */
     public static void openDownloads(Context c ) {
         Intent intent = new Intent(DownloadManager.ACTION_VIEW_DOWNLOADS);
         intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
         if(IntentUtil.canHandle(c, intent)) {
             c.startActivity(intent);
         }
    }
    private void logDownload(Context c, int status, int reason, String uriString) {
    }
    /**
     * ERROR_UNHANDLED_HTTP_CODE, ERROR_UNKNOWN and any other value, including a raw HTTP status
     * such as 404, get the same text as ERROR_HTTP_DATA_ERROR.
     */
    public static String getErrorText(int reason , Context context){
        switch (reason) {
            case DownloadManager.ERROR_CANNOT_RESUME:
                return context.getString(R.string.error_can_not_resume_download);
            case DownloadManager.ERROR_DEVICE_NOT_FOUND:
                return context.getString(R.string.external_storage_not_found_please);
            case DownloadManager.ERROR_FILE_ALREADY_EXISTS:
                return context.getString(R.string.file_already_exists);
            case DownloadManager.ERROR_FILE_ERROR:
                return context.getString(R.string.error_while_saving_file_please_make_sure_that_sufficient);
            case DownloadManager.ERROR_HTTP_DATA_ERROR:
                return context.getString(R.string.http_download_error);
            case DownloadManager.ERROR_INSUFFICIENT_SPACE:
                return context.getString(R.string.storage_space_is_insufficient);
            case DownloadManager.ERROR_TOO_MANY_REDIRECTS:
                return context.getString(R.string.error_too_many_redirects);
            case DownloadManager.ERROR_UNHANDLED_HTTP_CODE:
            case DownloadManager.ERROR_UNKNOWN:
            default :
                return context.getString(R.string.http_download_error);
        }
    }
   /**
    * Each successful download lowers the shared AppRater's lock count by one; App sets that count
    * to 4 at start-up, and Main22Activity reads the rater's locked state.
    */
   private void showPromotion(Context context) {
       App app= (App) context.getApplicationContext();
       app.getPromotion().decrementLockCount(1, context);
   }

    /**
     * Runs for each completion broadcast. The download id drives both the notification id and the
     * PendingIntent request code, so two downloads get separate notifications and tap targets,
     * while a repeat for the same id replaces the earlier one.
     */
    private void showCompletionNotification(Context context,Intent intent) {
        Cursor cursor = queryDownload(context, intent);
        // If the query finds no row, the column reads below throw and the catch in onReceive drops
        // the notification.
        cursor.moveToFirst();
        String title = cursor.getString(cursor.getColumnIndex(DownloadManager.COLUMN_TITLE));
        int status = cursor.getInt(cursor.getColumnIndex(DownloadManager.COLUMN_STATUS));
        int reason = cursor.getInt(cursor.getColumnIndex(DownloadManager.COLUMN_REASON));
        long id = (long) intent.getExtras().get(DownloadManager.EXTRA_DOWNLOAD_ID);
        // Example: id 42 gives "42".hashCode() = 52*31 + 50 = 1662; the tap receiver later cancels
        // the notification with this same value.
        int notificationId = String.valueOf(id).hashCode();
        String uriString = cursor.getString(cursor.getColumnIndex(DownloadManager.COLUMN_URI));

        DownloadInfo downloadInfo = new DownloadInfo(id, title, status, reason);
        String localUri = cursor.getString(cursor.getColumnIndex(DownloadManager.COLUMN_LOCAL_URI));
        // Every column is read before the cursor is closed.
        cursor.close();
        downloadInfo.setLocalUri(localUri);
        // The title doubles as the file name that the failure dialog shows.
        downloadInfo.setFileName(title);
        Intent clickIntent = new Intent(context, DownloadCompletedNotificationClickReceiver.class);
        clickIntent.putExtra("notificationId", notificationId);
        clickIntent.putExtra("DOWNLOAD_INFO", downloadInfo);
        // FLAG_UPDATE_CURRENT replaces the extras of an existing PendingIntent with the same
        // request code, so a tap always carries this latest DownloadInfo.
        PendingIntent pendingIntent = PendingIntent.getBroadcast(context, notificationId, clickIntent, PendingIntent.FLAG_UPDATE_CURRENT);
        NotificationCompat.Builder builder = new NotificationCompat.Builder(context);
        String statusText = getStatusText(status, context);
        builder.setContentIntent(pendingIntent);
        builder.setContentTitle(title);
        builder.setSmallIcon(R.drawable.ic_notification);
        // Only successful downloads count toward the rating promotion; failures show the reason
        // text followed by the title on a new line.
        if (status == DownloadManager.STATUS_SUCCESSFUL) {
            builder.setContentText(statusText);
            showPromotion(context);
        } else {
            builder.setContentText(getErrorText(reason,context)+"\n"+title);
        }

        NotificationManager notificationManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        Notification notification=builder.build();
        //set sound & vibration
        Uri uri=SettingsActivity.getNotificationSound(context);
        // A null URI leaves the notification without a custom sound.
        if(uri!=null) {
            notification.sound= uri;
        }
        if(SettingsActivity.isVibrationEnabled(context)) {
            // OR keeps any default flags already set on the notification.
            notification.defaults|=Notification.DEFAULT_VIBRATE;
        }
        logDownload(context, status, reason, uriString);
        notificationManager.notify(notificationId, notification);
    }

    /**
     * The broadcast's EXTRA_DOWNLOAD_ID limits the query to that single download; the caller
     * closes the returned cursor.
     */
    private Cursor queryDownload(Context context, Intent intent) {
        long id = (long) intent.getExtras().get(DownloadManager.EXTRA_DOWNLOAD_ID);
        DownloadManager.Query query = new DownloadManager.Query().setFilterById(id);
        DownloadManager downloadManager=(DownloadManager) context.getSystemService(Context.DOWNLOAD_SERVICE);
        return downloadManager.query(query);
    }
    /**
     * Longer explanation paired with getErrorText; the same codes fall through to the generic HTTP
     * detail.
     */
    public static String getErrorDetail(int reason , Context context){
        switch (reason) {
            case DownloadManager.ERROR_CANNOT_RESUME:
                return context.getString(R.string.error_can_not_resume_download_detail);
            case DownloadManager.ERROR_DEVICE_NOT_FOUND:
                return context.getString(R.string.external_storage_not_found_please_detail);
            case DownloadManager.ERROR_FILE_ALREADY_EXISTS:
                return context.getString(R.string.file_already_exists_detail);
            case DownloadManager.ERROR_FILE_ERROR:
                return context.getString(R.string.error_while_saving_file_please_make_sure_that_sufficient_detail);
            case DownloadManager.ERROR_HTTP_DATA_ERROR:
                return context.getString(R.string.http_download_error_detail);
            case DownloadManager.ERROR_INSUFFICIENT_SPACE:
                return context.getString(R.string.storage_space_is_insufficient_detail);
            case DownloadManager.ERROR_TOO_MANY_REDIRECTS:
                return context.getString(R.string.error_too_many_redirects_detail);
            case DownloadManager.ERROR_UNHANDLED_HTTP_CODE:
            case DownloadManager.ERROR_UNKNOWN:
            default :
                return context.getString(R.string.http_download_error_detail);
        }
    }

        @Override
        public void onReceive(Context context, Intent intent) {
            // Any exception from either branch is swallowed, so a failed lookup or notification
            // does not crash the receiver.
            try {
                String action = intent.getAction();
                if (DownloadManager.ACTION_NOTIFICATION_CLICKED.equals(action)) {
                    openDownloads(context);
                } else if (DownloadManager.ACTION_DOWNLOAD_COMPLETE.equals(action)) {
                    showCompletionNotification(context, intent);
                }
            } catch(Exception ex) {
                //failed to show notification
            }
        }

}
