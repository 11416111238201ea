/*
 * Tests the manage-cards screen, reached the way the app reaches it: GiftCardActivity loads
 * contact 101's cards, its manage button starts ManageCardsActivity, and that intent builds the
 * screen under test. The three tests transfer a balance between two cards, change the default card
 * while refusing an expired one, and connect a new card from the menu. Each test checks the server
 * records afterwards. The cards and manage fields are kept so a test can hand the manage screen's
 * result back to the gift card screen and watch it reload.
 */
package com.zaldalor.GiftCard;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.widget.EditText;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import com.google.gson.JsonObject;
import com.zaldalor.GiftCard.ConnectGiftCard.ConnectGiftCardActivity;
import com.zaldalor.custom.GlobalState;
import com.zaldalor.quesada.R;
import com.zaldalor.testing.ServerTest;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

public class ManageCardsActivityTest extends ServerTest {

    private final Application app = RuntimeEnvironment.getApplication();
    private GiftCardActivity cards;
    /**
     * The intent that started the manage screen, reused to deliver that screen's result back to
     * cards.
     */
    private Intent manage;
    private ManageCardsActivity activity;

    /** Opens the manage screen as GiftCardActivity's manage button does, with the server's cards. */
    @Before
    public void open() {
        GlobalState.instance.setValidUserInfo(server.find("contacts", "contact_id", "101").toString(), 1);
        cards = Robolectric.buildActivity(GiftCardActivity.class).setup().get();
        // Waiting for the card text ensures the cards have loaded before the manage button passes
        // them on.
        waitFor(() -> ((TextView) cards.findViewById(R.id.fragment_gift_card_gift_card_list)).length() > 0);
        cards.findViewById(R.id.fragment_gift_card_main_layout_manage_gift_card_button).performClick();
        manage = shadowOf(app).getNextStartedActivity();
        activity = Robolectric.buildActivity(ManageCardsActivity.class, manage).setup().get();
    }

    /**
     * Clicks a field to open its list dialog, then picks the entry at the given position;
     * positions follow the order of the cards in the list.
     */
    private void pick(int field, int index) {
        activity.findViewById(field).performClick();
        AlertDialog picker = (AlertDialog) ShadowDialog.getLatestDialog();
        shadowOf(picker.getListView()).performItemClick(index);
    }

    private String text(int id) {
        return ((EditText) activity.findViewById(id)).getText().toString();
    }

    /**
     * Reads the balance stored on the server, so checks see what was saved rather than what the
     * screen shows.
     */
    private double balance(String cardNo) {
        return server.find("gift_cards", "gift_card_no", cardNo).get("balance").getAsDouble();
    }

    @Test
    public void transfersTheBalanceBetweenTwoOwnCards() {
        activity.findViewById(R.id.fragment_manage_gift_cards_transfer_balance_button).performClick();
        // Idles the main looper so the form opened by the button is in place before its fields are
        // used.
        shadowOf(android.os.Looper.getMainLooper()).idle();
        // Position 1 picks the second card as the target; the source stays at its initial card,
        // 01.
        pick(R.id.fragment_transfer_balance_to_gift_card_edittext, 1);
        activity.findViewById(R.id.fragment_transfer_balance_submit_button).performClick();
        waitFor(() -> "Balance transferred successfully".equals(ShadowToast.getTextOfLatestToast()));

        // The whole balance moves. Card 02 starts at 10 and ends at 35, so card 01 held 25 and is
        // left at 0.
        assertEquals(0.0, balance("600000000000000001"), 0);
        assertEquals(35.0, balance("600000000000000002"), 0);
        // Both fields are redrawn with the new balances, formatted as the number, two spaces, then
        // the symbol and amount.
        assertEquals("600000000000000001  $0.00", text(R.id.fragment_transfer_balance_from_gift_card_edittext));
        assertEquals("600000000000000002  $35.00", text(R.id.fragment_transfer_balance_to_gift_card_edittext));

        // Leaving the manage screen makes the gift card screen reload the cards.
        activity.finish();
        // Returning the result to cards with the intent that started the manage screen triggers a
        // second GetAuphanGiftCard load.
        shadowOf(cards).receiveResult(manage, shadowOf(activity).getResultCode(), null);
        waitFor(() -> server.received("GetAuphanGiftCard").size() == 2);
        // The reloaded total of 35 matches card 02, which is still the default.
        waitFor(() -> "Balance: $35.00".equals(((TextView) cards.findViewById(R.id.fragment_gift_card_total_balance)).getText().toString()));
    }

    @Test
    public void setsTheDefaultCardAndRefusesAnExpiredOne() {
        activity.findViewById(R.id.fragment_manage_gift_cards_set_default_gift_card_button).performClick();
        shadowOf(android.os.Looper.getMainLooper()).idle();
        // The field starts on the current default, card 02 at 10.
        assertEquals("600000000000000002  $10.00", text(R.id.fragment_set_default_gift_card_edittext));

        // Position 2, the third card, is treated as expired: the submit shows an alert, and no
        // setDefaultGiftCard request is sent.
        pick(R.id.fragment_set_default_gift_card_edittext, 2);
        activity.findViewById(R.id.fragment_set_default_gift_card_submit_button).performClick();
        AlertDialog alert = (AlertDialog) ShadowDialog.getLatestDialog();
        assertEquals("This gift card has expired", ((TextView) alert.findViewById(android.R.id.message)).getText().toString());
        alert.dismiss();
        assertEquals(0, server.received("setDefaultGiftCard").size());

        // Position 0, card 01, is accepted. The server marks it default and clears the flag on
        // card 02, so one default remains.
        pick(R.id.fragment_set_default_gift_card_edittext, 0);
        activity.findViewById(R.id.fragment_set_default_gift_card_submit_button).performClick();
        waitFor(() -> "Default gift card updated".equals(ShadowToast.getTextOfLatestToast()));
        JsonObject first = server.find("gift_cards", "gift_card_no", "600000000000000001");
        assertEquals("true", first.get("is_default").getAsString());
        assertEquals("false", server.find("gift_cards", "gift_card_no", "600000000000000002").get("is_default").getAsString());
    }

    @Test
    public void connectsACardFromTheMenu() {
        activity.findViewById(R.id.fragment_manage_gift_cards_connect_a_gift_card_button).performClick();
        shadowOf(android.os.Looper.getMainLooper()).idle();
        // The connect screen was started by activity, so its intent is read from that activity's
        // shadow rather than from the application's queue.
        Intent connect = shadowOf(activity).getNextStartedActivity();
        ConnectGiftCardActivity screen = Robolectric.buildActivity(ConnectGiftCardActivity.class, connect).setup().get();
        ((EditText) screen.findViewById(R.id.fragment_connect_gift_card_gift_card_number_edittext)).setText("600000000000000009");
        ((EditText) screen.findViewById(R.id.fragment_connect_gift_card_gift_card_pin_edittext)).setText("9999");
        screen.findViewById(R.id.connect_gift_card_submit_button).performClick();
        waitFor(screen::isFinishing);
        assertEquals("Gift card connected successfully", ShadowToast.getTextOfLatestToast());
        // Hands the connect screen's result code and intent back to the manage screen, as the
        // platform would when it closes.
        shadowOf(activity).receiveResult(connect, shadowOf(screen).getResultCode(), shadowOf(screen).getResultIntent());
        shadowOf(android.os.Looper.getMainLooper()).idle();

        assertEquals("101", server.find("gift_cards", "gift_card_no", "600000000000000009").get("contact_id").getAsString());
        activity.findViewById(R.id.fragment_manage_gift_cards_transfer_balance_button).performClick();
        shadowOf(android.os.Looper.getMainLooper()).idle();
        // Position 3 exists only if the new card was added after the three existing ones; it shows
        // its server balance of 50.
        pick(R.id.fragment_transfer_balance_from_gift_card_edittext, 3);
        assertEquals("600000000000000009  $50.00", text(R.id.fragment_transfer_balance_from_gift_card_edittext));
    }
}
