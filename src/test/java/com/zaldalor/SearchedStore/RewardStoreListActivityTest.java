/*
 * Covers the reward store list used before registration, and the city suggestion filter. A
 * RegistrationRequest passed as the ticket extra travels with a picked store into
 * RegisterUserActivity. With no network, the screen shows its no-network layout and sends no
 * search until retry is tapped once online. The MatchingCityAdapter filter widens again when the
 * prefix gets shorter.
 */
package com.zaldalor.SearchedStore;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.zaldalor.Register.RegisterUserActivity;
import com.zaldalor.Search.MatchingCities.Model.MatchingCity;
import com.zaldalor.adapter.MatchingCityAdapter;
import com.zaldalor.pojo.RegistrationRequest;
import com.zaldalor.quesada.R;
import com.zaldalor.testing.ServerTest;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.util.Arrays;

public class RewardStoreListActivityTest extends ServerTest {

    private final Application app = RuntimeEnvironment.getApplication();

    @Test
    public void pickingAStoreOpensRegistrationWithIt() {
        // The ticket carries the phone number entered earlier, and the test checks that it
        // survives into the next screen.
        RegistrationRequest ticket = new RegistrationRequest().setPhone_no("6045550199").setCountry_code("1");
        Intent intent = new Intent(app, RewardStoreListActivity.class).putExtra("ticket", ticket);
        RewardStoreListActivity activity = Robolectric.buildActivity(RewardStoreListActivity.class, intent).setup().get();
        RecyclerView list = activity.findViewById(R.id.fragment_fav_stores_recyclerview);
        waitFor(() -> list.getAdapter() != null);
        assertEquals(5, list.getAdapter().getItemCount());
        // Measures and lays out the list at 1080 by 5000 pixels, tall enough that all five rows
        // get child views and index 2 can be read.
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(5000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 5000);
        View victoria = list.getChildAt(2);
        assertEquals("Quesada Victoria", ((TextView) victoria.findViewById(R.id.recyclerview_reward_store_business_name)).getText().toString());

        victoria.performClick();
        Intent next = shadowOf(app).getNextStartedActivity();
        assertEquals(RegisterUserActivity.class.getName(), next.getComponent().getClassName());
        // Picking the third row passes its store id 13 and name along with the ticket.
        assertEquals("13", next.getStringExtra("store_id"));
        assertEquals("Quesada Victoria", next.getStringExtra("storename"));
        // The ticket must arrive with the same phone number after travelling as a Serializable
        // extra.
        assertEquals("6045550199", ((RegistrationRequest) next.getSerializableExtra("ticket")).getPhone_no());
    }

    @Test
    public void retryOnTheNoNetworkLayoutLoadsTheStoresOnceOnline() {
        ConnectivityManager manager = (ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE);
        // Keeps the current network info so the connection can be restored after simulating none.
        NetworkInfo online = manager.getActiveNetworkInfo();
        // A null active network is what makes the screen see no connection when it starts.
        shadowOf(manager).setActiveNetworkInfo(null);
        RewardStoreListActivity activity = Robolectric.buildActivity(RewardStoreListActivity.class).setup().get();
        View noNetwork = activity.findViewById(R.id.fragment_fav_stores_no_network_layout);
        assertEquals(View.VISIBLE, noNetwork.getVisibility());
        // While offline, no searchRewardStore request goes out.
        assertEquals(0, server.received("searchRewardStore").size());

        shadowOf(manager).setActiveNetworkInfo(online);
        activity.findViewById(R.id.common_no_network_layout_retry_button).performClick();
        RecyclerView list = activity.findViewById(R.id.fragment_fav_stores_recyclerview);
        waitFor(() -> list.getAdapter() != null);
        assertEquals(5, list.getAdapter().getItemCount());
        // Once the stores load after retry, the no-network layout must be hidden again.
        assertEquals(View.GONE, noNetwork.getVisibility());
    }

    @Test
    public void aShorterCityPrefixMatchesAllSuggestionsAgain() {
        MatchingCityAdapter cities = new MatchingCityAdapter(app, Arrays.asList(new MatchingCity("Toronto", "CA", "Canada", "ON"), new MatchingCity("Tofino", "CA", "Canada", "BC")));
        // Filter.filter runs asynchronously, so each count is awaited rather than read at once.
        cities.getFilter().filter("Tor");
        waitFor(() -> cities.getCount() == 1);
        // Shortening the prefix to To must bring Tofino back. This shows the filter works from the
        // full list rather than from the previous result.
        cities.getFilter().filter("To");
        waitFor(() -> cities.getCount() == 2);
    }
}
