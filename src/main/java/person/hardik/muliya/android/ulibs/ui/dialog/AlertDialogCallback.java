/*
 * Host hooks for AlertDialogFragment events; each one receives the fragment's tag so the host can
 * tell dialogs apart.
 */
package person.hardik.muliya.android.ulibs.ui.dialog;

public interface AlertDialogCallback {
    void onPositiveClick(String tag);

    void onNegativeClick(String tag);

    void onDismissed(String tag);

    void onCancelled(String tag);
}
