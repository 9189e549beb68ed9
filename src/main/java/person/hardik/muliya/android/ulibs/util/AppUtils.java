/*
 * Static helpers for checking whether a package is installed, launching this app and closing the
 * notification panel.
 */
package person.hardik.muliya.android.ulibs.util;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;

public class AppUtils {

    public static boolean isPackageInstalled(Context context, String packageName) {
        try {
            // Flags of 0 ask for no extra package details; a NameNotFoundException is the "not
            // installed" case.
            context.getPackageManager().getPackageInfo(packageName, 0);
            return true;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }

    /**
     * This app's launch intent. NEW_TASK lets receivers and other non-activity contexts start it.
     */
    public static Intent getHomeIntent(Context context) {
        // Assumes that this app has a launcher activity; otherwise the method returns null and the
        // next line throws.
        Intent intent = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        return intent;
    }

    public static void closeNotificationPanel(Context context) {
        // The system dialog close broadcast also collapses the notification panel.
        context.sendBroadcast(new Intent(Intent.ACTION_CLOSE_SYSTEM_DIALOGS));
    }
}
