/*
 * Drives the password setup screen in Robolectric against the stub server that ServerTest
 * provides, with GlobalState.instance shared across the steps. open() stores merchant settings in
 * GlobalState and starts the activity with a registration ticket for user 502. The first test
 * fills the form, picks a store from a dialog, signs up and follows the success dialog to the home
 * screen, then checks the contact the server saved. The second test feeds SetupPasswordValidator
 * rows that each break one rule and reads the popup message each row leaves.
 */
package com.zaldalor.SetupPassword;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.zaldalor.SetupPassword.Model.SignUpRequest;
import com.zaldalor.activity.DrawerActivity;
import com.zaldalor.custom.GlobalState;
import com.zaldalor.pojo.RegistrationRequest;
import com.zaldalor.pojo.UserAccount;
import com.zaldalor.quesada.R;
import com.zaldalor.testing.ServerTest;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import merchant.MerchantSetting;
import validation.SetupPasswordValidator;

public class SetupPasswordActivityTest extends ServerTest {

    private final Application app = RuntimeEnvironment.getApplication();

    private Activity open() {
        // As the entry screen left them.
        GlobalState.instance.setMerchantSetting(new Gson().fromJson(server.db.getAsJsonObject("merchant").get("merchant_settings"), MerchantSetting.class), true);
        // The ticket carries user 502 with an empty email and registration type 2, the same user
        // and type PreLoginActivityTest sees for 604-555-0102 when that number is routed to this
        // screen.
        RegistrationRequest ticket = new RegistrationRequest().setUser_id("502").setPhone_no("604-555-0102")
                .setCountry_code("CA").setEmail("").setRegistration_type(2);
        Intent intent = new Intent(app, SetupPasswordActivity.class).putExtra("ticket", ticket);
        return Robolectric.buildActivity(SetupPasswordActivity.class, intent).setup().get();
    }

    @Test
    public void aKnownContactSetsItsPasswordAndGoesHome() {
        Activity activity = open();
        ((EditText) activity.findViewById(R.id.activity_setup_password_email)).setText("ben@example.com");
        ((EditText) activity.findViewById(R.id.activity_setup_password_type_password)).setText("newpass1");
        ((EditText) activity.findViewById(R.id.activity_setup_password_retype_password)).setText("newpass1");
        // Clicking the store field opens a dialog whose list fills only after a server reply, so
        // the test waits for more than one row before clicking row 1, the store the server later
        // saves as fav_store "12".
        activity.findViewById(R.id.activity_setup_password_preferred_store_edittext).performClick();
        RecyclerView stores = ShadowDialog.getLatestDialog().findViewById(R.id.dialog_state_option_recyclerview);
        waitFor(() -> stores.getChildCount() > 1);
        stores.getChildAt(1).performClick();
        ((CheckBox) activity.findViewById(R.id.activity_setup_password_agreement_checkbox)).setChecked(true);
        activity.findViewById(R.id.activity_setup_password_sign_up_button).performClick();

        // The wait also needs the setupPassword request to have reached the server, so an earlier
        // dialog that is still the latest cannot end the wait before the sign-up reply arrives.
        waitFor(() -> ShadowDialog.getLatestDialog() instanceof AlertDialog && !server.received("setupPassword").isEmpty()
                && ShadowDialog.getLatestDialog().isShowing());
        AlertDialog done = (AlertDialog) ShadowDialog.getLatestDialog();
        assertEquals(app.getString(R.string.setup_successful), ((TextView) done.findViewById(androidx.appcompat.R.id.alertTitle)).getText().toString());
        done.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        // A one-element array lets the polling lambda keep the intent it found, because a lambda
        // can only capture effectively final locals.
        Intent[] next = new Intent[1];
        waitFor(() -> (next[0] = shadowOf(app).getNextStartedActivity()) != null);

        assertEquals(DrawerActivity.class.getName(), next[0].getComponent().getClassName());
        // Contact 102 is the record the server holds for user 502, and its id must reach the home
        // screen inside the userInfo extra.
        assertEquals("102", ((UserAccount) next[0].getSerializableExtra("userInfo")).getContact_id());
        JsonObject contact = server.find("contacts", "contact_id", "102");
        assertEquals("newpass1", contact.get("password").getAsString());
        assertEquals("ben@example.com", contact.get("email").getAsString());
        assertEquals("12", contact.get("fav_store").getAsString());
        // GlobalState must end up holding the same auth key the server stored for the contact,
        // which shows the new session was saved on the device.
        assertEquals(contact.get("auth_key").getAsString(), GlobalState.instance.getUserInfo().getAuth_key());
    }

    @Test
    public void eachSetupRuleShowsItsPopup() {
        SetupPasswordValidator validator = new SetupPasswordValidator(open());
        // Each row holds email, password, retyped password, store id, terms accepted and the
        // expected message, and breaks one rule while the checks before it pass; for example, the
        // 16-letter password trips the 15-character limit, so its retype "x" is never compared.
        Object[][] cases = {
                {"", "secret9", "secret9", "11", true, "Email id is missing"},
                {"ben @example.com", "secret9", "secret9", "11", true, "Email contains blank space"},
                {"ben@", "secret9", "secret9", "11", true, "Email address not valid."},
                {"ben@example.com", "", "", "11", true, app.getString(R.string.pwd_cannot_be_empty)},
                {"ben@example.com", "abc", "abc", "11", true, app.getString(R.string.pwd_at_least_6_char)},
                {"ben@example.com", "abcdefghijklmnop", "x", "11", true, app.getString(R.string.pwd_at_most_15_char)},
                {"ben@example.com", "abc 123", "abc 123", "11", true, app.getString(R.string.validator_password_invalid_white_space)},
                {"ben@example.com", "secret9", "", "11", true, app.getString(R.string.pwd_cannot_be_empty)},
                {"ben@example.com", "secret9", "Secret9", "11", true, app.getString(R.string.pwd_confirmpwd_mis_match)},
                {"ben@example.com", "secret9", "secret9", "", true, app.getString(R.string.select_preferred_store)},
                {"ben@example.com", "secret9", "secret9", "11", false, app.getString(R.string.accept_terms_condition)},
        };
        for (Object[] c : cases) {
            // Only the row's password, email and store go into the request, while the retyped
            // password and the terms flag are passed to validate separately.
            SignUpRequest request = new SignUpRequest((String) c[1], "604-555-0102", "502", true, (String) c[0], (String) c[3], "269", 1);
            // The expected message doubles as the assertion label, so a failing row names itself,
            // and every row must make validate return false.
            assertEquals((String) c[5], false, validator.validate(request, (String) c[2], (Boolean) c[4], true));
            // The message is read from the latest dialog, so each row has to raise its own popup
            // for this check to mean anything.
            assertEquals(c[5], ((TextView) ShadowDialog.getLatestDialog().findViewById(android.R.id.message)).getText().toString());
        }
        // With the last argument false, an empty email and a null phone pass, whereas the first
        // row shows an empty email failing when that argument is true.
        assertTrue(validator.validate(new SignUpRequest("secret9", null, "502", true, "", "11", "269", 1), "secret9", true, false));
    }
}
