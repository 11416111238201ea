/*
 * Drives the rewards tab of the orders screen against the test server's seeded data, signed in as
 * contact 101 with the merchant settings loaded. It first checks the balance text, the two redeem
 * rules, the first earn rule and the offering text. It then follows each action the tab offers.
 * The history control passes the program to the earn-rule screen, the greyed rule ignores taps,
 * and the other rule opens a dialog whose two buttons lead to online ordering and to a code
 * dialog.
 */
package app.rewards2;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.os.Looper;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.tabs.TabLayout;
import com.google.gson.Gson;
import com.zaldalor.EarnRules.EarnRuleActivity;
import com.zaldalor.MyOrders.MyOrdersActivity;
import com.zaldalor.custom.GlobalState;
import com.zaldalor.quesada.R;
import com.zaldalor.testing.ServerTest;
import com.zaldalor.webView.WebViewActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import app.rewards3.RewardProgram;
import merchant.MerchantData;

public class RewardPointsFragmentTest extends ServerTest {

    private final Application app = RuntimeEnvironment.getApplication();

    @Test
    public void showsThePointsAndRulesAndAnAffordableRuleOffersOrderAndRedeem() {
        // Signs in with the whole seeded contact record, not just an auth key and contact id as
        // other tests do.
        GlobalState.instance.setValidUserInfo(server.find("contacts", "contact_id", "101").toString(), 1);
        GlobalState.instance.setMerchantSetting(new Gson().fromJson(server.db.get("merchant"), MerchantData.class).getMerchant_settings(), true);
        MyOrdersActivity activity = Robolectric.buildActivity(MyOrdersActivity.class).setup().get();
        TabLayout tabs = activity.findViewById(R.id.tabLayout);
        // Selecting the tab at index 2 shows the rewards view. Its lists fill asynchronously, so
        // the wait polls until the redeem list is attached and holds exactly two rows.
        tabs.getTabAt(2).select();
        waitFor(() -> activity.findViewById(R.id.redeem_point_rule_recycler_view) != null
                && ((RecyclerView) activity.findViewById(R.id.redeem_point_rule_recycler_view)).getChildCount() == 2);
        RecyclerView redeem = activity.findViewById(R.id.redeem_point_rule_recycler_view);

        assertEquals("250\nReward Points", ((TextView) activity.findViewById(R.id.rewardPoints)).getText().toString());
        // The first rule keeps no background and the second is painted grey. The taps further down
        // show that only the first one opens the redemption dialog.
        assertNull(redeem.getChildAt(0).getBackground());
        assertEquals(app.getColor(R.color.greyBackground), ((ColorDrawable) redeem.getChildAt(1).getBackground()).getColor());
        RecyclerView earn = activity.findViewById(R.id.earn_point_rule_recycler_view);
        assertEquals("$1 spent", ((TextView) earn.getChildAt(0).findViewById(R.id.recyclerview_dollar_ratio_earned_points_dollar)).getText().toString());
        assertEquals("Earn 1 point for every dollar you spend",
                ((TextView) activity.findViewById(R.id.common_program_terms_and_details_reward_offering_text)).getText().toString());

        // The history control starts the earn-rule screen. The program it passes under
        // "rewardpoint" must carry the same 250-point balance the tab shows.
        activity.findViewById(R.id.rewardHistory).performClick();
        Intent rules = shadowOf(app).getNextStartedActivity();
        assertEquals(EarnRuleActivity.class.getName(), rules.getComponent().getClassName());
        assertEquals("250", ((RewardProgram) rules.getSerializableExtra("rewardpoint")).getBalancePoints());

        // Clears the recorded dialogs so the null check after tapping the grey row cannot pick up
        // a dialog shown earlier.
        ShadowDialog.reset();
        redeem.getChildAt(1).performClick();
        assertNull(ShadowDialog.getLatestDialog());
        redeem.getChildAt(0).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.order_online).performClick();
        // A one-element array lets the lambda store the started intent, because a lambda may only
        // capture effectively final locals.
        Intent[] web = new Intent[1];
        waitFor(() -> (web[0] = shadowOf(app).getNextStartedActivity()) != null);
        assertEquals(WebViewActivity.class.getName(), web[0].getComponent().getClassName());
        // Ordering online from this rule sends an OrderNow request whose promotion id is "0".
        assertEquals("0", server.received("OrderNow").get(0).get("promotion_id").getAsString());

        redeem.getChildAt(0).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.view_and_redeem).performClick();
        // Runs the pending main-looper tasks so the transaction showing the code dialog has
        // finished before the dialog is looked up by its "dialog" tag.
        shadowOf(Looper.getMainLooper()).idle();
        DialogFragment code = (DialogFragment) activity.getSupportFragmentManager().findFragmentByTag("dialog");
        assertNotNull(((ImageView) code.getView().findViewById(R.id.qr_code_image)).getDrawable());
        assertEquals(View.VISIBLE, code.getView().findViewById(R.id.qr_code_text).getVisibility());
    }
}
