/*
 * Exercises the change-password form for a logged-in contact: submit fills the old, new and
 * confirm fields and clicks the button, and error reads a TextInputLayout's error text. The right
 * old password updates the stored password and clears the form, a wrong one is reported under the
 * old-password field, and an expired session is extended and the change sent again. The validator
 * cases check that bad input is stopped before any request is made.
 */
package com.zaldalor.profile;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.widget.EditText;

import com.google.android.material.textfield.TextInputLayout;
import com.zaldalor.custom.GlobalState;
import com.zaldalor.quesada.R;
import com.zaldalor.testing.ServerTest;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

public class ChangePasswordActivityTest extends ServerTest {

    private ChangePasswordActivity activity;

    @Before
    public void open() {
        // The server's contact 101 holds "secret1", which the tests use as the correct old
        // password.
        GlobalState.instance.setValidUserInfo("{\"auth_key\":\"key101\",\"contact_id\":\"101\"}", 1);
        activity = Robolectric.buildActivity(ChangePasswordActivity.class).setup().get();
    }

    private void submit(String old, String next, String confirm) {
        ((EditText) activity.findViewById(R.id.activity_edit_user_profile_old_password)).setText(old);
        ((EditText) activity.findViewById(R.id.activity_edit_user_profile_new_password)).setText(next);
        ((EditText) activity.findViewById(R.id.activity_edit_user_profile_confirm_password)).setText(confirm);
        activity.findViewById(R.id.activity_edit_user_profile_change_password_button).performClick();
    }

    private String error(int layout) {
        CharSequence error = ((TextInputLayout) activity.findViewById(layout)).getError();
        // getError returns null when the field shows no error; the null is kept so assertNull can
        // check a cleared field.
        return error == null ? null : error.toString();
    }

    @Test
    public void theRightOldPasswordChangesItAndClearsTheForm() {
        submit("secret1", "newpass7", "newpass7");
        // The change goes through the server, so the test polls for the success toast; reading it
        // at once would see no toast yet.
        waitFor(() -> "Password changed successfully".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals("newpass7", server.find("contacts", "contact_id", "101").get("password").getAsString());
        assertEquals("", ((EditText) activity.findViewById(R.id.activity_edit_user_profile_old_password)).getText().toString());
        assertEquals("", ((EditText) activity.findViewById(R.id.activity_edit_user_profile_confirm_password)).getText().toString());
    }

    @Test
    public void aWrongOldPasswordIsToldUnderItsField() {
        submit("wrong1", "newpass7", "newpass7");
        waitFor(() -> error(R.id.activity_edit_user_profile_old_password_text_input) != null);
        assertEquals("Old password is incorrect", error(R.id.activity_edit_user_profile_old_password_text_input));
        // A refused change must leave the stored password at "secret1".
        assertEquals("secret1", server.find("contacts", "contact_id", "101").get("password").getAsString());
    }

    @Test
    public void anExpiredSessionIsExtendedAndTheChangeRetried() {
        // The server refuses the current session, so the first changePassword fails. The counts
        // below show one extendLogin followed by a second changePassword that succeeds.
        server.expireSessions();
        submit("secret1", "newpass7", "newpass7");
        waitFor(() -> "Password changed successfully".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(2, server.received("changePassword").size());
        assertEquals(1, server.received("extendLogin").size());
        assertEquals("newpass7", server.find("contacts", "contact_id", "101").get("password").getAsString());
    }

    @Test
    public void passwordValidatorRules() {
        int oldField = R.id.activity_edit_user_profile_old_password_text_input;
        int newField = R.id.activity_edit_user_profile_new_password_text_input;
        int confirmField = R.id.activity_edit_user_profile_confirm_password_text_input;
        // Each case gives old, new and confirm text, the layout expected to show the error and its
        // string. Lengths are checked on both sides: "abc12" has 5 characters, under the minimum
        // of 6, and the 16-letter password is over the maximum of 15.
        Object[][] cases = {
                {"", "newpass7", "newpass7", oldField, R.string.old_pwd_cannot_be_empty},
                {"secret1", "", "", newField, R.string.new_pwd_cannot_be_empty},
                {"secret1", "abc12", "abc12", newField, R.string.pwd_at_least_6_char},
                {"secret1", "abcdefghijklmnop", "abcdefghijklmnop", newField, R.string.pwd_at_most_15_char},
                {"secret1", "abc def1", "abc def1", newField, R.string.pwd_cannot_contain_blank_space},
                {"secret1", "secret1", "secret1", newField, R.string.old_new_pwd_canot_be_same},
                {"secret1", "newpass7", "", confirmField, R.string.confirmpwd_cannot_be_empty},
                {"secret1", "newpass7", "newpass8", confirmField, R.string.pwd_confirmpwd_mis_match},
        };
        // Every submission overwrites all three fields, so no value carries over from the previous
        // case; only the field named by the case is checked.
        for (Object[] c : cases) {
            submit((String) c[0], (String) c[1], (String) c[2]);
            assertEquals(activity.getString((Integer) c[4]), error((Integer) c[3]));
        }
        // None of the rule violations may reach the server.
        assertEquals(0, server.received("changePassword").size());
        // The first case left an error on the old-password field; later submissions with a valid
        // old password must have cleared it.
        assertNull(error(oldField));
    }
}
