/*
 * Tests the orders screen, a tab layout holding the all-orders list fragment and a second tab. The
 * second tab is favourites when GlobalState has merchant settings and reward points when it has
 * none. Before each test, contact 101 is signed in and the server's merchant settings are stored.
 * list waits until the orders RecyclerView has an adapter with exactly the expected row count,
 * then returns it. The tests cover the rows shown, a refresh picking up a new server order, the
 * favourites tab and its empty state, and opening a favourite's details.
 */
package com.zaldalor.MyOrders;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.tabs.TabLayout;
import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.zaldalor.MyOrderDetails.MyOrderDetailActivity;
import com.zaldalor.MyOrders.Model.Order;
import com.zaldalor.custom.GlobalState;
import com.zaldalor.quesada.R;
import com.zaldalor.testing.ServerTest;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import app.orders.MyOrdersFragment;
import app.rewards2.RewardPointsFragment;
import merchant.MerchantSetting;

public class MyOrdersActivityTest extends ServerTest {

    private final Application app = RuntimeEnvironment.getApplication();

    @Before
    public void signIn() {
        GlobalState.instance.setValidUserInfo("{\"auth_key\":\"key101\",\"contact_id\":\"101\"}", 1);
        // The merchant settings come from the server's merchant record, converted with Gson. The
        // reward-points test clears them again with null and false.
        GlobalState.instance.setMerchantSetting(new Gson().fromJson(server.db.getAsJsonObject("merchant")
                .get("merchant_settings"), MerchantSetting.class), true);
    }

    private static RecyclerView list(FragmentActivity activity, int rows) {
        RecyclerView[] list = new RecyclerView[1];
        // The RecyclerView is looked up afresh on every check, so after a tab switch the one
        // returned belongs to whichever fragment is shown. The count must match exactly, so a list
        // with too many rows also keeps waiting.
        waitFor(() -> (list[0] = activity.findViewById(R.id.fragment_orders_recyclerview)).getAdapter() != null
                && list[0].getAdapter().getItemCount() == rows);
        return list[0];
    }

    private static String text(View row, int id) {
        return ((TextView) row.findViewById(id)).getText().toString();
    }

    @Test
    public void showsTheContactsOrdersAndFavouritesAndOpensOne() {
        MyOrdersActivity activity = Robolectric.buildActivity(MyOrdersActivity.class).setup().get();
        RecyclerView all = list(activity, 2);
        // The first laid-out row is invoice 9001, with its order date and amount formatted as
        // asserted.
        View first = all.getChildAt(0);
        assertEquals(": 9001", text(first, R.id.recyclerview_my_orders_id));
        assertEquals("Quesada Main St", text(first, R.id.recyclerview_my_orders_address));
        assertEquals("Mar 05, 2024 12:30 PM", text(first, R.id.recyclerview_my_orders_ordered_on));
        assertEquals(": $12.50", text(first, R.id.recyclerview_my_orders_spentamount));

        // A new order on the server shows after a pull to refresh.
        JsonObject order = server.find("orders", "invoice_id", "9003").deepCopy();
        order.addProperty("invoice_id", "9004");
        order.addProperty("contact_id", "101");
        server.all("orders").add(order);
        // The all-orders fragment is found by its tag "All". Its onRefresh is called directly
        // rather than through a swipe; the list then grows from two rows to three.
        MyOrdersFragment fragment = (MyOrdersFragment) activity.getSupportFragmentManager().findFragmentByTag("All");
        fragment.onRefresh();
        list(activity, 3);

        TabLayout tabs = activity.findViewById(R.id.tabLayout);
        assertEquals(app.getString(R.string.favourite_can), tabs.getTabAt(1).getText().toString());
        tabs.getTabAt(1).select();
        // The favourites tab lists one row, order 9002, nicknamed Breakfast.
        RecyclerView favourites = list(activity, 1);
        assertEquals(": Breakfast", text(favourites.getChildAt(0), R.id.recyclerview_my_orders_nickname));
        // Index 2 is the third MyOrder request: the first is the initial load, the second the
        // refresh, and the third is the favourites load, which carries favorite 1.
        assertEquals("1", server.received("MyOrder").get(2).get("favorite").getAsString());

        favourites.getChildAt(0).performClick();
        Intent next = shadowOf(app).getNextStartedActivity();
        assertEquals(MyOrderDetailActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("9002", ((Order) next.getSerializableExtra("myOrders")).getInvoiceId());
        // A favourite opened from the second tab passes FROMFRAGMENT as 1.
        assertEquals(1, next.getIntExtra("FROMFRAGMENT", 0));
    }

    @Test
    public void noFavouritesShowsTheNoResultText() {
        // Clearing favorite on order 9002 leaves the favourites tab empty, while the all tab still
        // lists both orders.
        server.find("orders", "invoice_id", "9002").addProperty("favorite", "0");
        MyOrdersActivity activity = Robolectric.buildActivity(MyOrdersActivity.class).setup().get();
        list(activity, 2);
        ((TabLayout) activity.findViewById(R.id.tabLayout)).getTabAt(1).select();
        waitFor(() -> activity.findViewById(R.id.fragment_orders_no_result_layout).getVisibility() == View.VISIBLE);
        View noResult = activity.findViewById(R.id.fragment_orders_no_result_layout);
        assertEquals(app.getString(R.string.my_fav_orders_no_result_text),
                ((TextView) noResult.findViewById(R.id.common_no_result_response)).getText().toString());
        // An empty favourites list shows the no-result layout and hides the main list layout.
        assertEquals(View.GONE, activity.findViewById(R.id.fragment_orders_main_layout).getVisibility());
    }

    @Test
    public void withoutMerchantSettingsTheSecondTabShowsRewardPoints() {
        // With no merchant settings, the second tab is labelled for reward points instead of
        // favourites.
        GlobalState.instance.setMerchantSetting(null, false);
        MyOrdersActivity activity = Robolectric.buildActivity(MyOrdersActivity.class).setup().get();
        TabLayout tabs = activity.findViewById(R.id.tabLayout);
        assertEquals(2, tabs.getTabCount());
        assertEquals(app.getString(R.string.reward_points_tab), tabs.getTabAt(1).getText().toString());

        tabs.getTabAt(1).select();
        Fragment[] shown = new Fragment[1];
        // The wait ends once the frame no longer holds a MyOrdersFragment, and it captures the
        // fragment that replaced it. That fragment must be exactly RewardPointsFragment, not a
        // subclass.
        waitFor(() -> !((shown[0] = activity.getSupportFragmentManager().findFragmentById(R.id.frameLayout)) instanceof MyOrdersFragment));
        assertEquals(RewardPointsFragment.class, shown[0].getClass());
    }
}
