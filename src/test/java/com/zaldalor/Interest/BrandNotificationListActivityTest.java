/*
 * Tests the communication settings list. Its rows come from the merchant settings, parsed from the
 * server's merchant record and put into GlobalState before the screen opens. Saving with nothing
 * changed only shows a toast. After one row's switch is clicked, the toolbar save view becomes
 * enabled; saving stores the change on contact 101 and disables the view again.
 */
package com.zaldalor.Interest;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.Gson;
import com.zaldalor.custom.GlobalState;
import com.zaldalor.quesada.R;
import com.zaldalor.testing.ServerTest;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

import merchant.MerchantSetting;

public class BrandNotificationListActivityTest extends ServerTest {

    @Test
    public void aChangedSwitchIsSavedAndNoChangeSaysSo() {
        GlobalState state = GlobalState.instance;
        state.setValidUserInfo("{\"auth_key\":\"key101\",\"contact_id\":\"101\"}", 1);
        // Parsing the settings from the server data keeps the row labels in line with what the
        // server holds.
        state.setMerchantSetting(new Gson().fromJson(server.db.getAsJsonObject("merchant").get("merchant_settings"), MerchantSetting.class), true);
        BrandNotificationListActivity activity = Robolectric.buildActivity(BrandNotificationListActivity.class).setup().get();
        RecyclerView list = activity.findViewById(R.id.fragment_brand_notification_list_recyclerview);
        waitFor(() -> list.findViewHolderForAdapterPosition(1) != null);
        RecyclerView.ViewHolder first = list.findViewHolderForAdapterPosition(0);
        assertEquals("E-mail offers", ((TextView) first.itemView.findViewById(R.id.recyclerview_brand_notification_name)).getText().toString());
        assertEquals("(Send me offers by e-mail)", ((TextView) first.itemView.findViewById(R.id.recyclerview_name_title)).getText().toString());

        activity.findViewById(R.id.fragment_brand_notification_save_button).performClick();
        // No wait is needed: the no-change path shows its toast at once, without a request.
        assertEquals("No changes made", ShadowToast.getTextOfLatestToast());

        // The second row is the one the server then saves as "sms".
        list.findViewHolderForAdapterPosition(1).itemView.findViewById(R.id.recyclerview_brand_notification_enable_check_box).performClick();
        TextView save = activity.findViewById(R.id.menu_toolbar);
        assertTrue(save.isEnabled());
        save.performClick();
        waitFor(() -> "Communication settings saved".equals(ShadowToast.getTextOfLatestToast()));
        assertTrue(server.find("contacts", "contact_id", "101").getAsJsonObject("communication_settings").get("sms").getAsBoolean());
        // After the save completes, the save view is disabled until the next change.
        assertFalse(save.isEnabled());
    }
}
