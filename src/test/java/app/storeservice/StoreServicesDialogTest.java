/*
 * Tests the services filter dialog of the store map screen. A helper sets up the phone at a fixed
 * spot, opens the screen, waits for the first store search, opens the filter from the menu and
 * lays out the services list so its rows exist as children. One test checks that Done either shows
 * a not-found toast or sends the chosen service ids and lists the matching stores. The other
 * checks that a tap on a row and a tap on its check box toggle the same selection.
 */
package app.storeservice;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.JsonArray;
import com.zaldalor.SearchedStore.RewardStoreListFragment;
import com.zaldalor.SearchedStore.RewardStoreMapAndListActivity;
import com.zaldalor.custom.GlobalState;
import com.zaldalor.quesada.R;
import com.zaldalor.testing.Phone;
import com.zaldalor.testing.ServerTest;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

public class StoreServicesDialogTest extends ServerTest {

    private final Application app = RuntimeEnvironment.getApplication();

    /**
     * Robolectric does not lay out views by itself, and a RecyclerView only creates child rows
     * during layout. Measuring and laying out at a fixed 1080 by 5000 size makes the rows the
     * tests tap reachable through getChildAt.
     */
    private static RecyclerView laidOut(RecyclerView list) {
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(5000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 5000);
        return list;
    }

    /** Opens the store map screen near the seed stores, then its services filter dialog. */
    private StoreServicesDialog openFilterDialog() {
        // Registers Picasso's provider, from which Picasso takes its context, before the screen
        // loads any images.
        Robolectric.setupContentProvider(com.squareup.picasso.PicassoProvider.class);
        Phone.installMaps(app);
        // Places the phone near the seed stores so the initial store search has stores to return.
        Phone.standAt(app, 49.2827, -123.1207);
        GlobalState.instance.setValidUserInfo("{\"auth_key\":\"key101\",\"contact_id\":\"101\"}", 1);
        RewardStoreMapAndListActivity activity = Robolectric.buildActivity(RewardStoreMapAndListActivity.class).setup().get();
        // Waiting for exactly one searchRewardStore request means the menu click below happens
        // after the initial search was sent.
        waitFor(() -> server.received("searchRewardStore").size() == 1);

        shadowOf(activity).clickMenuItem(R.id.filter);
        waitFor(() -> activity.getSupportFragmentManager().findFragmentByTag("dialog") != null);
        StoreServicesDialog dialog = (StoreServicesDialog) activity.getSupportFragmentManager().findFragmentByTag("dialog");
        RecyclerView services = dialog.getView().findViewById(R.id.store_service_recycler_view);
        // The services adapter is set asynchronously, so laying out the list before it exists
        // would produce no rows.
        waitFor(() -> services.getAdapter() != null);
        laidOut(services);
        return dialog;
    }

    @Test
    public void doneListsOnlyTheStoresOfferingTheCheckedServices() {
        StoreServicesDialog dialog = openFilterDialog();
        RewardStoreMapAndListActivity activity = (RewardStoreMapAndListActivity) dialog.requireActivity();
        RecyclerView services = dialog.getView().findViewById(R.id.store_service_recycler_view);
        assertEquals("Curbside pickup", ((TextView) services.getChildAt(0).findViewById(R.id.recyclerview_service_name)).getText().toString());
        // Each tap toggles one service. After these three taps Done finds no store, so a not-found
        // toast appears and the dialog stays up for another try.
        for (int i = 0; i < 3; i++) {
            services.getChildAt(i).performClick();
        }
        dialog.getView().findViewById(R.id.store_service_done).performClick();
        waitFor(() -> ShadowToast.getLatestToast() != null);
        assertEquals("Store not found", ShadowToast.getTextOfLatestToast());

        // Toggling the second row changes the selection, and the second search request must then
        // list service id "2" first.
        services.getChildAt(1).performClick();
        dialog.getView().findViewById(R.id.store_service_done).performClick();
        // Waits for two requests because the failed Done above already sent one.
        waitFor(() -> server.received("GetStoreWithAvailableServices").size() == 2);
        JsonArray sent = server.received("GetStoreWithAvailableServices").get(1).getAsJsonArray("services");
        assertEquals("2", sent.get(0).getAsString());
        // Once stores match, the dialog goes away and the result shows in the list fragment, which
        // is found by scanning the activity's fragments.
        waitFor(() -> !dialog.isAdded());
        RewardStoreListFragment list = null;
        // The loop keeps the last RewardStoreListFragment it meets. If none is attached, list
        // stays null and the lookup below throws.
        for (androidx.fragment.app.Fragment f : activity.getSupportFragmentManager().getFragments()) {
            if (f instanceof RewardStoreListFragment) {
                list = (RewardStoreListFragment) f;
            }
        }
        RecyclerView rows = laidOut(list.getView().findViewById(R.id.fragment_reward_store_list_recyclerview));
        assertEquals("Quesada Commercial Drive", ((TextView) rows.getChildAt(0).findViewById(R.id.recyclerview_reward_store_business_name)).getText().toString());
        assertEquals(2, rows.getAdapter().getItemCount());
    }

    @Test
    public void aServiceTickedAgainByItsRowAndUntickedByItsBoxIsLeftOutOfTheSearch() {
        StoreServicesDialog dialog = openFilterDialog();
        RecyclerView services = dialog.getView().findViewById(R.id.store_service_recycler_view);
        View curbside = services.getChildAt(0);
        assertEquals("Curbside pickup", ((TextView) curbside.findViewById(R.id.recyclerview_service_name)).getText().toString());
        curbside.performClick();
        curbside.performClick();
        curbside.findViewById(R.id.recyclerview_service_check_box).performClick();
        dialog.getView().findViewById(R.id.store_service_done).performClick();
        waitFor(() -> server.received("GetStoreWithAvailableServices").size() == 1);
        // The two row taps cancel out and the box tap toggles the same state once more, so
        // curbside's id is absent and only "2" and "3" are sent.
        assertEquals("[\"2\",\"3\"]", server.received("GetStoreWithAvailableServices").get(0).getAsJsonArray("services").toString());
    }
}
