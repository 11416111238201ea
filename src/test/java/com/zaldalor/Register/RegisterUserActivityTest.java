/*
 * Tests the registration screen, opened with the ticket the entry screen leaves: a dashed phone
 * number and registration type 2. Merchant settings are stored in GlobalState first. open returns
 * only once the country field shows its default. Helpers type into fields, click rows in the
 * latest dialog's RecyclerView, and fill the name, email, mobile and matching passwords. The tests
 * cover four paths: registering a new contact and opening home after the success dialog; the
 * server's popup for a phone already in use; RegisterValidator failing once per rule with that
 * rule's popup message; and one form that passes.
 */
package com.zaldalor.Register;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.zaldalor.activity.DrawerActivity;
import com.zaldalor.custom.GlobalState;
import com.zaldalor.pojo.RegistrationRequest;
import com.zaldalor.Register.Model.RegistrationForm;
import com.zaldalor.quesada.R;
import com.zaldalor.testing.Phone;
import com.zaldalor.testing.ServerTest;

import org.junit.Test;

import app.register.RegisterValidator;

import merchant.MerchantSetting;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

public class RegisterUserActivityTest extends ServerTest {

    private final Application app = RuntimeEnvironment.getApplication();

    private Activity open() {
        // As the entry screen left them.
        GlobalState.instance.setMerchantSetting(new Gson().fromJson(server.db.getAsJsonObject("merchant").get("merchant_settings"), MerchantSetting.class), true);
        RegistrationRequest ticket = new RegistrationRequest().setPhone_no("604-555-0199").setRegistration_type(2);
        Intent intent = new Intent(app, RegisterUserActivity.class).putExtra("ticket", ticket);
        Activity activity = Robolectric.buildActivity(RegisterUserActivity.class, intent).setup().get();
        EditText country = activity.findViewById(R.id.activity_register_user_country_edittext);
        // Waiting for the default country text means every test starts from the same country
        // before it opens any picker.
        waitFor(() -> country.getText().toString().equals("Canada +1"));
        return activity;
    }

    private void type(Activity activity, int id, String text) {
        ((EditText) activity.findViewById(id)).setText(text);
    }

    /** Clicks the row of a list shown in the latest dialog, once the rows are there. */
    private void clickRow(int listId, int position) {
        // The latest dialog is the one opened by the preceding click, and its rows may appear
        // later. The wait needs more children than the wanted position, so position 1 needs at
        // least two rows.
        RecyclerView list = ShadowDialog.getLatestDialog().findViewById(listId);
        waitFor(() -> list.getChildCount() > position);
        list.getChildAt(position).performClick();
    }

    private void fillForm(Activity activity, String mobile) {
        type(activity, R.id.activity_register_user_first_name, "Cara");
        type(activity, R.id.activity_register_user_last_name, "Diaz");
        type(activity, R.id.activity_register_user_email_edittext, "cara@example.com");
        type(activity, R.id.activity_register_user_mobile_no, mobile);
        type(activity, R.id.activity_register_user_type_password, "secret9");
        type(activity, R.id.activity_register_user_retype_password, "secret9");
    }

    @Test
    public void aCompleteFormCreatesTheContactAndOkOpensHome() {
        // Only this test places the device at coordinates before the screen opens.
        Phone.standAt(app, 49.2701, -123.0700);
        Activity activity = open();

        activity.findViewById(R.id.activity_register_user_country_edittext).performClick();
        // Row 1 of the phone-code list is the choice saved on the new contact as country US.
        clickRow(R.id.dialog_phone_format_phone_code_recyclerview, 1);
        activity.findViewById(R.id.activity_register_user_birthday_edittext).performClick();
        ListView months = ShadowDialog.getLatestDialog().findViewById(R.id.list_choose_date_month);
        // Month item 4 is saved as mob 5: the list counts from zero and the stored month from one.
        shadowOf(months).performItemClick(4);
        activity.findViewById(R.id.activity_register_preferred_store_edittext).performClick();
        // Row 0 of the store list is saved as fav_store 12, and its name fills the preferred-store
        // field.
        clickRow(R.id.dialog_state_option_recyclerview, 0);
        fillForm(activity, "6045550199");
        ((CheckBox) activity.findViewById(R.id.activity_register_user_agreement_checkbox)).setChecked(true);
        activity.findViewById(R.id.activity_register_user_sign_up_button).performClick();

        // Both the success AlertDialog and the device token registration are awaited together,
        // since either may come first.
        waitFor(() -> ShadowDialog.getLatestDialog() instanceof AlertDialog && !server.received("DeviceTokenRegistration").isEmpty());
        AlertDialog done = (AlertDialog) ShadowDialog.getLatestDialog();
        // The expected text is the registration_successful_message string formatted with the name
        // the test gives.
        assertEquals(app.getString(R.string.registration_successful_message, "Acme Eats"),
                ((TextView) done.findViewById(android.R.id.message)).getText().toString());
        done.getButton(AlertDialog.BUTTON_POSITIVE).performClick();

        Intent[] next = new Intent[1];
        waitFor(() -> (next[0] = shadowOf(app).getNextStartedActivity()) != null);
        assertEquals(DrawerActivity.class.getName(), next[0].getComponent().getClassName());
        JsonObject contact = server.find("contacts", "phone", "6045550199");
        // The user saved in GlobalState must be the contact just created, found on the server by
        // the typed mobile number.
        assertEquals(contact.get("contact_id").getAsString(), GlobalState.instance.getUserInfo().getContact_id());
        assertEquals("US", contact.get("country").getAsString());
        assertEquals("5", contact.get("mob").getAsString());
        assertEquals("12", contact.get("fav_store").getAsString());
        assertEquals("Quesada Commercial Drive", ((EditText) activity.findViewById(R.id.activity_register_preferred_store_edittext)).getText().toString());
    }

    @Test
    public void aPhoneAlreadyRegisteredShowsTheServersPopup() {
        Activity activity = open();
        activity.findViewById(R.id.activity_register_preferred_store_edittext).performClick();
        clickRow(R.id.dialog_state_option_recyclerview, 0);
        fillForm(activity, "6045550102");
        ((CheckBox) activity.findViewById(R.id.activity_register_user_agreement_checkbox)).setChecked(true);
        activity.findViewById(R.id.activity_register_user_sign_up_button).performClick();
        // Both the registerContact request and an AlertDialog must exist before the popup text is
        // read.
        waitFor(() -> !server.received("registerContact").isEmpty() && ShadowDialog.getLatestDialog() instanceof AlertDialog);

        assertEquals("Phone number already registered to another user", message());
        // The contacts table still holds its two contacts, so the refused registration added none.
        assertEquals(2, server.all("contacts").size());
    }

    @Test
    public void eachRegistrationRuleShowsItsPopup() {
        // RegisterValidator is given an opened screen, whose dialogs carry the popups that message
        // reads.
        RegisterValidator validator = new RegisterValidator(open());
        // Each row holds email, mobile, password, retyped password, preferred store id, terms
        // accepted and expected message. A row can break two rules: sixteen characters retyped as
        // x expects the at-most-15 message, so the length check comes before the mismatch check.
        Object[][] cases = {
                {"", "6045550199", "secret9", "secret9", "11", true, app.getString(R.string.empty_email)},
                {"cara @example.com", "6045550199", "secret9", "secret9", "11", true, app.getString(R.string.invalid_email)},
                {"cara@", "6045550199", "secret9", "secret9", "11", true, app.getString(R.string.invalid_email)},
                {"cara@example.com", "", "secret9", "secret9", "11", true, "Phone number is required"},
                {"cara@example.com", "(604)5550199", "secret9", "secret9", "11", true, "Invalid phone number"},
                {"cara@example.com", "604555", "secret9", "secret9", "11", true, "Phone number must be 10 digits"},
                {"cara@example.com", "6045550199", "", "", "11", true, app.getString(R.string.pwd_cannot_be_empty)},
                {"cara@example.com", "6045550199", "abc", "abc", "11", true, app.getString(R.string.pwd_at_least_6_char)},
                {"cara@example.com", "6045550199", "abcdefghijklmnop", "x", "11", true, app.getString(R.string.pwd_at_most_15_char)},
                {"cara@example.com", "6045550199", "abc 123", "abc 123", "11", true, app.getString(R.string.pwd_cannot_contain_blank_space)},
                {"cara@example.com", "6045550199", "secret9", "", "11", true, app.getString(R.string.confirmpwd_cannot_be_empty)},
                {"cara@example.com", "6045550199", "secret9", "Secret9", "11", true, app.getString(R.string.pwd_confirmpwd_mis_match)},
                {"cara@example.com", "6045550199", "secret9", "secret9", "", true, app.getString(R.string.select_preferred_store)},
                {"cara@example.com", "6045550199", "secret9", "secret9", "11", false, app.getString(R.string.accept_terms_condition)},
        };
        for (Object[] c : cases) {
            // The constructor takes the password (c[2]) before the mobile (c[1]), the reverse of
            // the row order. Country CA and the names are fixed for every case.
            RegistrationForm form = new RegistrationForm("CA", null, null, null, (String) c[0], "Cara", "", "Diaz", (String) c[2],
                    (String) c[1], true, null, "", (String) c[4], "269", 1);
            // Registration type 2, the retyped password and the terms flag are passed apart from
            // the form. Each case must fail, and its expected message labels the assertion.
            assertEquals((String) c[6], false, validator.requestValidation(2, form, (String) c[3], (Boolean) c[5]));
            assertEquals(c[6], message());
        }
        // With every field valid and the terms accepted, the same call must return true.
        assertTrue(validator.requestValidation(2, new RegistrationForm("CA", null, null, null, "cara@example.com", "Cara", "", "Diaz",
                "secret9", "6045550199", true, null, "", "11", "269", 1), "secret9", true));
    }

    /**
     * Reads the message of whichever dialog was shown last, so it must be called right after the
     * action that showed the popup.
     */
    private String message() {
        return ((TextView) ShadowDialog.getLatestDialog().findViewById(android.R.id.message)).getText().toString();
    }
}
