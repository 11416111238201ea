/*
 * Shows a confirmation alert asking whether to dial a number and, on confirmation, starts a direct
 * call intent for it. The CALL_PHONE check and the permission request both use the Activity
 * captured in the constructor. The call itself is started from this wrapper's context.
 */
package app.dialog;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.core.app.ActivityCompat;

import com.zaldalor.quesada.R;

import permission.PermissionChecker;

public class CallConfirmDialog extends ContextWrapper {


    Activity activity;

    /**
     * Keeps the context as an Activity only when it is one, because the permission request needs
     * an Activity.
     */
    public CallConfirmDialog(Context context) {
        super(context);
        if (context instanceof Activity) {
            activity = (Activity) context;
        }


    }


    public AlertDialog confirmCallDialog(final String phone) {

        AlertDialog dialog = new AlertDialog.Builder(this).
                setCancelable(true)
                .create();
        View view = View.inflate(this, R.layout.dialog_call, null);

        TextView dialogText = view.findViewById(R.id.dialog_call_text);
        dialogText.setText("Dial " + phone+" ?");

        dialog.setView(view);

        dialog.setButton(DialogInterface.BUTTON_NEGATIVE, "Cancel", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
            }
        });

        dialog.setButton(AlertDialog.BUTTON_POSITIVE, "Dial", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialogInterface, int i) {
                dialog.dismiss();
                // A number already in tel: form is parsed as is. A bare number such as 5551234 is
                // wrapped by Uri.fromParts into tel:5551234, with special characters encoded.
                Intent intent2 = new Intent(Intent.ACTION_CALL, phone.startsWith("tel:")
                        ? Uri.parse(phone) : Uri.fromParts("tel", phone, null));


                // Without the permission, the request is raised with request code 5 and this
                // handler returns without placing the call.
                if (PermissionChecker.checkSelfPermission(activity,
                        Manifest.permission.CALL_PHONE)
                        != PackageManager.PERMISSION_GRANTED) {
                    ActivityCompat.requestPermissions(activity, new String[]{Manifest.permission.CALL_PHONE},
                            5);
                    return;
                }
                // Reached only when CALL_PHONE is granted; startActivity runs through this
                // wrapper's base context.
                startActivity(intent2);
            }
        });

        dialog.show();

        return dialog;
    }
}
