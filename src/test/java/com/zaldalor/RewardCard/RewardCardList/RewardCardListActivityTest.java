/*
 * Checks the reward card list screen against the test server: paging as the list scrolls, the
 * return trip through registration that reloads the list, and connected dates shown in the offset
 * they are stored with. Each test logs a contact in through GlobalState before building the
 * activity. Adapter counts are written as cards plus one because the adapter holds one item beyond
 * the card rows.
 */
package com.zaldalor.RewardCard.RewardCardList;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.JsonObject;
import com.zaldalor.RewardCard.AddReward.RegisterPhysicalRewardCardActivity;
import com.zaldalor.activity.DrawerActivity;
import com.zaldalor.custom.GlobalState;
import com.zaldalor.quesada.R;
import com.zaldalor.testing.ServerTest;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

public class RewardCardListActivityTest extends ServerTest {

    private final Application app = RuntimeEnvironment.getApplication();

    /**
     * Reads a TextView from the list's laid-out child at index, so index counts visible rows
     * rather than adapter positions.
     */
    private static String row(RecyclerView list, int index, int id) {
        return ((TextView) list.getChildAt(index).findViewById(id)).getText().toString();
    }

    @Test
    public void listsTheConnectedCardsTenAPage() {
        // Adds ten copies of card 701 numbered 710000000000 to 710000000009. Together with the
        // seeded card that makes eleven, so a ten-card first page leaves one card for page two.
        for (int i = 0; i < 10; i++) {
            JsonObject card = server.find("reward_cards", "reward_card_id", "701").deepCopy();
            card.addProperty("reward_card_number", "71000000000" + i);
            server.all("reward_cards").add(card);
        }
        GlobalState.instance.setValidUserInfo(server.find("contacts", "contact_id", "101").toString(), 1);
        RewardCardListActivity activity = Robolectric.buildActivity(RewardCardListActivity.class).setup().get();
        RecyclerView list = activity.findViewById(R.id.rv_activity_reward_card_list);
        waitFor(() -> list.getAdapter() != null && list.getChildCount() > 0);
        assertEquals(10 + 1, list.getAdapter().getItemCount());
        // Card numbers are shown in groups of four separated by dashes.
        assertEquals("7000-0000-0101", row(list, 0, R.id.tv_reward_card_list_card_no));
        assertEquals("Connected on: Jan 01, 2024", row(list, 0, R.id.tv_reward_card_list_card_date));

        // Scrolling far past the end loads the next page. The second recorded GetPrivoLio request
        // must ask for page 2, and the count reaches eleven cards plus the extra item.
        list.scrollBy(0, 100000);
        waitFor(() -> list.getAdapter().getItemCount() == 11 + 1);
        assertEquals("2", server.received("GetPrivoLio").get(1).get("page_no").getAsString());
    }

    @Test
    public void aRegisteredCardJoinsTheList() {
        GlobalState.instance.setValidUserInfo(server.find("contacts", "contact_id", "101").toString(), 1);
        RewardCardListActivity activity = Robolectric.buildActivity(RewardCardListActivity.class).setup().get();
        RecyclerView list = activity.findViewById(R.id.rv_activity_reward_card_list);
        waitFor(() -> list.getChildCount() > 0);
        // The register button must start RegisterPhysicalRewardCardActivity. That same intent is
        // then used to build the screen, so its result can be routed back to this list.
        activity.findViewById(R.id.btn_reward_card_list_register_button).performClick();
        Intent register = shadowOf(activity).getNextStartedActivity();
        assertEquals(RegisterPhysicalRewardCardActivity.class.getName(), register.getComponent().getClassName());

        RegisterPhysicalRewardCardActivity screen = Robolectric.buildActivity(RegisterPhysicalRewardCardActivity.class, register).setup().get();
        ((EditText) screen.findViewById(R.id.activity_connect_physical_card_reward_card_number_edittext)).setText("700000000555");
        screen.findViewById(R.id.activity_connect_physical_reward_card_submit_button).performClick();
        waitFor(screen::isFinishing);
        assertEquals("Reward card connected successfully", ShadowToast.getTextOfLatestToast());
        // The submitted number matches card 705 on the server, which must now be tied to contact
        // 101.
        assertEquals("101", server.find("reward_cards", "reward_card_id", "705").get("contact_id").getAsString());

        // Delivers the finished screen's result code and intent back to the list as the framework
        // would. The list must then send a second GetPrivoLio request and show two cards plus the
        // extra item.
        shadowOf(activity).receiveResult(register, shadowOf(screen).getResultCode(), shadowOf(screen).getResultIntent());
        waitFor(() -> server.received("GetPrivoLio").size() == 2 && list.getChildCount() == 2 + 1);
        assertEquals("7000-0000-0555", row(list, 1, R.id.tv_reward_card_list_card_no));
        // Back from the list leads to DrawerActivity.
        activity.onBackPressed();
        assertEquals(DrawerActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void theConnectedDateIsShownInTheOffsetItIsStoredWith() {
        JsonObject ben = server.find("contacts", "contact_id", "102");
        // Opens a server session for contact 102 to match the user set in GlobalState on the next
        // line.
        server.newSession(ben);
        GlobalState.instance.setValidUserInfo(ben.toString(), 1);
        RewardCardListActivity activity = Robolectric.buildActivity(RewardCardListActivity.class).setup().get();
        RecyclerView list = activity.findViewById(R.id.rv_activity_reward_card_list);
        waitFor(() -> list.getChildCount() > 0);
        assertEquals("7000-0000-0666", row(list, 0, R.id.tv_reward_card_list_card_no));
        // This contact's card is stored with its own time offset. The date must read Jan 31 in
        // that offset.
        assertEquals("Connected on: Jan 31, 2024", row(list, 0, R.id.tv_reward_card_list_card_date));
    }
}
