/*
 * Covers the settings screen hosted by SettingActivity. Notification switches load from
 * getCustomerSettings and a toggle is saved back. Cached settings skip that request, and a
 * disabled module drops its switch. The tests also cover the profile and terms entries and account
 * deletion. The @Before step logs in contact 101 and stores the merchant settings that every test
 * relies on.
 */
package com.zaldalor.Setting;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.webkit.WebView;

import androidx.appcompat.app.AlertDialog;
import androidx.preference.SwitchPreference;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.zaldalor.activity.PreLoginActivity;
import com.zaldalor.custom.GlobalState;
import com.zaldalor.pojo.ClientModule;
import com.zaldalor.profile.ProfileActivity;
import com.zaldalor.quesada.R;
import com.zaldalor.testing.ServerTest;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.List;

import merchant.MerchantSetting;

public class SettingActivityTest extends ServerTest {

    private final Application app = RuntimeEnvironment.getApplication();

    @Before
    public void loggedIn() {
        GlobalState state = GlobalState.instance;
        state.setValidUserInfo("{\"auth_key\":\"key101\",\"contact_id\":\"101\"}", 1);
        state.setMerchantSetting(new Gson().fromJson(server.db.getAsJsonObject("merchant").get("merchant_settings"), MerchantSetting.class), true);
    }

    /**
     * Returns the SettingsFragment placed in frame_layout after the activity is set up.
     */
    private SettingsFragment open() {
        SettingActivity activity = Robolectric.buildActivity(SettingActivity.class).setup().get();
        return (SettingsFragment) activity.getSupportFragmentManager().findFragmentById(R.id.frame_layout);
    }

    @Test
    public void theSwitchesLoadFromTheServerAndAToggleIsSaved() {
        SettingsFragment settings = open();
        SwitchPreference reward = settings.findPreference("reward_card_notification");
        SwitchPreference giftCard = settings.findPreference("gift_card");
        // The gift card switch turning off is the sign that the server values have arrived. The
        // reward switch is on in those values.
        waitFor(() -> !giftCard.isChecked());
        assertTrue(reward.isChecked());

        // Turning reward off must save false under push_settings.reward_card for contact 101
        // without reloading the settings, so there is still only one getCustomerSettings request.
        reward.performClick();
        waitFor(() -> "Setting updated".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(reward.isChecked());
        assertEquals("false", server.find("contacts", "contact_id", "101").getAsJsonObject("push_settings").get("reward_card").getAsString());
        assertEquals(1, server.received("getCustomerSettings").size());
    }

    @Test
    public void withCachedSettingsAnOffModuleLosesItsSwitchAndProfileAndTermsOpen() {
        GlobalState state = GlobalState.instance;
        // Cached push settings let the screen fill its switches without sending
        // getCustomerSettings.
        state.setUserPushNotificationSettings(new Gson().toJson(server.all("push_settings")), 1);
        // The third module code is disabled before the module settings are stored, and the
        // gift_card switch must then be missing.
        server.db.getAsJsonObject("merchant").getAsJsonArray("client_modules_codes").get(2).getAsJsonObject().addProperty("enable", "false");
        state.setModuleSetting(new Gson().fromJson(server.db.getAsJsonObject("merchant").get("client_modules_codes"),
                new TypeToken<List<ClientModule>>() { }.getType()), true);
        SettingsFragment settings = open();
        assertNull(settings.findPreference("gift_card"));
        assertTrue(((SwitchPreference) settings.findPreference("promotion")).isChecked());
        assertEquals(0, server.received("getCustomerSettings").size());

        settings.findPreference("profile").performClick();
        Intent next = shadowOf(app).getNextStartedActivity();
        assertEquals(ProfileActivity.class.getName(), next.getComponent().getClassName());
        // The profile intent must carry putBack set to true.
        assertTrue(next.getBooleanExtra("putBack", false));

        settings.findPreference("terms_and_conditions").performClick();
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        WebView page = dialog.findViewById(R.id.dialog_license_webview);
        // The terms dialog's WebView must have loaded exactly this url.
        assertEquals("https://customer.loyaltyportal.example/app/terms-and-conditions/269/1", shadowOf(page).getLastLoadedUrl());
    }

    @Test
    public void deletingTheAccountAsksThenRemovesItAndLogsOut() {
        SettingsFragment settings = open();
        // The initial settings load is awaited before the delete is tapped.
        waitFor(() -> server.received("getCustomerSettings").size() == 1);
        settings.findPreference("delete_account").performClick();
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        // Confirming deletes contact 101 on the server, shows a toast and starts PreLoginActivity.
        // The start follows the server's reply, so it is polled for.
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();

        Intent[] next = new Intent[1];
        waitFor(() -> (next[0] = shadowOf(app).getNextStartedActivity()) != null);
        assertEquals(PreLoginActivity.class.getName(), next[0].getComponent().getClassName());
        assertEquals("Your account has been deleted", ShadowToast.getTextOfLatestToast());
        assertNull(server.find("contacts", "contact_id", "101"));
    }
}
