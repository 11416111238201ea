/*
 * Tests the order details screen. Each test builds an Order with Gson from the server's orders row
 * and passes it as the myOrders extra. open waits until the main layout becomes visible, which the
 * tests take as the details having loaded. The tests then check four things: the invoice fields
 * shown; the curbside check-in round trip, including an expired session and a check-in the server
 * refuses; the reorder link opened in the web view screen; and saving the order as a named
 * favourite, which returns to the orders list.
 */
package com.zaldalor.MyOrderDetails;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.zaldalor.MyOrders.Model.Order;
import com.zaldalor.MyOrders.MyOrdersActivity;
import com.zaldalor.custom.GlobalState;
import com.zaldalor.quesada.R;
import com.zaldalor.testing.ServerTest;
import com.zaldalor.webView.WebViewActivity;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

public class MyOrderDetailActivityTest extends ServerTest {

    private final Application app = RuntimeEnvironment.getApplication();

    @Before
    public void signIn() {
        // Runs before each test, so every screen opens with contact 101 signed in under auth key
        // key101.
        GlobalState.instance.setValidUserInfo("{\"auth_key\":\"key101\",\"contact_id\":\"101\"}", 1);
    }

    private Activity open(String invoiceId) {
        Intent intent = new Intent(app, MyOrderDetailActivity.class)
                .putExtra("myOrders", new Gson().fromJson(server.find("orders", "invoice_id", invoiceId), Order.class))
                .putExtra("FROMFRAGMENT", 2);
        Activity activity = Robolectric.buildActivity(MyOrderDetailActivity.class, intent).setup().get();
        waitFor(() -> activity.findViewById(R.id.activity_my_order_details_main_layout).getVisibility() == View.VISIBLE);
        return activity;
    }

    private static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    @Test
    public void showsTheInvoiceChecksInReordersAndSavesAFavourite() {
        Activity activity = open("9001");
        assertEquals(": 9001", text(activity, R.id.order_id));
        assertEquals(": $12.50", text(activity, R.id.totalTextview));
        assertEquals("Ana Silva", text(activity, R.id.customer_name));
        assertEquals("100 Main St,Vancouver,BC", text(activity, R.id.store_address));
        assertEquals("Ready", text(activity, R.id.order_status));

        View checkIn = activity.findViewById(R.id.curbside_check_in_button);
        checkIn.performClick();
        // The button hides after an accepted check-in and stays visible after a refused one.
        // Waiting for GONE therefore waits for the accepted reply.
        waitFor(() -> checkIn.getVisibility() == View.GONE);
        assertEquals("The store knows you are here", ShadowToast.getTextOfLatestToast());
        // An accepted check-in leaves the order's curbside_check_in_status at 0. The refusal test
        // sets that same value first, and the check-in is then turned down.
        assertEquals("0", server.find("orders", "invoice_id", "9001").get("curbside_check_in_status").getAsString());

        activity.findViewById(R.id.reorder_button).performClick();
        // The reorder click starts the web view screen at once, with a url that ends in the
        // invoice id 9001.
        Intent web = shadowOf(app).getNextStartedActivity();
        assertEquals(WebViewActivity.class.getName(), web.getComponent().getClassName());
        assertEquals("https://order.example.com/reorder/9001", web.getStringExtra("url"));

        ((EditText) activity.findViewById(R.id.fav_name_edittext)).setText("Lunch");
        // Clicking save stores the typed name as order_name and sets favorite to 1 on the server.
        // The screen then opens the orders list and shows a toast.
        activity.findViewById(R.id.fav_button).performClick();
        Intent[] next = new Intent[1];
        waitFor(() -> (next[0] = shadowOf(app).getNextStartedActivity()) != null);
        assertEquals(MyOrdersActivity.class.getName(), next[0].getComponent().getClassName());
        assertEquals("Order added to favourites", ShadowToast.getTextOfLatestToast());
        JsonObject order = server.find("orders", "invoice_id", "9001");
        assertEquals("1", order.get("favorite").getAsString());
        assertEquals("Lunch", order.get("order_name").getAsString());
    }

    @Test
    public void anExpiredSessionIsExtendedAndTheCheckInResent() {
        Activity activity = open("9001");
        // After expireSessions, one click must produce one extendLogin request and two
        // CurbSideCheckIn requests: the first attempt, and its resend once the session is
        // extended.
        server.expireSessions();
        View checkIn = activity.findViewById(R.id.curbside_check_in_button);
        checkIn.performClick();
        waitFor(() -> checkIn.getVisibility() == View.GONE);
        assertEquals(1, server.received("extendLogin").size());
        assertEquals(2, server.received("CurbSideCheckIn").size());
    }

    @Test
    public void aRefusedCheckInKeepsTheButtonAndSaysWhy() {
        Activity activity = open("9001");
        server.find("orders", "invoice_id", "9001").addProperty("curbside_check_in_status", "0");
        View checkIn = activity.findViewById(R.id.curbside_check_in_button);
        checkIn.performClick();
        // A refusal shows a toast instead of hiding the button, so the test waits for a toast to
        // exist before reading it.
        waitFor(() -> ShadowToast.getTextOfLatestToast() != null);
        assertEquals("This order cannot be checked in", ShadowToast.getTextOfLatestToast());
        assertEquals(View.VISIBLE, checkIn.getVisibility());
    }
}
