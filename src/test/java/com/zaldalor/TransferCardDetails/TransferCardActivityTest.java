/*
 * Covers moving a reward card's points onto the signed-in contact's card. Before each test the
 * activity opens with contact 101's server record saved as the session. transfer() enters a card
 * number, confirms the dialog, waits for both a new TransferCardToContact request and a toast,
 * then returns that toast's text and clears toasts so the next call waits on its own.
 */
package com.zaldalor.TransferCardDetails;

import static org.junit.Assert.assertEquals;

import android.app.Application;
import android.widget.EditText;

import androidx.appcompat.app.AlertDialog;

import com.zaldalor.custom.GlobalState;
import com.zaldalor.quesada.R;
import com.zaldalor.testing.ServerTest;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

public class TransferCardActivityTest extends ServerTest {

    private final Application app = RuntimeEnvironment.getApplication();
    private TransferCardActivity activity;

    @Before
    public void open() {
        // The whole server record for contact 101, not just its id and key, is saved as the
        // session.
        GlobalState.instance.setValidUserInfo(server.find("contacts", "contact_id", "101").toString(), 1);
        activity = Robolectric.buildActivity(TransferCardActivity.class).setup().get();
    }

    private String transfer(String cardNo) {
        ((EditText) activity.findViewById(R.id.edittextvalue)).setText(cardNo);
        activity.findViewById(R.id.transfercard).performClick();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        // Taking the request count before waiting lets transfer() be called twice in one test,
        // because each call waits for a count above its own starting value.
        int sent = server.received("TransferCardToContact").size();
        waitFor(() -> server.received("TransferCardToContact").size() > sent && ShadowToast.shownToastCount() > 0);
        String toast = ShadowToast.getTextOfLatestToast();
        ShadowToast.reset();
        return toast;
    }

    @Test
    public void aConfirmedTransferMovesTheCardsPointsAndSaysSo() {
        // With the card field empty, the click only toasts the validation message, and the reset
        // keeps that toast from satisfying the first transfer's wait.
        activity.findViewById(R.id.transfercard).performClick();
        assertEquals(app.getString(R.string.CardValidation), ShadowToast.getTextOfLatestToast());
        ShadowToast.reset();

        assertEquals("40 points transferred to your account", transfer("700000000555"));
        // Card 701 ends at 290 after gaining the 40 points, and card 705 is left at 0, so a second
        // transfer from it finds nothing to move.
        assertEquals(290, server.find("reward_cards", "reward_card_id", "701").get("points").getAsInt());
        assertEquals(0, server.find("reward_cards", "reward_card_id", "705").get("points").getAsInt());
        assertEquals("No points to transfer on this card", transfer("700000000555"));
    }

    @Test
    public void anExpiredSessionIsExtendedAndTheTransferRetried() {
        // Once sessions expire, the first transfer is refused; the app then calls extendLogin once
        // and resends, which is why two TransferCardToContact requests are expected.
        server.expireSessions();
        assertEquals("40 points transferred to your account", transfer("700000000555"));
        assertEquals(1, server.received("extendLogin").size());
        assertEquals(2, server.received("TransferCardToContact").size());
    }
}
