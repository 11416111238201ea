package giftcard;

import android.content.Context;
import android.content.ContextWrapper;

import app.dialog.MessageDialog;
import app.giftcard9.GiftCardTransferRequest;
import com.zaldalor.pojo.GiftCard;

/**
 * Extends ContextWrapper so it can serve as the Context for MessageDialog. Each failing check
 * shows one dialog and stops, so at most one message appears.
 */
public class TransferValidator extends ContextWrapper
{
    public TransferValidator(Context base)
    {
        super(base);
    }

    /**
     * Returns true only when all three checks pass. fromCard and toCard are dereferenced, so
     * neither may be null.
     */
    public boolean validate(GiftCardTransferRequest request, GiftCard fromCard, GiftCard toCard)
    {
        // From card and to card must not be same
        if(isSameCard(request))
        {
            return false;
        }

        // Sender's gift card must be present, have a balance and not be expired
        if(!validateSender(request.getFrom_gift_card_no(), fromCard))
        {
            return false;
        }

        // Recipient's card must be present and not be expired
        if(!validateRecipient(request.getTo_gift_card_no(), toCard))
        {
            return false;
        }

        return true;
    }

    /**
     * This check runs first, so two empty card numbers report code 3 rather than 1. The comparison
     * ignores case.
     */
    private boolean isSameCard(GiftCardTransferRequest request)
    {
        if(request.getFrom_gift_card_no().equalsIgnoreCase(request.getTo_gift_card_no()))
        {
            showErrorMessage(3);
            return true;
        }
        return false;
    }

    private boolean validateSender(String from, GiftCard fromCard)
    {
        // A null number passes this check; only an empty string counts as missing.
        if(from != null && from.length() == 0)
        {
            showErrorMessage(1);
            return false;
        }

        // Zero and negative balances are both rejected.
        if(fromCard.getBalance() <= 0.0)
        {
            showErrorMessage(11);
            return false;
        }

        // isExpired returns text. Only "true", in any case, counts as expired, so null or any
        // other value passes.
        if(Boolean.parseBoolean(fromCard.isExpired()))
        {
            showErrorMessage(12);
            return false;
        }
        return true;
    }

    private boolean validateRecipient(String to, GiftCard toCard)
    {
        if(to != null && to.length() == 0)
        {
            showErrorMessage(2);
            return false;
        }

        if(Boolean.parseBoolean(toCard.isExpired()))
        {
            showErrorMessage(22);
            return false;
        }
        return true;
    }


    //VALIDATION CODE DESCRIPTION
    //1) Gift card(From) is missing
    //2) Gift Card(To) is missing
    //3) Cannot transfer balance between same gift cards
    //11) 0 balance to transfer
    //12) This Sender gift card has expired
    //22) This Recipient gift card has expired

    private void showErrorMessage(int message_code)
    {
        MessageDialog msgdlg = new MessageDialog(this);
        msgdlg.build();

        // There is no default branch, so an unlisted code builds the dialog but shows no message.
        switch (message_code)
        {
            case 11:
                msgdlg.displayMessage("0 balance to transfer");
                break;
            case 12:
                msgdlg.displayMessage("This Sender gift card has expired");
                break;
            case 1:
                msgdlg.displayMessage("Gift card(From) is missing");
                break;
            case 2:
                msgdlg.displayMessage("Gift Card(To) is missing");
                break;
            case 3:
                msgdlg.displayMessage("Cannot transfer balance between same gift cards");
                break;
            case 22:
                msgdlg.displayMessage("This Recipient gift card has expired");
                break;
        }
    }
}
