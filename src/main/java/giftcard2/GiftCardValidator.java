/*
 * Validates a gift card by checking only its expiry flag, showing a message dialog and returning
 * false when the card has expired.
 */
package giftcard2;

import android.content.Context;
import android.content.ContextWrapper;

import app.dialog.MessageDialog;

import com.zaldalor.pojo.GiftCard;

public class GiftCardValidator extends ContextWrapper {

    public GiftCardValidator(Context base) {
        super(base);
    }

    private void showErrorMessage(int errorCode) {
        MessageDialog messageDialog = new MessageDialog(this);

        messageDialog.build();

        switch (errorCode) {

            case ERROR_FOR_CARD_EXPIRY:
                messageDialog.displayMessage("This gift card has expired");
                break;
        }
    }

    private static final int ERROR_FOR_CARD_EXPIRY = 0;

    private boolean checkNotExpired(GiftCard card) {
        // isExpired returns a string, and parseBoolean treats only "true" (in any letter case) as
        // expired; null, "false" or any other text counts as not expired.
        boolean isExpired = Boolean.parseBoolean(card.isExpired());
        if(isExpired){
            showErrorMessage(ERROR_FOR_CARD_EXPIRY);
            return false;
        }else{
            return true;
        }
    }

    public boolean validate(GiftCard giftCard){
        return checkNotExpired(giftCard);
    }
}
