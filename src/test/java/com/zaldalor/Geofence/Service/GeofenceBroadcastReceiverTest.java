/*
 * Tests how a geofence entry is handled. An intent with an enter transition for request id "11" is
 * delivered either to GeofenceBroadcastReceiver or to GeofenceTrasitionService, and a notification
 * is expected only when the stored promotion's hours cover the current hour. Each test writes its
 * promotion into GlobalState before the delivery. @Before signs in a user, because the promotion
 * request built for the tap carries that user's auth key. The posted helper checks notification 0
 * and returns the intents saved in its PendingIntent; the last of these is the screen the tap
 * opens.
 */
package com.zaldalor.Geofence.Service;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;

import com.google.android.gms.location.Geofence;
import com.google.android.gms.location.GeofencingEvent;
import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.google.gson.reflect.TypeToken;
import com.zaldalor.Promotion.BusinessPromotionDetailActivity;
import com.zaldalor.activity.SplashActivity;
import com.zaldalor.custom.GlobalState;
import com.zaldalor.offer.NewOfferActivity;
import com.zaldalor.testing.ServerTest;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.List;

import app.promotion.PromotionInfo;

public class GeofenceBroadcastReceiverTest extends ServerTest {

    private final Application app = RuntimeEnvironment.getApplication();
    private final NotificationManager manager = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
    /**
     * Built with the extra keys that GeofencingEvent reads, so both the receiver and the service
     * parse it as a real enter event for geofence "11".
     */
    private final Intent entered = new Intent()
            .putExtra(GeofencingEvent.EXTRA_TRANSITION, Geofence.GEOFENCE_TRANSITION_ENTER)
            .putStringArrayListExtra(GeofencingEvent.EXTRA_GEOFENCE_REQUEST_IDS, new ArrayList<>(Collections.singletonList("11")));

    @Before
    public void signIn() {
        GlobalState.instance.setCurrentVersionPrefs("1.0.4");
        // The stored user JSON supplies the auth key and contact id that later show up in the
        // promotion detail request.
        GlobalState.instance.setValidUserInfo("{\"auth_key\":\"key101\",\"contact_id\":\"101\"}", 1);
    }

    /** Stores one promotion that runs from the given hour, counted from now, for one hour. */
    private static void storePromotion(int fromNow) {
        // Hours come from the device clock. For example, at 14:xx a fromNow of 0 gives a 14 to 15
        // window, which covers now, while a fromNow of 1 gives 15 to 16, which starts after the
        // current hour.
        int hour = Calendar.getInstance().get(Calendar.HOUR_OF_DAY) + fromNow;
        List<PromotionInfo> promotions = new Gson().fromJson("[{\"promotion_id\":\"31\",\"type\":\"NTPO\",\"message\":\"Coffee half price nearby\","
                + "\"start_hour\":\"" + hour + "\",\"end_hour\":\"" + (hour + 1) + "\"}]", new TypeToken<List<PromotionInfo>>() {}.getType());
        GlobalState.instance.setGeofenceSettingPrefs(promotions, true);
    }

    private Intent[] posted() {
        Notification notification = shadowOf(manager).getNotification(0);
        assertEquals("Coffee half price nearby", shadowOf(notification).getContentText().toString());
        // getSavedIntents returns the intents the PendingIntent was built from, in order; callers
        // take the last one as the activity the tap launches.
        return shadowOf(notification.contentIntent).getSavedIntents();
    }

    @Test
    public void enteringWithinThePromotionHoursPostsItAndTheTapOpensIt() {
        storePromotion(0);
        new GeofenceBroadcastReceiver().onReceive(app, entered);
        Intent[] tap = posted();
        // The tap on a receiver-posted notification goes through SplashActivity first, which then
        // forwards to the offer screen.
        Intent splash = tap[tap.length - 1];
        assertEquals(SplashActivity.class.getName(), splash.getComponent().getClassName());

        Robolectric.buildActivity(SplashActivity.class, splash).setup();
        Intent[] next = new Intent[1];
        // The one-element array lets the lambda store the intent it polls for, since a lambda can
        // only capture effectively final locals.
        waitFor(() -> (next[0] = shadowOf(app).getNextStartedActivity()) != null);
        assertEquals(NewOfferActivity.class.getName(), next[0].getComponent().getClassName());
        // The promotion id from the stored promotion is carried through the notification and the
        // splash screen to the offer screen.
        assertEquals("31", next[0].getStringExtra("promotion_id"));
    }

    @Test
    public void theServicePostsThePromotionDetailAndNothingOutsideTheHours() {
        storePromotion(1);
        new GeofenceBroadcastReceiver().onReceive(app, entered);
        // With the window starting one hour ahead, the receiver posts no notification at all.
        assertTrue(shadowOf(manager).getAllNotifications().isEmpty());

        storePromotion(0);
        // startCommand passes flags 0 and start id 1. The test then waits for the notification
        // instead of checking right away.
        Robolectric.buildService(GeofenceTrasitionService.class, entered).create().startCommand(0, 1);
        waitFor(() -> shadowOf(manager).getNotification(0) != null);
        Intent[] tap = posted();
        Intent detail = tap[tap.length - 1];
        assertEquals(BusinessPromotionDetailActivity.class.getName(), detail.getComponent().getClassName());
        // Converting the serializable extra to a Gson tree lets the test read its fields by their
        // serialized names.
        JsonObject request = new Gson().toJsonTree(detail.getSerializableExtra("GetPromotionRequest")).getAsJsonObject();
        assertEquals("31", request.get("promotion_id").getAsString());
        assertEquals("key101", request.get("auth_key").getAsString());
    }
}
