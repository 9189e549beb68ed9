/*
 * Reads the current clipboard as a string, or returns null when there is nothing to read. Below
 * Honeycomb it uses the old text-only clipboard. From Honeycomb on it uses the ClipData clipboard.
 */
package person.hardik.muliya.android.ulibs.util;

import android.annotation.TargetApi;
import android.content.ClipData;
import android.content.Context;
import android.os.Build;
import android.text.ClipboardManager;

public class ClipboardUtil {

    @TargetApi(Build.VERSION_CODES.HONEYCOMB)
    public static String getClipboardText(Context context) {
        String text;
        // TargetApi only silences lint, so this runtime check is what keeps the newer clipboard
        // classes off older devices.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.HONEYCOMB) {
            ClipboardManager clipMan
                    = (ClipboardManager) context
                    .getSystemService(Context.CLIPBOARD_SERVICE);
            if (!clipMan.hasText()) {
                text = null;
            } else {
                text = clipMan.getText().toString();
            }
        } else {
            android.content.ClipboardManager clipMan
                    = (android.content.ClipboardManager) context.getSystemService(
                    Context.CLIPBOARD_SERVICE);
            if (!clipMan.hasPrimaryClip()) {
                text = null;
            } else {
                ClipData clipData = clipMan.getPrimaryClip();
                if (clipData != null) {
                    // Only the first item of the clip is read. coerceToText also turns a URI or
                    // intent item into text.
                    ClipData.Item item = clipData.getItemAt(0);
                    text = item.coerceToText(context).toString();
                } else {
                    text = null;
                }
            }
        }

        return text;
    }
}
