/*
 * Checks that TransferValidator turns away each bad pair of gift cards with the expected dialog
 * message and accepts a good pair. refusal asserts the refusal, then reads the message of the
 * latest dialog Robolectric recorded, so each refused call must show a new dialog.
 */
package giftcard;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.view.ContextThemeWrapper;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import com.google.gson.Gson;
import com.zaldalor.pojo.GiftCard;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import app.giftcard9.GiftCardTransferRequest;

@RunWith(RobolectricTestRunner.class)
public class TransferValidatorTest {

    /**
     * The dialogs are AppCompat ones, which need an AppCompat theme on their context, so the
     * application is wrapped in one.
     */
    private final TransferValidator validator = new TransferValidator(
            new ContextThemeWrapper(RuntimeEnvironment.getApplication(), androidx.appcompat.R.style.Theme_AppCompat));

    private static GiftCard card(String no, double balance, boolean expired) {
        // For card("6001", 25, false) the JSON reads
        // {"gift_card_no":"6001","balance":25.0,"expired":"false"}: the double prints with a
        // decimal, and expired goes in as a quoted string.
        return new Gson().fromJson("{\"gift_card_no\":\"" + no + "\",\"balance\":" + balance + ",\"expired\":\"" + expired + "\"}", GiftCard.class);
    }

    private String refusal(GiftCard from, GiftCard to) {
        GiftCardTransferRequest request = new GiftCardTransferRequest("key101", "101", from.getGift_card_no(), to.getGift_card_no(), "269");
        assertFalse(validator.validate(request, from, to));
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        // Dismissed so that it does not stay shown; its views remain, so the message is still
        // found afterwards.
        dialog.dismiss();
        return ((TextView) dialog.findViewById(android.R.id.message)).getText().toString();
    }

    @Test
    public void rules() {
        GiftCard a = card("6001", 25, false);
        GiftCard b = card("6002", 10, false);
        // Each refused pair breaks one rule while the rest hold, so each message pins down a
        // single check.
        assertEquals("Cannot transfer balance between same gift cards", refusal(a, card("6001", 10, false)));
        assertEquals("Gift card(From) is missing", refusal(card("", 25, false), b));
        assertEquals("0 balance to transfer", refusal(card("6003", 0, false), b));
        assertEquals("This Sender gift card has expired", refusal(card("6003", 5, true), b));
        assertEquals("Gift Card(To) is missing", refusal(a, card("", 10, false)));
        assertEquals("This Recipient gift card has expired", refusal(a, card("6003", 5, true)));
        assertTrue(validator.validate(new GiftCardTransferRequest("key101", "101", "6001", "6002", "269"), a, b));
    }
}
