/*
 * Before each test, signs up a new customer through the registration screen, so the profile screen
 * loads a contact the server created during the test. open starts the profile screen with the
 * putBack extra and waits until the first name is filled and a new countries request has arrived.
 * The tests edit through the country, state, city, language and birth-month pickers, the gender
 * radio buttons and the validation popups. They check both the contact stored on the server and
 * the user info kept in GlobalState.
 */
package com.zaldalor.profile;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.zaldalor.Register.RegisterUserActivity;
import com.zaldalor.custom.GlobalState;
import com.zaldalor.pojo.RegistrationRequest;
import com.zaldalor.pojo.UserAccount;
import com.zaldalor.quesada.R;
import com.zaldalor.testing.ServerTest;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import merchant.MerchantSetting;

public class ProfileActivityTest extends ServerTest {

    private final Application app = RuntimeEnvironment.getApplication();
    private ProfileActivity activity;

    /** A customer who signed up in the app, through the registration screen. */
    @Before
    public void signedUp() {
        // Merchant settings from the server's data are put in GlobalState before the registration
        // form is built, so the form starts with them.
        GlobalState.instance.setMerchantSetting(new Gson().fromJson(server.db.getAsJsonObject("merchant").get("merchant_settings"), MerchantSetting.class), true);
        // The form is given a RegistrationRequest as its "ticket" extra, carrying the phone number
        // and registration type it starts from.
        Intent signUp = new Intent(app, RegisterUserActivity.class)
                .putExtra("ticket", new RegistrationRequest().setPhone_no("604-555-0199").setRegistration_type(2));
        Activity form = Robolectric.buildActivity(RegisterUserActivity.class, signUp).setup().get();
        // A filled country field shows the form has finished loading, so the store picker can be
        // opened.
        waitFor(() -> ((EditText) form.findViewById(R.id.activity_register_user_country_edittext)).length() > 0);
        form.findViewById(R.id.activity_register_preferred_store_edittext).performClick();
        // The preferred-store picker is the latest dialog; the test waits for its list to have
        // rows and then takes the first store.
        RecyclerView stores = ShadowDialog.getLatestDialog().findViewById(R.id.dialog_state_option_recyclerview);
        waitFor(() -> stores.getChildCount() > 0);
        stores.getChildAt(0).performClick();
        int[] fields = {R.id.activity_register_user_first_name, R.id.activity_register_user_last_name, R.id.activity_register_user_email_edittext,
                R.id.activity_register_user_mobile_no, R.id.activity_register_user_type_password, R.id.activity_register_user_retype_password};
        // Values match fields by index; the mobile number is typed as digits only, and both
        // password fields hold the same text.
        String[] values = {"Cara", "Diaz", "cara@example.com", "6045550199", "secret9", "secret9"};
        for (int i = 0; i < fields.length; i++) {
            ((EditText) form.findViewById(fields[i])).setText(values[i]);
        }
        ((CheckBox) form.findViewById(R.id.activity_register_user_agreement_checkbox)).setChecked(true);
        form.findViewById(R.id.activity_register_user_sign_up_button).performClick();
        // Sign-up counts as done once GlobalState holds the new user's info, which open() relies
        // on.
        waitFor(() -> GlobalState.instance.getUserInfo() != null);
    }

    private JsonObject contact() {
        // Looked up by email because the contact id is assigned by the server during sign-up.
        return server.find("contacts", "email", "cara@example.com");
    }

    private ProfileActivity open() {
        // Countries were already requested during sign-up, so the count is taken first and the
        // wait requires a request made by the profile screen itself.
        int countries = server.received("countries").size();
        activity = Robolectric.buildActivity(ProfileActivity.class, new Intent(app, ProfileActivity.class).putExtra("putBack", true)).setup().get();
        waitFor(() -> text(R.id.activity_edit_user_profile_firstname).length() > 0 && server.received("countries").size() > countries);
        return activity;
    }

    private String text(int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    /** Waits for the row showing the text in the open dialog's list and taps it. */
    private static void pick(int list, int rowText, String text) {
        // The latest dialog and its list are looked up again on every poll, since the picker may
        // not be shown or filled yet; a missing list just means keep waiting.
        waitFor(() -> {
            RecyclerView rows = ShadowDialog.getLatestDialog().findViewById(list);
            // Only rows the list has created as children are searched, so the wanted entry must be
            // among the laid-out rows.
            for (int i = 0; rows != null && i < rows.getChildCount(); i++) {
                TextView name = rows.getChildAt(i).findViewById(rowText);
                // Returning true after the click ends the wait, so the row is tapped once.
                if (text.equals(name.getText().toString())) {
                    rows.getChildAt(i).performClick();
                    return true;
                }
            }
            return false;
        });
    }

    @Test
    public void theFormFillsEditsThroughThePickersAndSaves() {
        open();
        assertEquals("Diaz", text(R.id.activity_edit_user_profile_lastname));
        assertEquals("English", text(R.id.edittext_preferred_language));

        activity.findViewById(R.id.activity_edit_user_profile_country2).performClick();
        pick(R.id.dialog_phone_format_phone_code_recyclerview, R.id.recyclerview_countries_phone_format_country_name, "United States");
        activity.findViewById(R.id.activity_edit_user_profile_states2).performClick();
        pick(R.id.dialog_state_option_recyclerview, R.id.recyclerview_state_name, "Washington");
        activity.findViewById(R.id.activity_edit_user_profile_city2).performClick();
        pick(R.id.dialog_city_option_recyclerview, R.id.recyclerview_city_name, "Seattle");
        activity.findViewById(R.id.edittext_preferred_language).performClick();
        pick(R.id.dialog_store_list_recyclerview, R.id.recyclerview_feedback_store_name, "French");
        activity.findViewById(R.id.activity_edit_user_profile_dob).performClick();
        // Item 2 in the zero-based month list is the third month; it shows as "March" and is
        // stored in "mob" as "3".
        shadowOf((ListView) ShadowDialog.getLatestDialog().findViewById(R.id.list_choose_date_month)).performItemClick(2);
        assertEquals("March", text(R.id.activity_edit_user_profile_dob));
        ((EditText) activity.findViewById(R.id.activity_edit_user_profile_firstname)).setText("Anna");
        activity.findViewById(R.id.activity_edit_user_profile_update_info_button).performClick();

        waitFor(() -> "Profile updated successfully".equals(ShadowToast.getTextOfLatestToast()));
        JsonObject contact = contact();
        assertEquals("Anna", contact.get("first_name").getAsString());
        assertEquals("US", contact.get("country").getAsString());
        assertEquals("WA", contact.get("state").getAsString());
        assertEquals("Seattle", contact.get("city").getAsString());
        assertEquals("3", contact.get("mob").getAsString());
        assertEquals("2", contact.get("preferred_language_id").getAsString());
        UserAccount saved = GlobalState.instance.getUserInfo();
        assertEquals("Anna", saved.getFirst_name());
        // Saving the profile must keep the stored auth key the same as the server's, so later
        // requests stay logged in.
        assertEquals(contact.get("auth_key").getAsString(), saved.getAuth_key());
    }

    @Test
    public void theTickedGenderIsSaved() {
        open();
        activity.findViewById(R.id.activity_edit_user_profile_female_radiobutton).performClick();
        activity.findViewById(R.id.activity_edit_user_profile_update_info_button).performClick();

        waitFor(() -> "Profile updated successfully".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals("female", contact().get("gender").getAsString());
    }

    @Test
    public void profileValidatorRulesAndARefusedEditShowThePopup() {
        open();
        EditText first = activity.findViewById(R.id.activity_edit_user_profile_firstname);
        EditText last = activity.findViewById(R.id.activity_edit_user_profile_lastname);
        EditText email = activity.findViewById(R.id.activity_edit_user_profile_email);
        // Each case gives first name, last name, email and the popup message expected; a first
        // name of one space is refused, and an address without a dot in its domain is invalid.
        String[][] cases = {
                {" ", "Diaz", "cara@example.com", app.getString(R.string.invalid_firstname_message)},
                {"Cara", "", "cara@example.com", app.getString(R.string.invalid_lastname_message)},
                {"Cara", "Diaz", "", app.getString(R.string.empty_email)},
                {"Cara", "Diaz", "cara@example", app.getString(R.string.invalid_email)},
        };
        for (String[] c : cases) {
            first.setText(c[0]);
            last.setText(c[1]);
            email.setText(c[2]);
            activity.findViewById(R.id.activity_edit_user_profile_update_info_button).performClick();
            // Popups are not dismissed; popupMessage reads the newest dialog, which is the one
            // this submission opened.
            assertEquals(c[3], popupMessage());
        }
        // No rejected case may send the edit to the server.
        assertEquals(0, server.received("editContactInformation").size());

        // The server already holds this address for another contact, so the edit is sent and
        // refused, and its message appears in the same kind of popup.
        email.setText("ana@example.com");
        activity.findViewById(R.id.activity_edit_user_profile_update_info_button).performClick();
        waitFor(() -> "This e-mail is already in use".equals(popupMessage()));
        assertEquals("cara@example.com", contact().get("email").getAsString());
    }

    private static String popupMessage() {
        Dialog dialog = ShadowDialog.getLatestDialog();
        // Returns null when no dialog or no message view exists yet, so waitFor can poll without
        // throwing.
        TextView message = dialog == null ? null : dialog.findViewById(android.R.id.message);
        return message == null ? null : message.getText().toString();
    }
}
