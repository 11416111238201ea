/*
 * Tests the account verification screen against the test server, with contact 101 signed in before
 * each test. Tapping "click here" sends a CheckUserAccount request and then opens the page chosen
 * by the intent extras: the gift card page, the card transfer screen or the online order page. An
 * unconfirmed account gets a toast instead. Other tests cover resending the confirmation e-mail
 * and session renewal: an expired session is renewed once and the check retried, and a failed
 * renewal signs the user out.
 */
package com.zaldalor.AccountVerification;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;

import com.google.firebase.messaging.FirebaseMessaging;
import com.google.gson.JsonObject;
import com.zaldalor.TransferCardDetails.TransferCardActivity;
import com.zaldalor.activity.PreLoginActivity;
import com.zaldalor.custom.GlobalState;
import com.zaldalor.quesada.R;
import com.zaldalor.testing.ServerTest;
import com.zaldalor.webView.WebViewActivity;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

public class AccountVerificationActivityTest extends ServerTest {

    private final Application app = RuntimeEnvironment.getApplication();
    /**
     * The seeded contact record held by the server. Tests change its properties, such as
     * account_confirmed, to change what the server answers.
     */
    private JsonObject contact;

    @Before
    public void signedIn() {
        contact = server.find("contacts", "contact_id", "101");
        GlobalState.instance.setValidUserInfo("{\"auth_key\":\"key101\",\"contact_id\":\"101\"}", 1);
    }

    /**
     * Builds the activity with the given intent and takes it through its full setup lifecycle.
     */
    private Activity open(Intent intent) {
        return Robolectric.buildActivity(AccountVerificationActivity.class, intent).setup().get();
    }

    /**
     * Taps the button, then polls until an activity start is recorded, since the server check
     * answers asynchronously. The array carries the intent out of the lambda.
     */
    private Intent clickHereAndGetNext(Activity activity) {
        activity.findViewById(R.id.button_clickhere).performClick();
        Intent[] next = new Intent[1];
        waitFor(() -> (next[0] = shadowOf(app).getNextStartedActivity()) != null);
        return next[0];
    }

    @Test
    public void onceConfirmedClickHereOpensTheGiftCardPage() {
        // The first tap meets an unconfirmed account and only shows a toast. Flipping the same
        // record to confirmed lets a second tap on the same activity navigate, so the status is
        // checked again on each tap.
        contact.addProperty("account_confirmed", "false");
        Activity activity = open(new Intent(app, AccountVerificationActivity.class).putExtra("MenuActivityManage", 1));
        activity.findViewById(R.id.button_clickhere).performClick();
        waitFor(() -> ShadowToast.getLatestToast() != null);
        assertEquals(app.getString(R.string.emailnot_verified_mesage), ShadowToast.getTextOfLatestToast());

        contact.addProperty("account_confirmed", "true");
        Intent next = clickHereAndGetNext(activity);
        assertEquals(WebViewActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("https://giftcards.quesada.example/269?contact=101&lang=1", next.getStringExtra("url"));
        assertTrue(next.getBooleanExtra("isForGiftCardPay", false));
        // FROM_ACTIVITY is "1" on this gift card path and "0" on the order path below.
        assertEquals("1", next.getStringExtra("FROM_ACTIVITY"));
        assertTrue(GlobalState.instance.getIsAccountConfirmed());
    }

    @Test
    public void theTransferAndTheOrderPageFollowTheExtras() {
        // The MenuActivityTransfer extra selects the transfer screen. An intent without either
        // extra selects the order page.
        Intent transfer = clickHereAndGetNext(open(new Intent(app, AccountVerificationActivity.class).putExtra("MenuActivityTransfer", 2)));
        assertEquals(TransferCardActivity.class.getName(), transfer.getComponent().getClassName());

        Intent order = clickHereAndGetNext(open(new Intent(app, AccountVerificationActivity.class)));
        assertEquals(WebViewActivity.class.getName(), order.getComponent().getClassName());
        assertEquals("https://order.quesada.example/269?lang=1&contact=101", order.getStringExtra("url"));
        assertEquals("0", order.getStringExtra("FROM_ACTIVITY"));
    }

    @Test
    public void resendEmailSendsTheConfirmation() {
        contact.addProperty("account_confirmed", "false");
        open(new Intent(app, AccountVerificationActivity.class)).findViewById(R.id.resendEmailbutton).performClick();
        waitFor(() -> ShadowToast.getLatestToast() != null);

        assertEquals("A confirmation e-mail has been sent to ana@example.com", ShadowToast.getTextOfLatestToast());
        assertTrue(contact.has("email_confirm_code"));
    }

    @Test
    public void anExpiredSessionIsRenewedAndTheCallSentAgainOnce() {
        // With sessions expired, the first CheckUserAccount is rejected. Exactly one extendLogin
        // follows, and then the check is sent once more, two checks in all.
        server.expireSessions();
        Intent next = clickHereAndGetNext(open(new Intent(app, AccountVerificationActivity.class).putExtra("MenuActivityTransfer", 2)));

        assertEquals(TransferCardActivity.class.getName(), next.getComponent().getClassName());
        assertEquals(1, server.received("extendLogin").size());
        assertEquals(2, server.received("CheckUserAccount").size());
    }

    @Test
    public void whenRenewalFailsTheUserIsLoggedOut() {
        // Push settings and a Firebase token are set up first so the test can show that logout
        // clears the settings and replaces the token.
        GlobalState.instance.setUserPushNotificationSettings("[{\"code\":\"promotion\"}]", 1);
        String token = FirebaseMessaging.getInstance().getToken().getResult();
        server.expireSessions();
        // Changing the contact's stored key as well as expiring the session makes the renewal
        // fail, which leads to the logout path.
        contact.addProperty("auth_key", "another-device-key");

        Intent next = clickHereAndGetNext(open(new Intent(app, AccountVerificationActivity.class)));
        assertEquals("Authentication Error", ShadowToast.getTextOfLatestToast());
        assertEquals(PreLoginActivity.class.getName(), next.getComponent().getClassName());
        // The flag is tested with a mask because other flags may be set on the same intent.
        assertTrue((next.getFlags() & Intent.FLAG_ACTIVITY_CLEAR_TASK) != 0);
        assertNull(GlobalState.instance.getUserInfo());
        assertEquals("", GlobalState.instance.getUserPushNotificationSettings());
        assertNotEquals(token, FirebaseMessaging.getInstance().getToken().getResult());
    }
}
