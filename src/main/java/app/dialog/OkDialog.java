/*
 * Shows an alert the user cannot cancel. Its single positive button runs the caller's
 * OkButtonListener and then closes the dialog, and setupDialog shows it at once and hides the
 * platform title divider if there is one.
 */
package app.dialog;

import android.content.Context;
import android.content.ContextWrapper;
import android.content.DialogInterface;
import android.view.View;

import androidx.appcompat.app.AlertDialog;

public class OkDialog extends ContextWrapper {
    Context context;
    OkButtonListener callback;

    public OkDialog(Context base, OkButtonListener callback) {
        super(base);
        context = base;
        this.callback = callback;
    }


    /**
     * The callback fires before dismiss, so it runs while the dialog is still open.
     */
    private void onOkClicked(DialogInterface dialog, int okButton) {
        callback.okButtonClicked();
        dialog.dismiss();
    }

    public AlertDialog setupDialog(String title, String message, String okText) {
        final AlertDialog dialog = new AlertDialog.Builder(context)
                .setTitle(title)
                .create();
        dialog.setCancelable(false);
        dialog.setMessage(message);

        dialog.setButton(DialogInterface.BUTTON_POSITIVE, okText,
                (dialog1, which) -> onOkClicked(dialog1, which));

        dialog.show();
        // The divider is looked up only after show, when the dialog's views exist; the null check
        // covers themes that have no such divider.
        int dividerId = dialog.getContext().getResources().getIdentifier("android:id/titleDivider", null, null);
        View divider = dialog.getWindow().getDecorView().findViewById(dividerId);
        if (divider != null)
            divider.setVisibility(View.INVISIBLE);

        return dialog;
    }

}
