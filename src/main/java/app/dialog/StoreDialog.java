package app.dialog;

import android.content.Context;
import android.content.ContextWrapper;
import android.content.DialogInterface;

import androidx.appcompat.app.AlertDialog;

import com.zaldalor.quesada.R;

import app.listener.ViewOfferListener;

/**
 * Shows the store picked for an offer; its positive button tells the listener to view the offer
 * there.
 */
public class StoreDialog extends ContextWrapper {

    private final ViewOfferListener listener;

    public StoreDialog(Context context, ViewOfferListener listener) {
        super(context);
        this.listener = listener;
    }

    /**
     * Builds and shows the dialog.
     *
     * @param storeName the store's name, shown as the title
     * @return the shown dialog
     */
    public AlertDialog setUpDialog(String storeName) {
        AlertDialog dialog = new AlertDialog.Builder(getBaseContext())
                .setTitle(storeName)
                .setCancelable(true)
                .setPositiveButton("View Offer", this::onViewOffer)
                .setNegativeButton(getResources().getString(R.string.cancel_button_text), (d, which) -> d.dismiss())
                .create();
        dialog.show();
        return dialog;
    }

    private void onViewOffer(DialogInterface dialog, int which) {
        dialog.dismiss();
        listener.onViewOfferCallBack();
    }
}
