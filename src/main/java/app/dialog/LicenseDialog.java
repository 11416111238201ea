/*
 * Shows a web page in a cancelable alert dialog: load inflates the license layout, points its
 * WebView at the URL through a PageWebViewClient that is given the layout's LoadingView, and adds
 * a button that dismisses the dialog.
 */
package app.dialog;

import android.content.Context;
import android.content.ContextWrapper;
import android.content.DialogInterface;
import android.view.View;
import android.webkit.WebView;

import androidx.appcompat.app.AlertDialog;

import app.navigation.PageWebViewClient;

import com.zaldalor.progress.LoadingView;
import com.zaldalor.quesada.R;

public class LicenseDialog extends ContextWrapper {

    private AlertDialog dialog;

    public LicenseDialog(Context base) {
        super(base);
    }

    /**
     * Each call builds and shows a new dialog and overwrites the stored one, which is the dialog
     * the button's listener dismisses.
     */
    public void load(String url) {
        dialog = new AlertDialog.Builder(this).setCancelable(true).create();

        View dialogView = View.inflate(this, R.layout.dialog_license, null);

        WebView licenseWebView = (WebView) dialogView.findViewById(R.id.dialog_license_webview);
        LoadingView loadingView = (LoadingView) dialogView.findViewById(R.id.dialog_license_progress);



        licenseWebView.loadUrl(url);
        licenseWebView.setWebViewClient(new PageWebViewClient(this, licenseWebView, loadingView, null));

        dialog.setView(dialogView);
        dialog.setButton(DialogInterface.BUTTON_NEGATIVE, getResources().getString(R.string.Dialog_done), new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                // The listener's own parameter shadows the field name, so getDialog is used to
                // reach the stored dialog.
                getDialog().dismiss();
            }
        });

        dialog.show();
    }

    private AlertDialog getDialog() {
        return dialog;
    }
}
