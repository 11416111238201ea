/*
 * Checks the gift card number held in a UserInfo. When the number fails, it shows a MessageDialog
 * built on this wrapped Context and then returns false. validate hands the number to
 * isValidCardNumber, which picks an error code that showError turns into a message.
 */
package app.giftcard5;

import android.content.Context;
import android.content.ContextWrapper;

import app.dialog.MessageDialog;
import app.model.UserInfo;

public class GiftCardValidator extends ContextWrapper {

    public boolean validate(UserInfo userInfo) {

        return isValidCardNumber(userInfo.getGift_card_no());

    }

    public GiftCardValidator(Context base) {
        super(base);
    }


    private void showError(int error_request) {

        MessageDialog dialog = new MessageDialog(this);
        dialog.build();

        switch (error_request) {

            case 1:

                dialog.displayMessage("Gift card number is missing");
                break;

            case 11:

                dialog.displayMessage("Invalid Gift Card Number");
                break;

            case 21:

                dialog.displayMessage("Invalid PIN Number");
                break;

        }

    }


    /**
     * An empty value gives code 1, and a length outside 12 to 20 gives code 11. For example, an
     * 11-character number fails with 11, while 12 and 20 characters both pass.
     */
    private boolean isValidCardNumber(String value) {
        //check for cardNo validation
        if (value.length() == 0) {
            showError(1);
            return false;
        } else if (value.length() < 12 || value.length() > 20) {
            showError(11);
            return false;
        }
        return true;
    }


}
