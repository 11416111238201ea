/*
 * Exercises the combined map and list store search: nearby stores around a set location, switching
 * to a city picked from suggestions, paging on scroll, an empty result, and the location-off
 * dialog. Helpers find the map and list fragments among the activity's fragments and wait for the
 * GoogleMap. They also read row names and marker snippets so the two views can be compared. The
 * @Before step registers Picasso, installs Maps and logs in contact 101. Each test then sets the
 * location through Phone before building the activity.
 */
package com.zaldalor.SearchedStore;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.view.View;
import android.widget.AutoCompleteTextView;
import android.widget.ListPopupWindow;
import android.widget.ListView;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.SupportMapFragment;
import com.google.android.gms.maps.model.Marker;
import com.google.gson.JsonObject;
import com.zaldalor.custom.GlobalState;
import com.zaldalor.quesada.R;
import com.zaldalor.testing.Phone;
import com.zaldalor.testing.ServerTest;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import java.util.ArrayList;
import java.util.List;

public class RewardStoreMapAndListActivityTest extends ServerTest {

    private final Application app = RuntimeEnvironment.getApplication();

    @Before
    public void phone() {
        Robolectric.setupContentProvider(com.squareup.picasso.PicassoProvider.class);
        Phone.installMaps(app);
        GlobalState.instance.setValidUserInfo("{\"auth_key\":\"key101\",\"contact_id\":\"101\"}", 1);
    }

    /**
     * Returns the first attached fragment of the given type and fails the test if there is none.
     * The map and list pages are both expected to be attached at the same time.
     */
    private static <T extends Fragment> T page(RewardStoreMapAndListActivity activity, Class<T> type) {
        for (Fragment f : activity.getSupportFragmentManager().getFragments()) {
            if (type.isInstance(f)) {
                return type.cast(f);
            }
        }
        throw new AssertionError("no " + type.getSimpleName());
    }

    /**
     * The map arrives through a callback, so it is stored in a one-element array that the lambda
     * can write, and the test polls until it is set.
     */
    private static GoogleMap map(RewardStoreMapAndListActivity activity) {
        RewardStoreMapFragment mapPage = page(activity, RewardStoreMapFragment.class);
        SupportMapFragment mapFragment = (SupportMapFragment) mapPage.getChildFragmentManager().findFragmentById(R.id.fragment_reward_store_map_fragment);
        GoogleMap[] map = new GoogleMap[1];
        mapFragment.getMapAsync(m -> map[0] = m);
        waitFor(() -> map[0] != null);
        return map[0];
    }

    /**
     * Lays the list out 20000 pixels tall so every loaded row gets a child view. Children without
     * the name view, such as the extra item, are left out, so only store names are returned.
     */
    private static List<String> rows(RewardStoreMapAndListActivity activity) {
        RecyclerView list = page(activity, RewardStoreListFragment.class).getView().findViewById(R.id.fragment_reward_store_list_recyclerview);
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(20000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 20000);
        List<String> names = new ArrayList<>();
        for (int i = 0; i < list.getChildCount(); i++) {
            TextView name = list.getChildAt(i).findViewById(R.id.recyclerview_reward_store_business_name);
            if (name != null) {
                names.add(name.getText().toString());
            }
        }
        return names;
    }

    private static List<String> markers(GoogleMap map) {
        List<String> snippets = new ArrayList<>();
        for (Marker m : map.getMarkers()) {
            // Snippets are trimmed so that surrounding whitespace does not affect comparisons with
            // plain addresses.
            snippets.add(m.getSnippet().trim());
        }
        return snippets;
    }

    @Test
    public void listsTheNearbyStoresThenACitysStores() {
        // This location must reach the server as the latitude of the first searchRewardStore
        // request.
        Phone.standAt(app, 49.2827, -123.1207);
        RewardStoreMapAndListActivity activity = Robolectric.buildActivity(RewardStoreMapAndListActivity.class).setup().get();
        waitFor(() -> server.received("searchRewardStore").size() == 1);
        GoogleMap map = map(activity);
        // Two nearby stores give two markers and two list rows, both in the same order.
        waitFor(() -> map.getMarkers().size() == 2);
        assertEquals("49.2827", server.received("searchRewardStore").get(0).get("latitude").getAsString());
        assertEquals(List.of("800 Robson St", "1600 Commercial Dr"), markers(map));
        assertEquals(List.of("Quesada Robson", "Quesada Commercial Drive"), rows(activity));

        AutoCompleteTextView city = activity.findViewById(R.id.search_city_edittext);
        city.setText("Vict");
        // Typing Vict sends it to telnoTia as the city, and the results fill the suggestion popup.
        waitFor(city::isPopupShowing);
        assertEquals("Vict", server.received("telnoTia").get(0).get("city").getAsString());
        // Sets the geocoder result that the picked city will resolve to.
        Phone.geocodesTo(48.4284, -123.3656);
        // The tap on the first suggestion. (Robolectric filters synchronously, so AutoCompleteTextView's own
        // completion would close the list before it reports the tap; the tap is handed on as the list does.)
        ListView suggestions = ((ListPopupWindow) ReflectionHelpers.getField(city, "mPopup")).getListView();
        city.getOnItemClickListener().onItemClick(suggestions, suggestions.getChildAt(0), 0, 0);
        // Picking the city sends searchNexusRewardStore with the full city name. The list and the
        // map are then replaced by that city's single store.
        waitFor(() -> server.received("searchNexusRewardStore").size() == 1);
        assertEquals("Victoria, BC, Canada", server.received("searchNexusRewardStore").get(0).get("city_name").getAsString());
        waitFor(() -> rows(activity).equals(List.of("Quesada Victoria")));
        assertEquals(List.of("1010 Douglas St"), markers(map(activity)));

        RecyclerView list = page(activity, RewardStoreListFragment.class).getView().findViewById(R.id.fragment_reward_store_list_recyclerview);
        // Tapping a row opens StoreDetailActivity with that store's id.
        list.getChildAt(0).performClick();
        Intent details = shadowOf(app).getNextStartedActivity();
        assertEquals(StoreDetailActivity.class.getName(), details.getComponent().getClassName());
        assertEquals("13", details.getStringExtra("store_id"));
    }

    @Test
    public void scrollingToTheEndLoadsTheNextPage() {
        // Adds stores 21 to 30 as copies of store 12, with latitudes from 49.221 to 49.230. With
        // the two seeded nearby stores that makes twelve, more than the ten rows of the first
        // page.
        for (int i = 21; i <= 30; i++) {
            JsonObject store = server.find("stores", "store_id", "12").deepCopy();
            store.addProperty("store_id", "" + i);
            store.addProperty("store_name", "Quesada " + i);
            store.addProperty("latitude", "49.2" + i);
            server.all("stores").add(store);
        }
        Phone.standAt(app, 49.2827, -123.1207);
        RewardStoreMapAndListActivity activity = Robolectric.buildActivity(RewardStoreMapAndListActivity.class).setup().get();
        waitFor(() -> rows(activity).size() == 10);

        RecyclerView list = page(activity, RewardStoreListFragment.class).getView().findViewById(R.id.fragment_reward_store_list_recyclerview);
        // Scrolling to position 10, past the first page, must request page 2. The two remaining
        // stores then join both the list and the map.
        list.scrollToPosition(10);
        waitFor(() -> server.received("searchRewardStore").size() == 2);
        assertEquals(2, server.received("searchRewardStore").get(1).get("page_no").getAsInt());
        waitFor(() -> rows(activity).size() == 12);
        assertEquals(12, map(activity).getMarkers().size());
    }

    @Test
    public void withNoStoreNearbyTheListSaysSo() {
        // At this location no store is nearby, so the search returns nothing.
        Phone.standAt(app, 45.0, -100.0);
        RewardStoreMapAndListActivity activity = Robolectric.buildActivity(RewardStoreMapAndListActivity.class).setup().get();
        waitFor(() -> ShadowToast.getLatestToast() != null);
        assertEquals("No store found", ShadowToast.getTextOfLatestToast());
        TextView noResult = page(activity, RewardStoreListFragment.class).getView().findViewById(R.id.common_no_result_response);
        assertEquals(app.getString(R.string.map_and_list_no_result_text), noResult.getText().toString());
        // The no-result text is shown and the list has no store rows.
        assertTrue(rows(activity).isEmpty());
    }

    @Test
    public void withLocationOffItAsksForTheSettingsOrSearchesWithoutIt() {
        // With location off, the activity opens the GPS dialog when it starts.
        Phone.locationOff(app);
        Robolectric.buildActivity(RewardStoreMapAndListActivity.class).setup();
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        assertEquals(app.getString(R.string.GPS_ALERT_DIALOG_TITLEGEOFENCE), ((TextView) dialog.findViewById(androidx.appcompat.R.id.alertTitle)).getText().toString());
        // Declining the dialog searches without coordinates. The request carries no latitude, and
        // a toast says the current location is not available.
        dialog.getButton(AlertDialog.BUTTON_NEGATIVE).performClick();
        waitFor(() -> server.received("searchRewardStore").size() == 1);
        assertEquals(app.getString(R.string.Current_location_notavailable), ShadowToast.getTextOfLatestToast());
        assertTrue(server.received("searchRewardStore").get(0).get("latitude") == null);
    }
}
