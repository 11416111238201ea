/*
 * Follows a promotion push from the intent that NotificationIntentFactory builds through to
 * ScheduleNotificationActivity. The promotion's title and description load from the server, and
 * the contact's BTOB badge is reset through ResetContactNotificationBadge. Pressing back then
 * leads to DrawerActivity.
 */
package com.zaldalor.ScheduleNotification.View;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.widget.TextView;

import com.zaldalor.activity.DrawerActivity;
import com.zaldalor.custom.GlobalState;
import com.zaldalor.quesada.R;
import com.zaldalor.testing.ServerTest;

import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import app.util.NotificationIntentFactory;

public class ScheduleNotificationActivityTest extends ServerTest {

    private final Application app = RuntimeEnvironment.getApplication();

    @Test
    public void aPromotionPushShowsThePromotionResetsTheBadgeAndBackGoesHome() throws Exception {
        // Sets up Picasso's content provider so Picasso has a context when the screen loads
        // images.
        Robolectric.setupContentProvider(com.squareup.picasso.PicassoProvider.class);
        GlobalState.instance.setValidUserInfo("{\"auth_key\":\"key101\",\"contact_id\":\"101\"}", 1);
        // Seeds a BTOB badge of 4 on contact 101 so that the reset to 0 can be observed.
        server.find("contacts", "contact_id", "101").add("badges", com.google.gson.JsonParser.parseString("{\"BTOB\":4}"));
        // The push payload with type NTPR, id 31 and badge 4 is turned into the intent that opens
        // the promotion screen.
        Intent push = new NotificationIntentFactory(app).handleNotification(new JSONObject("{\"type\":\"NTPR\",\"id\":\"31\",\"badge\":4}"));

        ScheduleNotificationActivity activity = Robolectric.buildActivity(ScheduleNotificationActivity.class, push).setup().get();
        TextView name = activity.findViewById(R.id.title_textview);
        waitFor(() -> name.getText().length() > 0);
        assertEquals("Taco Tuesday", name.getText().toString());
        assertEquals("Two tacos for the price of one.", ((TextView) activity.findViewById(R.id.description_textview)).getText().toString());
        // The badge reset is a separate request, so the test waits for it before checking the
        // stored value.
        waitFor(() -> server.received("ResetContactNotificationBadge").size() == 1);
        assertEquals(0, server.find("contacts", "contact_id", "101").getAsJsonObject("badges").get("BTOB").getAsInt());

        activity.onBackPressed();
        // Back starts DrawerActivity through the application, so the started intent is read from
        // the app's shadow rather than the activity's.
        Intent next = shadowOf(app).getNextStartedActivity();
        assertEquals(DrawerActivity.class.getName(), next.getComponent().getClassName());
    }
}
