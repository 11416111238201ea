package app.dialog;

import android.content.Context;
import android.content.ContextWrapper;

import androidx.appcompat.app.AlertDialog;

import com.zaldalor.quesada.R;

/**
 * To make a Warning Dialog on selection of State
 */

public class StateWarningDialog extends ContextWrapper {


    public StateWarningDialog(Context context) {
        super(context);


    }


    /**
     * To make a Warning Dialog
     *
     * @return the warning dialog
     */
    public AlertDialog createWarning() {
        // Returns an unshown, cancelable dialog. Unlike WarningDialog, its title and message come
        // from string resources.
        AlertDialog dialog = new AlertDialog.Builder(this).setTitle(getResources().getString(R.string.warning))
                .setCancelable(true)
                .create();

        dialog.setMessage(getResources().getString(R.string.select_state));

        return dialog;
    }
}
