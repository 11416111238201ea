/*
 * Tests how push messages become notifications and how a tap routes through the splash screen to a
 * destination. The service posts a notification whose tap intent targets the splash screen and
 * carries the message id. Launching the splash screen with that intent then starts the screen for
 * the message type, with the type, ids and badge as extras. Other tests cover gift-card and
 * reward-card messages loading their screens, the intent factory's mapping of each type, the
 * signed-out route to pre-login, and a new token being registered for the signed-in contact.
 */
package com.zaldalor.FCM;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.google.firebase.messaging.RemoteMessage;
import com.zaldalor.GiftCard.GiftCardActivity;
import com.zaldalor.RewardCard.RewardCardList.RewardCardListActivity;
import com.zaldalor.ScheduleNotification.View.ScheduleNotificationActivity;
import com.zaldalor.activity.DrawerActivity;
import com.zaldalor.activity.PreLoginActivity;
import com.zaldalor.activity.SplashActivity;
import com.zaldalor.custom.GlobalState;
import com.zaldalor.quesada.R;
import com.zaldalor.testing.ServerTest;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import app.util.NotificationIntentFactory;

public class MyFCMMessagingServiceTest extends ServerTest {

    private final Application app = RuntimeEnvironment.getApplication();

    @Before
    public void signIn() {
        // Each test starts with a stored current version and a signed-in contact 101.
        GlobalState.instance.setCurrentVersionPrefs("1.0.4");
        GlobalState.instance.setValidUserInfo("{\"auth_key\":\"key101\",\"contact_id\":\"101\"}", 1);
    }

    @Test
    public void aPromotionMessageIsPostedAndItsTapOpensThePromotion() {
        MyFCMMessagingService service = Robolectric.buildService(MyFCMMessagingService.class).create().get();
        // The Bundle stands for an incoming FCM message. "gcm.n.body" supplies the notification
        // body, and id, type, alert and badge form the data the service routes on.
        Bundle message = new Bundle();
        message.putString("from", "1234");
        message.putString("gcm.n.body", "Two for one today");
        message.putString("id", "77");
        message.putString("type", "NTPR");
        message.putString("alert", "Two for one today");
        message.putString("badge", "3");
        service.onMessageReceived(new RemoteMessage(message));

        NotificationManager manager = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
        Notification posted = shadowOf(manager).getAllNotifications().get(0);
        assertEquals("Two for one today", shadowOf(posted).getContentText().toString());
        // The tap intent is the one wrapped inside the notification's PendingIntent.
        Intent tap = shadowOf(posted.contentIntent).getSavedIntent();
        assertEquals(SplashActivity.class.getName(), tap.getComponent().getClassName());
        assertEquals("77", tap.getStringExtra("id"));

        // The splash screen does the routing. The message type becomes loadFragment, the id
        // becomes promotion_id, and the badge string "3" arrives as the int 3.
        Robolectric.buildActivity(SplashActivity.class, tap).setup();
        Intent[] next = new Intent[1];
        waitFor(() -> (next[0] = shadowOf(app).getNextStartedActivity()) != null);
        assertEquals(ScheduleNotificationActivity.class.getName(), next[0].getComponent().getClassName());
        assertEquals("NTPR", next[0].getStringExtra("loadFragment"));
        assertEquals("77", next[0].getStringExtra("promotion_id"));
        assertEquals(3, next[0].getIntExtra("badge", 0));

        // Registering a new token must send it with the signed-in contact id. The wait matches on
        // both fields because other registrations may also be recorded.
        service.onNewToken("token-new");
        waitFor(() -> server.received("DeviceTokenRegistration").stream()
                .anyMatch(body -> "token-new".equals(body.get("device_token").getAsString())
                        && "101".equals(body.get("contact_id").getAsString())));
    }

    /**
     * Sends a message of the given type with store 501 and vendor 269, then takes the posted
     * notification. It cancels all notifications so the next call's get(0) sees only its own,
     * launches the splash screen with the tap intent, and returns the intent that screen starts.
     */
    private Intent tap(String type) {
        Bundle message = new Bundle();
        message.putString("gcm.n.body", type);
        message.putString("id", "9");
        message.putString("type", type);
        message.putString("alert", type);
        message.putString("badge", "1");
        message.putString("store_id", "501");
        message.putString("vendor_id", "269");
        Robolectric.buildService(MyFCMMessagingService.class).create().get().onMessageReceived(new RemoteMessage(message));
        NotificationManager manager = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
        Notification posted = shadowOf(manager).getAllNotifications().get(0);
        manager.cancelAll();
        Robolectric.buildActivity(SplashActivity.class, shadowOf(posted.contentIntent).getSavedIntent()).setup();
        Intent[] next = new Intent[1];
        waitFor(() -> (next[0] = shadowOf(app).getNextStartedActivity()) != null);
        return next[0];
    }

    @Test
    public void giftCardAndRewardCardMessagesOpenTheirScreens() {
        GlobalState.instance.setValidUserInfo(server.find("contacts", "contact_id", "101").toString(), 1);
        Intent giftCard = tap("NTGC");
        assertEquals(GiftCardActivity.class.getName(), giftCard.getComponent().getClassName());
        assertEquals("501", giftCard.getStringExtra("store_id"));
        GiftCardActivity cards = Robolectric.buildActivity(GiftCardActivity.class, giftCard).setup().get();
        TextView balance = cards.findViewById(R.id.fragment_gift_card_total_balance);
        // The balance loads asynchronously, so the wait polls for the formatted text rather than
        // asserting at once.
        waitFor(() -> "Balance: $10.00".equals(balance.getText().toString()));
        assertEquals("600000000000000002", ((TextView) cards.findViewById(R.id.fragment_gift_card_gift_card_list)).getText().toString());

        Intent rewardCards = tap("NTSC");
        assertEquals(RewardCardListActivity.class.getName(), rewardCards.getComponent().getClassName());
        assertEquals("269", rewardCards.getStringExtra("vendor_id"));
        RecyclerView list = Robolectric.buildActivity(RewardCardListActivity.class, rewardCards).setup().get()
                .findViewById(R.id.rv_activity_reward_card_list);
        waitFor(() -> list.getChildCount() > 0);
        assertEquals("7000-0000-0101", ((TextView) list.getChildAt(0).findViewById(R.id.tv_reward_card_list_card_no)).getText().toString());
    }

    @Test
    public void eachTypeOpensItsScreen() throws Exception {
        NotificationIntentFactory factory = new NotificationIntentFactory(app);
        // Each row holds a message type, the expected screen and the expected loadFragment extra.
        // NTPO maps to the NTP fragment, and an unknown type goes to the drawer with no fragment
        // extra.
        String[][] cases = {{"NTP", ScheduleNotificationActivity.class.getName(), "NTP"},
                {"NTPO", ScheduleNotificationActivity.class.getName(), "NTP"},
                {"NTCT", DrawerActivity.class.getName(), "NTCT"},
                {"OTHER", DrawerActivity.class.getName(), null}};
        for (String[] c : cases) {
            Intent intent = factory.handleNotification(new JSONObject().put("id", "5").put("type", c[0]).put("badge", 1));
            // The type is the assertion message, so a failure names the case that broke.
            assertEquals(c[0], c[1], intent.getComponent().getClassName());
            assertEquals(c[0], c[2], intent.getStringExtra("loadFragment"));
        }
        // A message without a badge still gets its id as promotion_id.
        assertEquals("5", factory.handleNotification(new JSONObject().put("id", "5").put("type", "NTP")).getStringExtra("promotion_id"));

        // With the user info cleared, the same NTP message routes to the pre-login screen and
        // still keeps the promotion id.
        GlobalState.instance.setValidUserInfo(null, 0);
        Intent signedOut = factory.handleNotification(new JSONObject().put("id", "5").put("type", "NTP"));
        assertEquals(PreLoginActivity.class.getName(), signedOut.getComponent().getClassName());
        assertEquals("5", signedOut.getStringExtra("promotion_id"));
    }
}
