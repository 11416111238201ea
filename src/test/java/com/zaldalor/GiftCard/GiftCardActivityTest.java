/*
 * Tests the gift card home screen. It loads the contact's cards through GetAuphanGiftCard, shows
 * the default card and its balance, and launches the manage, connect, pay and history screens. The
 * open helper signs in with a server contact and waits for exactly one load plus the visible main
 * layout, so every assertion sees the loaded state. Contact 102 has no cards, so its test expects
 * the no-gift-card layout and a hidden pay button.
 */
package com.zaldalor.GiftCard;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.zaldalor.GiftCard.ConnectGiftCard.ConnectGiftCardActivity;
import com.zaldalor.History.HistoryActivity;
import com.zaldalor.custom.GlobalState;
import com.zaldalor.pojo.GiftCardList;
import com.zaldalor.quesada.R;
import com.zaldalor.testing.ServerTest;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.fakes.RoboMenuItem;

public class GiftCardActivityTest extends ServerTest {

    private final Application app = RuntimeEnvironment.getApplication();

    private GiftCardActivity open(String contactId) {
        GlobalState.instance.setValidUserInfo(server.find("contacts", "contact_id", contactId).toString(), 1);
        GiftCardActivity activity = Robolectric.buildActivity(GiftCardActivity.class).setup().get();
        // Both conditions are needed: the request count shows the load ran once, and the visible
        // layout shows its response has been applied.
        waitFor(() -> server.received("GetAuphanGiftCard").size() == 1
                && activity.findViewById(R.id.fragment_gift_card_main_layout).getVisibility() == View.VISIBLE);
        return activity;
    }

    private Intent next() {
        // Each call takes the next intent from the application's started-activity queue, so checks
        // must follow the order the clicks started them.
        return shadowOf(app).getNextStartedActivity();
    }

    @Test
    public void showsTheDefaultCardAndOpensItsScreens() {
        GiftCardActivity activity = open("101");
        assertEquals("600000000000000002", ((TextView) activity.findViewById(R.id.fragment_gift_card_gift_card_list)).getText().toString());
        // The default card's balance of 10 is shown with the list's currency symbol and two
        // decimals.
        assertEquals("Balance: $10.00", ((TextView) activity.findViewById(R.id.fragment_gift_card_total_balance)).getText().toString());

        activity.findViewById(R.id.fragment_gift_card_main_layout_manage_gift_card_button).performClick();
        Intent manage = next();
        assertEquals(ManageCardsActivity.class.getName(), manage.getComponent().getClassName());
        // The manage screen receives all three of the contact's cards, not only the default one
        // shown here.
        assertEquals(3, ((GiftCardList) manage.getSerializableExtra("gift_card")).getCards().size());
        activity.findViewById(R.id.fragment_gift_cards_add_new_card_button).performClick();
        assertEquals(ConnectGiftCardActivity.class.getName(), next().getComponent().getClassName());
        activity.findViewById(R.id.fragment_gift_cards_pay_from_this_card_button).performClick();
        Intent pay = next();
        assertEquals(PayFromCardActivity.class.getName(), pay.getComponent().getClassName());
        // The pay screen gets the default card's number as its "data" extra.
        assertEquals("600000000000000002", pay.getStringExtra("data"));
        // The menu handler is called directly with a fake item, since the test has no real toolbar
        // menu to tap.
        activity.onOptionsItemSelected(new RoboMenuItem(R.id.gift_history));
        Intent history = next();
        assertEquals(HistoryActivity.class.getName(), history.getComponent().getClassName());
        assertEquals("giftCardHistoryForCustomer", history.getStringExtra("service"));
        assertEquals("269", history.getStringExtra("vendor_id"));
    }

    @Test
    public void withoutCardsShowsTheNoGiftCardLayout() {
        // Starts a server session for contact 102 to match the user info that open then sets.
        server.newSession(server.find("contacts", "contact_id", "102"));
        GiftCardActivity activity = open("102");
        assertEquals(View.VISIBLE, activity.findViewById(R.id.fragment_no_gift_card_layout).getVisibility());
        assertEquals(app.getString(R.string.no_gift_card_text), ((TextView) activity.findViewById(R.id.common_no_result_response)).getText().toString());
        assertEquals(View.GONE, activity.findViewById(R.id.fragment_gift_cards_pay_from_this_card_button).getVisibility());
    }
}
