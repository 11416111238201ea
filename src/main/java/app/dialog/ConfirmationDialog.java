package app.dialog;

import android.content.Context;
import android.content.ContextWrapper;
import android.content.DialogInterface;
import android.view.View;

import androidx.appcompat.app.AlertDialog;

import com.zaldalor.quesada.R;

/**
 * Dialog asking for confirmation with a "no" button and a custom positive button
 */

public class ConfirmationDialog extends ContextWrapper {

    Context context;
    OkButtonListener callback;

    public ConfirmationDialog(Context context, OkButtonListener callback) {
        super(context);
        this.context = context;
        this.callback = callback;
    }

    /**
     * To set up a dialog prompt
     *
     * @param title        dialog title
     * @param message      dialog message
     * @param okButtonText text of the positive button
     * @return the shown dialog
     **/
    public AlertDialog setupDialog(String title, String message, String okButtonText) {

        // Built from the stored context, which is the same context this wrapper wraps.
        AlertDialog dialog = new AlertDialog.Builder(context)
                .setTitle(title).create();
        dialog.setMessage(message);

        // The negative button always uses the NO string. Only the positive label is supplied by
        // the caller.
        dialog.setButton(DialogInterface.BUTTON_NEGATIVE, getResources().
                getString(R.string.NO), (dialog1, which) ->
                ConfirmationDialog.dismissDialog(dialog1, which));

        dialog.setButton(DialogInterface.BUTTON_POSITIVE, okButtonText,
                (dialog1, which) ->
                        ConfirmationDialog.this.onOkClicked(dialog1, which));

        // The title divider is looked up after show, once the dialog window has been set up.
        dialog.show();

        // The platform id is looked up by name and may be absent. getIdentifier then returns 0,
        // the lookup finds no view, and the null check skips hiding it.
        int id = dialog.getContext().getResources().getIdentifier("android:id/titleDivider", null, null);
        View view = dialog.getWindow().getDecorView().findViewById(id);
        if (view != null) {
            view.setVisibility(View.INVISIBLE);
        }

        return dialog;
    }

    /**
     * On click dismiss the dialog
     *
     * @param dialog clicked dialog
     * @param which  clicked button
     */
    private static void dismissDialog(DialogInterface dialog, int which) {
        dialog.dismiss();
    }

    /**
     * On ok click notify the callback and dismiss the dialog
     *
     * @param dialog clicked dialog
     * @param which  clicked button
     */
    private void onOkClicked(DialogInterface dialog, int which) {
        // The callback runs before the dialog is dismissed.
        callback.okButtonClicked();
        dialog.dismiss();
    }
}
