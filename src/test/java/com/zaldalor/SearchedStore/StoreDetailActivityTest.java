/*
 * Checks the store detail screen: loading a store's data for the phone's location, the favourite
 * toggle on the server, and the call and order-online actions. It also checks how the favourite
 * behaves when nobody is logged in. The @Before step installs Maps and sets a location, and the
 * tests reach the screen through open.
 */
package com.zaldalor.SearchedStore;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.content.Intent;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.Gson;
import com.zaldalor.custom.GlobalState;
import com.zaldalor.webView.WebViewActivity;
import com.zaldalor.quesada.R;
import com.zaldalor.testing.Phone;
import com.zaldalor.testing.ServerTest;

import merchant.MerchantSetting;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

public class StoreDetailActivityTest extends ServerTest {

    private final Application app = RuntimeEnvironment.getApplication();

    /** The phone as its user has it: Maps installed, location on and allowed, standing downtown. */
    @Before
    public void phone() {
        Robolectric.setupContentProvider(com.squareup.picasso.PicassoProvider.class);
        Phone.installMaps(app);
        Phone.standAt(app, 49.2827, -123.1207);
    }

    /**
     * Builds the activity with the store_id extra and waits until the store name is filled. This
     * is the sign that the store's data has been shown, so later reads see loaded values.
     */
    private StoreDetailActivity open(String storeId) {
        Intent intent = new Intent(app, StoreDetailActivity.class).putExtra("store_id", storeId);
        StoreDetailActivity activity = Robolectric.buildActivity(StoreDetailActivity.class, intent).setup().get();
        TextView name = activity.findViewById(R.id.store_name);
        waitFor(() -> name.getText().length() > 0);
        return activity;
    }

    @Test
    public void showsTheStoreAndTogglesItsFavouriteOnTheServer() {
        GlobalState.instance.setValidUserInfo("{\"auth_key\":\"key101\",\"contact_id\":\"101\"}", 1);
        // Loads the merchant settings from the server's merchant record into GlobalState before
        // the screen opens.
        GlobalState.instance.setMerchantSetting(new Gson().fromJson(server.db.getAsJsonObject("merchant").get("merchant_settings"), MerchantSetting.class), true);
        StoreDetailActivity activity = open("11");

        assertEquals("Quesada Robson", ((TextView) activity.findViewById(R.id.store_name)).getText().toString());
        // 81 meters is the distance from the location set in phone() to store 11.
        assertEquals("81 meters", ((TextView) activity.findViewById(R.id.address_km_show)).getText().toString());
        // The phone number is shown in parentheses with dashes, while the dial intent below uses
        // only the digits.
        assertEquals("(604-555-1111)", ((TextView) activity.findViewById(R.id.phone)).getText().toString());
        assertEquals("800 Robson St\nVancouver, BC V6Z 3B7", ((TextView) activity.findViewById(R.id.address_block)).getText().toString());
        // Store 11 has three in-store items and three opening-time rows.
        assertEquals(3, ((RecyclerView) activity.findViewById(R.id.listview_available_in_store)).getAdapter().getItemCount());
        assertEquals(3, ((RecyclerView) activity.findViewById(R.id.listview_opening_time)).getAdapter().getItemCount());
        assertEquals("Closed on December 25", ((TextView) activity.findViewById(R.id.holiday_time)).getText().toString());
        assertEquals("49.2827", server.received("GetStoreData").get(0).get("latitude").getAsString());
        TextView favourite = activity.findViewById(R.id.favourite_text);
        // The label starts as the un-favourite string because store 11 is already a favourite of
        // contact 101.
        assertEquals(app.getString(R.string.Store_detail_un_favourite), favourite.getText().toString());

        favourite.performClick();
        waitFor(() -> ShadowToast.getLatestToast() != null);
        assertEquals("Store removed from your favourites", ShadowToast.getTextOfLatestToast());
        assertEquals(app.getString(R.string.Store_detail_favourite), favourite.getText().toString());
        // After the toggle, no favourite remains on the server.
        assertEquals(0, server.all("favorite_stores").size());

        // CALL_PHONE is granted before the tap. The call button then starts ACTION_DIAL with the
        // plain digits.
        shadowOf(app).grantPermissions(Manifest.permission.CALL_PHONE);
        activity.findViewById(R.id.text_call).performClick();
        Intent dial = shadowOf(app).getNextStartedActivity();
        assertEquals(Intent.ACTION_DIAL, dial.getAction());
        assertEquals("tel:6045551111", dial.getDataString());

        // The account is marked confirmed before order online is tapped. The WebViewActivity
        // intent arrives later, so it is polled for, and its url must name store 11.
        GlobalState.instance.setIsAccountConfirmedPref(true);
        activity.findViewById(R.id.order_online_button).performClick();
        Intent[] web = new Intent[1];
        waitFor(() -> (web[0] = shadowOf(app).getNextStartedActivity()) != null);
        assertEquals(WebViewActivity.class.getName(), web[0].getComponent().getClassName());
        assertTrue(web[0].getStringExtra("url").contains("store=11"));
    }

    @Test
    public void loggedOutTheFavouriteAsksToLogIn() {
        StoreDetailActivity activity = open("12");
        // Even when logged out, GetStoreData must carry a non-empty contact_id.
        assertFalse(server.received("GetStoreData").get(0).get("contact_id").getAsString().isEmpty());
        activity.findViewById(R.id.favourite_img).performClick();
        // Tapping the favourite shows a dialog and sends no SetBrileMex request.
        assertTrue(org.robolectric.shadows.ShadowDialog.getLatestDialog().isShowing());
        assertEquals(0, server.received("SetBrileMex").size());
    }
}
