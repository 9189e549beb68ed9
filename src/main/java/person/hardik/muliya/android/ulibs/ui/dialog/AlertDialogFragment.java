/*
 * Builds a platform AlertDialog from strings kept in the fragment's argument Bundle, so the title,
 * message and button labels survive recreation. The chained setters write these arguments before
 * the dialog is shown. onCreateDialog reads them back and adds each part only when its text is
 * non-empty. PositiveClickListener and NegativeClickListener forward button clicks, and onCancel
 * and onDismiss forward closing events, to the host activity when it implements
 * AlertDialogCallback, passing the fragment's tag.
 */
package person.hardik.muliya.android.ulibs.ui.dialog;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.FragmentActivity;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

public class AlertDialogFragment extends DialogFragment {

    /**
     * Attaching an empty Bundle here means putArg and the getters never see null arguments.
     */
    public AlertDialogFragment() {
        if (getArguments() == null) {
            setArguments(new Bundle());
        }
        // Cancelable, so the back button cancels the dialog, which calls onCancel and then
        // onDismiss.
        setCancelable(true);
    }

    private String getTitleArg() {
        return getArguments().getString("KEY_ARG_TITLE");
    }

    private String getMessageArg() {
        return getArguments().getString("KEY_ARG_MESSAGE");
    }

    private String getPositiveButtonArg() {
        return getArguments().getString("KEY_ARG_POSITIVE_BUTTON");
    }

    private String getNegativeButtonArg() {
        return getArguments().getString("KEY_ARG_NEGATIVE_BUTTON");
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Only outside touches are blocked from cancelling; back still cancels.
        if (getDialog() != null) {
            getDialog().setCanceledOnTouchOutside(false);
        }
        return super.onCreateView(inflater, container, savedInstanceState);
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        FragmentActivity activity = getActivity();
        AlertDialog.Builder builder = new AlertDialog.Builder(activity);
        String title = getTitleArg();
        // TextUtils.isEmpty treats null and "" alike, so a key never set leaves that part out.
        if (!TextUtils.isEmpty(title)) {
            builder.setTitle(title);
        }
        String message = getMessageArg();
        if (!TextUtils.isEmpty(message)) {
            builder.setMessage(message);
        }
        addPositiveButton(builder);
        addNegativeButton(builder);
        // With no button texts the dialog has no buttons and closes only through cancelling.
        return builder.create();
    }

    private void addPositiveButton(AlertDialog.Builder builder) {
        String buttonText = getPositiveButtonArg();
        if (!TextUtils.isEmpty(buttonText)) {
            builder.setPositiveButton(buttonText, new PositiveClickListener(this));
        }
    }

    private void addNegativeButton(AlertDialog.Builder builder) {
        String buttonText = getNegativeButtonArg();
        if (!TextUtils.isEmpty(buttonText)) {
            builder.setNegativeButton(buttonText, new NegativeClickListener(this));
        }
    }

    /**
     * Returns this for chaining, for example new
     * AlertDialogFragment().setTitle(t).setPositiveButton(ok), before the dialog is shown.
     */
    public AlertDialogFragment setTitle(String title) {
        putArg("KEY_ARG_TITLE", title);
        return this;
    }

    public AlertDialogFragment setMessage(String message) {
        putArg("KEY_ARG_MESSAGE", message);
        return this;
    }

    public AlertDialogFragment setPositiveButton(String text) {
        putArg("KEY_ARG_POSITIVE_BUTTON", text);
        return this;
    }

    public AlertDialogFragment setNegativeButton(String text) {
        putArg("KEY_ARG_NEGATIVE_BUTTON", text);
        return this;
    }

    /**
     * Writes into the existing Bundle; setArguments then sets that same object again.
     */
    private void putArg(String key, String value) {
        Bundle args = getArguments();
        args.putString(key, value);
        setArguments(args);
    }

    @Override
    public void onCancel(DialogInterface dialog) {
        super.onCancel(dialog);
        FragmentActivity activity = getActivity();
        if (activity == null || !(activity instanceof AlertDialogCallback)) {
            return;
        }
        // A cancelled dialog is also dismissed, so onDismissed follows this onCancelled.
        String tag = getTag();
        ((AlertDialogCallback) activity).onCancelled(tag);
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        super.onDismiss(dialog);
        FragmentActivity activity = getActivity();
        if (activity == null || !(activity instanceof AlertDialogCallback)) {
            return;
        }
        // Dismissal also follows every button click, because both click listeners call dismiss, so
        // a host gets the click callback and then onDismissed.
        String tag = getTag();
        ((AlertDialogCallback) activity).onDismissed(tag);
    }
}
