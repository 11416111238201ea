/*
 * Tests the startup screen's routing. launch() builds SplashActivity and polls for the activity it
 * starts. With no saved user the app fetches merchant settings and opens the entry screen. With a
 * saved user it opens home and registers the device token only when it has changed. The tests also
 * cover renewing an expired session before the settings are fetched again, the forced-update
 * dialog, and the offline toast.
 */
package com.zaldalor.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import com.google.gson.JsonObject;
import com.zaldalor.custom.GlobalState;
import com.zaldalor.quesada.R;
import com.zaldalor.stub.StubServer;
import com.zaldalor.testing.ServerTest;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

public class SplashActivityTest extends ServerTest {

    private final Application app = RuntimeEnvironment.getApplication();

    /**
     * Routing waits on the merchant settings reply, so the started activity is polled for rather
     * than read at once.
     */
    private Intent launch() {
        Robolectric.buildActivity(SplashActivity.class).setup();
        Intent[] next = new Intent[1];
        waitFor(() -> (next[0] = shadowOf(app).getNextStartedActivity()) != null);
        return next[0];
    }

    @Test
    public void withNoSavedUserStoresTheMerchantSettingsAndOpensTheEntryScreen() {
        Intent next = launch();
        assertEquals(PreLoginActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("CAN", GlobalState.instance.getMerchantSetting().getCountry_code());
        assertEquals(1, server.received("GetMerchantSetting").size());
        // The first run records "1.0.4" as the current version, the value the other tests preset
        // before launching.
        assertEquals("1.0.4", GlobalState.instance.getCurrentVersionPrefs());
    }

    @Test
    public void withASavedUserOpensHomeAndRegistersAChangedDeviceToken() {
        GlobalState state = GlobalState.instance;
        state.setCurrentVersionPrefs("1.0.4");
        state.setValidUserInfo("{\"auth_key\":\"key101\",\"contact_id\":\"101\"}", 1);

        Intent next = launch();
        assertEquals(DrawerActivity.class.getName(), next.getComponent().getClassName());
        waitFor(() -> server.received("DeviceTokenRegistration").size() == 1);
        JsonObject contact = server.find("contacts", "contact_id", "101");
        // The server must store the same device token that GlobalState holds.
        assertEquals(state.getDeviceToken(), contact.get("device_token").getAsString());

        // A second launch with the same token must not register again, so the count stays at 1.
        launch();
        assertEquals(1, server.received("DeviceTokenRegistration").size());
    }

    @Test
    public void anExpiredSessionIsRenewedAndTheMerchantSettingsAskedAgainWithItsKey() {
        GlobalState.instance.setCurrentVersionPrefs("1.0.4");
        GlobalState.instance.setValidUserInfo("{\"auth_key\":\"key101\",\"contact_id\":\"101\"}", 1);
        // The handler is replaced with one wrapped in server.authed, which replies with a deep
        // copy of the merchant object, so that after sessions expire the settings request is
        // refused until the session is renewed.
        server.on("GetMerchantSetting", server.authed(body -> StubServer.ok("Merchant settings", server.db.getAsJsonObject("merchant").deepCopy())));
        server.expireSessions();

        Intent next = launch();
        assertEquals(DrawerActivity.class.getName(), next.getComponent().getClassName());
        assertEquals(1, server.received("extendLogin").size());
        // Index 1 is the settings request repeated after extendLogin, and it must carry key101.
        assertEquals("key101", server.received("GetMerchantSetting").get(1).get("auth_key").getAsString());
    }

    @Test
    public void aNewerForcedVersionAsksForTheUpdate() {
        GlobalState.instance.setCurrentVersionPrefs("1.0.4");
        // Raising force_upgrade_version to 1.1.0, above the saved 1.0.4, makes the splash screen
        // show the Update Available dialog.
        server.db.getAsJsonObject("merchant").getAsJsonObject("merchant_settings").addProperty("force_upgrade_version", "1.1.0");

        Robolectric.buildActivity(SplashActivity.class).setup();
        waitFor(() -> ShadowDialog.getLatestDialog() != null);
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        TextView title = dialog.findViewById(androidx.appcompat.R.id.alertTitle);
        assertEquals("Update Available", title.getText().toString());
        assertNotNull(dialog.getButton(AlertDialog.BUTTON_POSITIVE));
    }

    @Test
    public void offlineItSaysSo() {
        ConnectivityManager manager = (ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE);
        // A null active network makes the screen show the offline toast and send no settings
        // request.
        shadowOf(manager).setActiveNetworkInfo(null);

        Robolectric.buildActivity(SplashActivity.class).setup();
        assertEquals(app.getString(R.string.activity_splash_network_not_available), ShadowToast.getTextOfLatestToast());
        assertEquals(0, server.received("GetMerchantSetting").size());
    }
}
