/*
 * Creates a cancelable alert titled Warning that tells the user to select a country before
 * proceeding. setupWarning returns it unshown, so the caller must call show.
 */
package app.dialog;

import android.content.Context;
import android.content.ContextWrapper;

import androidx.appcompat.app.AlertDialog;

public class WarningDialog extends ContextWrapper {


    public WarningDialog(Context context) {
        super(context);


    }


    public AlertDialog setupWarning() {
        AlertDialog dialog = new AlertDialog.Builder(this).setTitle("Warning")
                .setCancelable(true)
                .create();

        dialog.setMessage("Select Country before proceeding.");


        return dialog;
    }
}
