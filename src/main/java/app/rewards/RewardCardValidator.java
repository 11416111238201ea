/*
 * Checks a rewards card number's length and, when it fails, sets up a warning popup on this
 * context with a message picked by an error code.
 */
package app.rewards;

import android.content.Context;
import android.content.ContextWrapper;

import app.dialog.WarningPopup;

public class RewardCardValidator extends ContextWrapper {
    public RewardCardValidator(Context base) {
        super(base);
    }

    /**
     * Only codes 2 and 3 have messages; any other code leaves the popup without a message.
     */
    private void showError(int code) {
        WarningPopup popup = new WarningPopup(this);
        switch (code) {

            case 3:
                popup.setUp("Invalid Rewards Card Number");
                break;
            case 2:
                popup.setUp("Rewards Card Number missing");
                break;
        }
    }

    /**
     * Empty input gives code 2; otherwise lengths 12 through 20 pass, so 11 or 21 characters give
     * code 3.
     */
    private boolean isValidLength(String cardNumber) {
        if (cardNumber.length() == 0) {
            showError(2);
            return false;
        } else if (cardNumber.length() < 12 || cardNumber.length() > 20) {
            showError(3);
            return false;
        }
        return true;
    }

    public boolean rewardCardData(String cardNumber) {
        return isValidLength(cardNumber);
    }
}
