package app.dialog;

import android.content.Context;
import android.content.ContextWrapper;

import androidx.appcompat.app.AlertDialog;

import com.zaldalor.pojo.GiftCard;
import com.zaldalor.pojo.GiftCardList;

import app.util.DecimalFormatter;

/**
 * Lets the user choose one of their gift cards. Each row reads card number, two spaces, currency
 * symbol and balance, the same text the card fields show. The base must be an Activity context.
 */
public class GiftCardPickerDialog extends ContextWrapper {

    /**
     * Receives the index of the chosen card in GiftCardList.getCards() and its row text.
     */
    public interface OnCardPickedListener {
        void onCardPicked(int index, String label);
    }

    public GiftCardPickerDialog(Context base) {
        super(base);
    }

    public AlertDialog show(GiftCardList cardList, int selectedIndex, final OnCardPickedListener listener) {
        DecimalFormatter formatter = new DecimalFormatter();
        final String[] labels = new String[cardList.getCards().size()];
        for (int i = 0; i < labels.length; i++) {
            GiftCard card = cardList.getCards().get(i);
            labels[i] = card.getGift_card_no() + "  " + card.getCurrency_symbol() + formatter.twoDigitBehindDecimal(card.getBalance());
        }
        AlertDialog dialog = new AlertDialog.Builder(getBaseContext())
                .setTitle("Select Gift Card")
                .setSingleChoiceItems(labels, selectedIndex, (d, which) -> {
                    d.dismiss();
                    listener.onCardPicked(which, labels[which]);
                })
                .setCancelable(true)
                .create();
        dialog.show();
        return dialog;
    }
}
