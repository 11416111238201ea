/*
 * Drives the registration screen's preferred-store picker under Robolectric against the server
 * that ServerTest provides; server.received lists the bodies sent to an endpoint. openPicker loads
 * merchant settings from the server's db, starts RegisterUserActivity and clicks the
 * preferred-store field. Each test then takes the newest dialog and uses waitFor for the
 * asynchronous results.
 */
package app.dialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.widget.AutoCompleteTextView;
import android.widget.EditText;
import android.widget.ListPopupWindow;
import android.widget.ListView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.Gson;
import com.zaldalor.Register.RegisterUserActivity;
import com.zaldalor.SearchedStore.Model.RewardStoreResponse;
import com.zaldalor.custom.GlobalState;
import com.zaldalor.pojo.RegistrationRequest;
import com.zaldalor.quesada.R;
import com.zaldalor.testing.Phone;
import com.zaldalor.testing.ServerTest;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.util.ReflectionHelpers;

import java.net.SocketTimeoutException;

import app.storesearch.RewardStorePresenter;
import merchant.MerchantSetting;
import retrofit2.Call;

public class PreferredStoreDialogTest extends ServerTest {

    private final Application app = RuntimeEnvironment.getApplication();

    /**
     * A RecyclerView has no child views until it is measured and laid out. This 1080 by 3000 pass
     * is forced so that getChildAt(0) returns a row.
     */
    private static String firstRow(RecyclerView stores) {
        stores.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(3000, View.MeasureSpec.EXACTLY));
        stores.layout(0, 0, 1080, 3000);
        return ((TextView) stores.getChildAt(0).findViewById(R.id.recyclerview_reward_store_business_name)).getText().toString();
    }

    /** Opens registration and taps its preferred-store field, which shows the picker. */
    private Activity openPicker() {
        GlobalState.instance.setMerchantSetting(new Gson().fromJson(server.db.getAsJsonObject("merchant").get("merchant_settings"), MerchantSetting.class), true);
        RegistrationRequest ticket = new RegistrationRequest().setPhone_no("604-555-0199").setRegistration_type(2);
        Activity activity = Robolectric.buildActivity(RegisterUserActivity.class, new Intent(app, RegisterUserActivity.class).putExtra("ticket", ticket)).setup().get();
        activity.findViewById(R.id.activity_register_preferred_store_edittext).performClick();
        return activity;
    }

    @Test
    public void listsTheStoresNearbyOrInAPickedCityAndReportsThePick() {
        // Fixes the device location before the first search. The assertion below checks the
        // latitude the server received.
        Phone.standAt(app, 49.2701, -123.0700);
        Activity activity = openPicker();

        Dialog picker = ShadowDialog.getLatestDialog();
        RecyclerView stores = picker.findViewById(R.id.dialog_state_option_recyclerview);
        waitFor(() -> stores.getAdapter() != null);
        assertEquals("49.2701", server.received("searchRewardStore").get(0).get("latitude").getAsString());
        assertEquals("Quesada Commercial Drive", firstRow(stores));

        AutoCompleteTextView city = picker.findViewById(R.id.search_city_edittext);
        for (char c : "Victo".toCharArray()) {
            city.append(String.valueOf(c));
        }
        // Five characters are appended one at a time, yet the field is expected to hold only the
        // first four.
        assertEquals("Vict", city.getText().toString());
        waitFor(city::isPopupShowing);
        // Set before the suggestion is picked, because the pick is what leads to the city search
        // checked next.
        Phone.geocodesTo(48.4284, -123.3656);
        // The tap on the first suggestion, handed on as the list does (see RewardStoreMapAndListActivityTest).
        ListView suggestions = ((ListPopupWindow) ReflectionHelpers.getField(city, "mPopup")).getListView();
        // Calls the listener directly with the popup's list, its first row and position 0, as a
        // real tap would pass them.
        city.getOnItemClickListener().onItemClick(suggestions, suggestions.getChildAt(0), 0, 0);
        // Waits first for the request to reach the server and then for the adapter to hold the
        // single result, because both happen asynchronously.
        waitFor(() -> server.received("searchNexusRewardStore").size() == 1);
        waitFor(() -> stores.getAdapter().getItemCount() == 1);
        assertEquals("Quesada Victoria", firstRow(stores));

        // Tapping a row is expected to copy the store's name into the registration field and close
        // the picker.
        stores.getChildAt(0).performClick();
        assertEquals("Quesada Victoria", ((EditText) activity.findViewById(R.id.activity_register_preferred_store_edittext)).getText().toString());
        assertFalse(picker.isShowing());
    }

    @Test
    public void aSearchThatTimesOutAgainSaysTheServerCannotBeReached() {
        Activity activity = openPicker();
        Dialog picker = ShadowDialog.getLatestDialog();
        waitFor(() -> ((RecyclerView) picker.findViewById(R.id.dialog_state_option_recyclerview)).getAdapter() != null);

        // The search stands in for OkHttp, which reports a timeout after 30 seconds.
        RewardStorePresenter search = ReflectionHelpers.getField(ReflectionHelpers.getField(activity, "storePicker"), "registrationRequester");
        // The presenter's current call is taken so the failures are delivered for the same call it
        // holds.
        Call<RewardStoreResponse> call = ReflectionHelpers.getField(search, "call");
        // Two timeouts in a row are delivered, and the test then expects the no-result layout to
        // be visible.
        search.onFailure(call, new SocketTimeoutException());
        search.onFailure(call, new SocketTimeoutException());
        assertEquals(View.VISIBLE, picker.findViewById(R.id.fragment_orders_no_result_layout).getVisibility());
    }
}
