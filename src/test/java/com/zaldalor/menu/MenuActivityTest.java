/*
 * Drives the menu screen under Robolectric with a logged-in user and a reward card stored in
 * GlobalState before the activity is built. Each test then taps drawer rows by adapter position
 * and checks which activity each row starts and with which extras. tap scrolls a row into view,
 * waits for its view holder, clicks it and reads the next started intent from the application
 * shadow, so each tap uses up one recorded start. Rows whose screen does not start at once are
 * polled for instead of read straight away.
 */
package com.zaldalor.menu;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.RecyclerView;

import com.zaldalor.AccountVerification.AccountVerificationActivity;
import com.zaldalor.Feedback.fragments.FeedbackOnlyActivity;
import com.zaldalor.History.HistoryActivity;
import com.zaldalor.Interest.BrandNotificationListActivity;
import com.zaldalor.MyOrders.MyOrdersActivity;
import com.zaldalor.MyStores.MyStoresActivity;
import com.zaldalor.Setting.SettingActivity;
import com.zaldalor.Support.SupportFragment.SupportActivity;
import com.zaldalor.TransferCardDetails.TransferCardActivity;
import com.zaldalor.activity.PreLoginActivity;
import com.zaldalor.custom.GlobalState;
import com.zaldalor.profile.ProfileActivity;
import com.zaldalor.quesada.R;
import com.zaldalor.referral.ReferralActivity;
import com.zaldalor.testing.ServerTest;
import com.zaldalor.webView.WebViewActivity;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

public class MenuActivityTest extends ServerTest {

    /**
     * Application whose shadow records every activity the menu starts; tap and the polls below
     * read the intents from it.
     */
    private final Application app = RuntimeEnvironment.getApplication();
    private MenuActivity activity;

    @Before
    public void open() {
        // Stored before the activity is built, because the drawer header checked in the first test
        // shows the first name and email from this JSON, and row taps rely on the login.
        GlobalState.instance.setValidUserInfo("{\"auth_key\":\"key101\",\"contact_id\":\"101\",\"first_name\":\"Ana\",\"email\":\"ana@example.com\"}", 1);
        // Reward card id "701" is the value the history row must pass on as its "reward_card_id"
        // extra.
        GlobalState.instance.setPrefsRewardCardId("701");
        activity = Robolectric.buildActivity(MenuActivity.class).setup().get();
    }

    /** Taps the entry at that row and returns the screen it starts, if any. */
    private Intent tap(int row) {
        RecyclerView list = activity.findViewById(R.id.fragment_menu_recyclerview);
        // RecyclerView binds only rows near the visible area, so a row further down has no view
        // holder until the list scrolls to it.
        list.scrollToPosition(row);
        // findViewHolderForAdapterPosition returns null until the scroll has bound the row, so the
        // click on the next line waits for it instead of failing with a null holder.
        waitFor(() -> list.findViewHolderForAdapterPosition(row) != null);
        list.findViewHolderForAdapterPosition(row).itemView.performClick();
        // getNextStartedActivity takes the oldest recorded start off the queue, or returns null
        // when the tap started nothing, which the second test relies on.
        return shadowOf(app).getNextStartedActivity();
    }

    private static String screen(Intent intent) {
        return intent.getComponent().getClassName();
    }

    @Test
    public void eachEntryOpensItsScreenAndLogoutLogsOut() {
        assertEquals("Ana", ((TextView) activity.findViewById(R.id.recyclerview_drawer_header_username)).getText().toString());
        assertEquals("ana@example.com", ((TextView) activity.findViewById(R.id.recyclerview_drawer_header_email)).getText().toString());

        Intent profile = tap(0);
        assertEquals(ProfileActivity.class.getName(), screen(profile));
        assertTrue(profile.getBooleanExtra("putBack", false));
        // Indexed by adapter row. Null entries are skipped by the loop: row 0 is the profile
        // screen checked above, and row 3 starts its screen late, so it is polled for after the
        // loop. Row 12, logout, lies past the end of the array.
        Class<?>[] screens = {null, MyOrdersActivity.class, MyStoresActivity.class, null, TransferCardActivity.class,
                HistoryActivity.class, ReferralActivity.class, BrandNotificationListActivity.class, FeedbackOnlyActivity.class,
                SupportActivity.class, WebViewActivity.class, SettingActivity.class};
        // Runs rows 1 to 11; the array has 12 entries and row 0 was tapped already.
        for (int row = 1; row < screens.length; row++) {
            if (screens[row] != null) {
                Intent next = tap(row);
                assertEquals(screens[row].getName(), screen(next));
                // Only the history row is expected to carry the reward card id set in open().
                if (screens[row] == HistoryActivity.class) {
                    assertEquals("701", next.getStringExtra("reward_card_id"));
                }
            }
        }

        // The return value is ignored because this row's intent is not there right after the
        // click; it is polled for on the next lines.
        tap(3);
        // A one-element array lets the lambda keep the intent it polled, since a lambda can only
        // capture effectively final locals.
        Intent[] page = new Intent[1];
        waitFor(() -> (page[0] = shadowOf(app).getNextStartedActivity()) != null);
        assertEquals(WebViewActivity.class.getName(), screen(page[0]));
        assertEquals("https://giftcards.quesada.example/269?contact=101&lang=1", page[0].getStringExtra("url"));
        assertTrue(page[0].getBooleanExtra("isForGiftCardPay", false));

        // Logout first asks for confirmation; pressing the positive button of that dialog is what
        // leads on to the pre-login screen.
        tap(12);
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        Intent[] next = new Intent[1];
        waitFor(() -> (next[0] = shadowOf(app).getNextStartedActivity()) != null);
        assertEquals(PreLoginActivity.class.getName(), screen(next[0]));
    }

    @Test
    public void anUnconfirmedAccountGoesThroughTheGateAndNoCardMeansNoHistory() {
        // Set after the activity is built, so the menu must read the flag when a row is tapped
        // rather than when it is created.
        GlobalState.instance.setIsAccountConfirmedPref(false);
        Intent manage = tap(3);
        assertEquals(AccountVerificationActivity.class.getName(), screen(manage));
        // Both gated rows open the same verification screen; the extra key and its value (1 here,
        // 2 below) tell that screen which row sent the user.
        assertEquals(1, manage.getIntExtra("MenuActivityManage", 0));
        Intent transfer = tap(4);
        assertEquals(AccountVerificationActivity.class.getName(), screen(transfer));
        assertEquals(2, transfer.getIntExtra("MenuActivityTransfer", 0));

        // With card id "0" the history row starts nothing, shows a toast and makes no
        // GetAccountCard request.
        GlobalState.instance.setPrefsRewardCardId("0");
        assertNull(tap(5));
        assertEquals("Please join the program to use this feature", ShadowToast.getTextOfLatestToast());
        assertEquals(0, server.received("GetAccountCard").size());
    }
}
