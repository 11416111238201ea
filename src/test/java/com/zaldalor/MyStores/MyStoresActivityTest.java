/*
 * Tests the my-stores screen for contact 101. The screen lists the contact's favourite stores,
 * opens store details for a row, and reloads when that screen returns RESULT_OK. The test removes
 * the store from the server's favorite_stores table, then delivers the result. It expects a second
 * MyEvbeNex request and the no-result text.
 */
package com.zaldalor.MyStores;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.zaldalor.SearchedStore.StoreDetailActivity;
import com.zaldalor.custom.GlobalState;
import com.zaldalor.quesada.R;
import com.zaldalor.testing.ServerTest;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;

public class MyStoresActivityTest extends ServerTest {

    private final Application app = RuntimeEnvironment.getApplication();

    @Test
    public void listsTheContactsStoresOpensOneAndReloadsAfterAFavouriteChange() {
        GlobalState.instance.setValidUserInfo("{\"auth_key\":\"key101\",\"contact_id\":\"101\"}", 1);
        MyStoresActivity activity = Robolectric.buildActivity(MyStoresActivity.class).setup().get();
        RecyclerView list = activity.findViewById(R.id.fragment_fav_stores_recyclerview);
        waitFor(() -> list.getAdapter() != null);
        // The list is measured and laid out by hand at 1080 by 3000 pixels so that its first row
        // exists as a child view before it is read.
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(3000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 3000);
        View row = list.getChildAt(0);
        assertEquals(1, list.getAdapter().getItemCount());
        assertEquals("Quesada", ((TextView) row.findViewById(R.id.recyclerview_my_stores_vendor_name)).getText().toString());
        assertEquals("Quesada Robson", ((TextView) row.findViewById(R.id.recyclerview_my_stores_address)).getText().toString());
        assertEquals("Vancouver, BC V6Z 3B7", ((TextView) row.findViewById(R.id.recyclerview_my_stores_address_details2)).getText().toString());

        row.performClick();
        // The row opens details for a result, so the intent is read from the activity's queue of
        // for-result starts rather than the application's.
        ShadowActivity.IntentForResult details = shadowOf(activity).getNextStartedActivityForResult();
        assertEquals(StoreDetailActivity.class.getName(), details.intent.getComponent().getClassName());
        // The store id travels as a string extra, 11 for the only listed store.
        assertEquals("11", details.intent.getStringExtra("store_id"));

        // On the details screen the user unfavourites the store, which comes back with RESULT_OK.
        server.all("favorite_stores").remove(0);
        // Delivering RESULT_OK with an empty intent makes the screen reload from the server, which
        // now has no favourite stores.
        shadowOf(activity).receiveResult(details.intent, Activity.RESULT_OK, new Intent());
        waitFor(() -> activity.findViewById(R.id.fragment_fav_stores_no_result_layout).getVisibility() == View.VISIBLE);
        // Two MyEvbeNex requests are expected: the first load and the reload after the result.
        assertEquals(2, server.received("MyEvbeNex").size());
        assertEquals(app.getString(R.string.fragment_fav_stores_no_result_text),
                ((TextView) activity.findViewById(R.id.common_no_result_response)).getText().toString());
    }
}
