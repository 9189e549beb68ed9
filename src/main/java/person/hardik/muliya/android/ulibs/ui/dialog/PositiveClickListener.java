package person.hardik.muliya.android.ulibs.ui.dialog;

import android.content.DialogInterface;
import android.support.v4.app.FragmentActivity;

class PositiveClickListener implements DialogInterface.OnClickListener {

    final AlertDialogFragment fragment;

    PositiveClickListener(AlertDialogFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        FragmentActivity activity = fragment.getActivity();
        // The host is notified first; fragment.dismiss() runs whether or not the host implements the
        // callback.
        if (activity instanceof AlertDialogCallback) {
            ((AlertDialogCallback) activity).onPositiveClick(fragment.getTag());
        }
        fragment.dismiss();
    }

}
