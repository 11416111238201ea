/*
 * Shows a cancelable alert with a localized warning title and the given message.
 */
package app.dialog;

import android.content.Context;
import android.content.ContextWrapper;

import androidx.appcompat.app.AlertDialog;

import com.zaldalor.quesada.R;

public class WarningPopup extends ContextWrapper {
    public WarningPopup(Context base) {
        super(base);
    }

    /**
     * The alert is built and displayed in one step and not kept, so this class cannot dismiss it
     * later.
     */
    public void setUp(String message) {
        AlertDialog alert = new AlertDialog.Builder(this)
                .setTitle(getResources().getString(R.string.warning))
                .setMessage(message)
                .setCancelable(true)
                .show();
    }
}
