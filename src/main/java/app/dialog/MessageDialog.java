/*
 * Wraps a cancelable alert titled Alert whose message is set just before it is shown.
 */
package app.dialog;

import android.content.Context;
import android.content.ContextWrapper;

import androidx.appcompat.app.AlertDialog;

public class MessageDialog extends ContextWrapper {
    AlertDialog alertDialog;
    public MessageDialog(Context base) {
        super(base);
    }

    public AlertDialog build(){
        alertDialog = new AlertDialog.Builder(this).setTitle("Alert").setCancelable(true).create();
        return alertDialog;
    }
    /**
     * Needs build to have run first, since it uses the dialog that build stored.
     */
    public void displayMessage(String msg){
        alertDialog.setMessage(msg);
        alertDialog.show();
    }

}
