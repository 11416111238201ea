/*
 * Tests HistoryActivity for two services chosen by the "service" extra: paged reward history and
 * gift card history. The open helper records how many requests the endpoint had before building
 * the screen. It then waits for a newer request and for either an adapter or the no-result layout,
 * so it works whether the list is filled or empty, and when called twice in one test.
 */
package com.zaldalor.History;

import static org.junit.Assert.assertEquals;

import android.app.Application;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.JsonObject;
import com.zaldalor.custom.GlobalState;
import com.zaldalor.quesada.R;
import com.zaldalor.testing.ServerTest;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

public class HistoryActivityTest extends ServerTest {

    private final Application app = RuntimeEnvironment.getApplication();

    private HistoryActivity open(String contactId, Intent intent, String endpoint) {
        GlobalState.instance.setValidUserInfo(server.find("contacts", "contact_id", contactId).toString(), 1);
        // Counting before the build lets a second open in the same test wait for its own request
        // rather than an earlier one.
        int sent = server.received(endpoint).size();
        HistoryActivity activity = Robolectric.buildActivity(HistoryActivity.class, intent).setup().get();
        waitFor(() -> server.received(endpoint).size() > sent
                && (((RecyclerView) activity.findViewById(R.id.activity_history_recycler_view)).getAdapter() != null
                || activity.findViewById(R.id.activity_history_no_result_layout).getVisibility() == View.VISIBLE));
        return activity;
    }

    private static RecyclerView list(HistoryActivity activity) {
        return activity.findViewById(R.id.activity_history_recycler_view);
    }

    @Test
    public void rewardHistoryLoadsTenAPageAndTheNextOnScrolling() {
        for (int i = 0; i < 10; i++) {
            // Copies the first stored reward record ten times, each with its own message, so the
            // server has more records than one page holds.
            JsonObject h = server.all("reward_history").get(0).getAsJsonObject().deepCopy();
            h.addProperty("history_message", "Visit " + i);
            server.all("reward_history").add(h);
        }
        Intent intent = new Intent(app, HistoryActivity.class).putExtra("service", "history")
                .putExtra("reward_card_id", "701").putExtra("vendor_id", "269").putExtra("filter_by", "");
        HistoryActivity activity = open("101", intent, "history");
        RecyclerView list = list(activity);
        // The adapter count is one more than the rows loaded; here that is 10 rows from page one
        // plus one.
        assertEquals(10 + 1, list.getAdapter().getItemCount());
        // Row 0 shows "Visit 9", the last record added.
        assertEquals("Visit 9", ((TextView) list.getChildAt(0).findViewById(R.id.recyclerview_history_history_message_reward)).getText().toString());

        // Scrolling far past the end triggers the request for the next page.
        list.scrollBy(0, 100000);
        // 12 + 1 means page two brought 2 more rows: the server's 2 original records plus the 10
        // copies make 12 in all.
        waitFor(() -> list.getAdapter().getItemCount() == 12 + 1);
        assertEquals("2", server.received("history").get(1).get("page_no").getAsString());
        // The second request asks for page 2 and repeats the reward card id, so paging keeps the
        // same card.
        assertEquals("701", server.received("history").get(1).get("reward_card_id").getAsString());
    }

    @Test
    public void giftCardHistoryShowsTheContactsItemsOrSaysThereIsNone() {
        Intent intent = new Intent(app, HistoryActivity.class).putExtra("service", "giftCardHistoryForCustomer").putExtra("vendor_id", "269");
        RecyclerView list = list(open("101", intent, "giftCardHistoryForCustomer"));
        // Contact 101 has two gift card history items, plus the adapter's one extra item.
        assertEquals(2 + 1, list.getAdapter().getItemCount());
        assertEquals("Paid $5.00 from 600000000000000002",
                ((TextView) list.getChildAt(0).findViewById(R.id.recyclerview_history_history_message)).getText().toString());

        // A new server session for contact 102, who has no gift card history, so the screen shows
        // the no-result text.
        server.newSession(server.find("contacts", "contact_id", "102"));
        HistoryActivity empty = open("102", intent, "giftCardHistoryForCustomer");
        assertEquals(app.getString(R.string.no_gift_history_text), ((TextView) empty.findViewById(R.id.common_no_result_response)).getText().toString());
    }
}
