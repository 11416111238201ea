/*
 * Shows a cancelable alert with a localized warning title and the given message.
 */
package app.dialog;

import android.content.Context;
import android.content.ContextWrapper;

import androidx.appcompat.app.AlertDialog;

import com.zaldalor.quesada.R;

public class WarningDialog2 extends ContextWrapper {
    public WarningDialog2(Context base) {
        super(base);
    }

    /**
     * show builds and displays the alert in one step; the dialog is not kept, so this class cannot
     * dismiss it later.
     */
    public void setUp(String message) {
        AlertDialog alert = new AlertDialog.Builder(this)
                .setTitle(getResources().getString(R.string.warning))
                .setMessage(message)
                .setCancelable(true)
                .show();
    }
}
