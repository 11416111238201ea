/*
 * Checks that ticking an interest and saving sends a customerBrandSetting request with "get" set
 * to "interest", and that contact 101's record then has interest "1" set to true. The test waits
 * until the second row is bound, so the list has loaded and laid out before the first row is read.
 */
package com.zaldalor.Interest;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.zaldalor.custom.GlobalState;
import com.zaldalor.quesada.R;
import com.zaldalor.testing.ServerTest;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

public class BrandInterestListActivityTest extends ServerTest {

    @Test
    public void aChangedInterestIsSaved() {
        GlobalState.instance.setValidUserInfo("{\"auth_key\":\"key101\",\"contact_id\":\"101\"}", 1);
        BrandInterestListActivity activity = Robolectric.buildActivity(BrandInterestListActivity.class).setup().get();
        RecyclerView list = activity.findViewById(R.id.fragment_brand_interest_recyclerview);
        waitFor(() -> list.findViewHolderForAdapterPosition(1) != null);
        RecyclerView.ViewHolder first = list.findViewHolderForAdapterPosition(0);
        assertEquals("Breakfast", ((TextView) first.itemView.findViewById(R.id.recyclerview_brand_interest_name)).getText().toString());

        // The row ticked here is the one the server then stores under key "1".
        first.itemView.findViewById(R.id.recyclerview_brand_interest_enable_check_box).performClick();
        activity.findViewById(R.id.fragment_brand_interest_save_button).performClick();
        waitFor(() -> "Interests saved".equals(ShadowToast.getTextOfLatestToast()));
        assertTrue(server.find("contacts", "contact_id", "101").getAsJsonObject("interests").get("1").getAsBoolean());
        // Index 0 is the first customerBrandSetting request the server received in this test.
        assertEquals("interest", server.received("customerBrandSetting").get(0).get("get").getAsString());
    }
}
