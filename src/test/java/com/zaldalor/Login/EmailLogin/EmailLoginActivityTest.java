/*
 * Drives the email sign-in screen under Robolectric against the server kept by ServerTest. signIn
 * builds the screen from a ticket intent, types a password and clicks login. nextScreen then
 * reports which activity the screen started. The tests expect three outcomes: a confirmed contact
 * reaches the drawer screen with the server's auth key stored in GlobalState; an unconfirmed or
 * missing phone is routed to verification or to the profile screen; a rejected password shows the
 * server's message on the password field.
 */
package com.zaldalor.Login.EmailLogin;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.widget.EditText;

import com.google.android.material.textfield.TextInputLayout;
import com.google.gson.JsonObject;
import com.zaldalor.Verification.VerificationActivity;
import com.zaldalor.activity.DrawerActivity;
import com.zaldalor.custom.GlobalState;
import com.zaldalor.pojo.RegistrationRequest;
import com.zaldalor.profile.ProfileActivity;
import com.zaldalor.quesada.R;
import com.zaldalor.testing.ServerTest;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

public class EmailLoginActivityTest extends ServerTest {

    private final Application app = RuntimeEnvironment.getApplication();

    /** Opens the screen as AuthNavigator.openEmailLogin does, types the password and signs in. */
    private Activity signIn(String password) {
        RegistrationRequest ticket = new RegistrationRequest().setEmail("ana@example.com").setUser_id("501");
        Intent intent = new Intent(app, EmailLoginActivity.class).putExtra("ticket", ticket);
        Activity activity = Robolectric.buildActivity(EmailLoginActivity.class, intent).setup().get();
        ((EditText) activity.findViewById(R.id.activity_email_login_password_edittext)).setText(password);
        activity.findViewById(R.id.activity_email_login_login_button).performClick();
        return activity;
    }

    private String nextScreen() {
        Intent[] next = new Intent[1];
        // A lambda cannot assign a local variable, so the one-element array carries the started
        // intent out of the waitFor condition.
        waitFor(() -> (next[0] = shadowOf(app).getNextStartedActivity()) != null);
        return next[0].getComponent().getClassName();
    }

    @Test
    public void aConfirmedUserSignsInAndGoesHome() {
        signIn("secret1");

        assertEquals(DrawerActivity.class.getName(), nextScreen());
        assertEquals(server.find("contacts", "contact_id", "101").get("auth_key").getAsString(),
                GlobalState.instance.getUserInfo().getAuth_key());
        // The Login request must carry the ticket's user id, 501, and not the contact id 101 that
        // is used to look up the stored contact.
        assertEquals("501", server.received("Login").get(0).get("user_id").getAsString());
    }

    @Test
    public void aMissingOrUnconfirmedPhoneIsAskedForFirst() {
        JsonObject contact = server.find("contacts", "contact_id", "101");
        contact.addProperty("phone_confirmed", "false");
        signIn("secret1");
        assertEquals(VerificationActivity.class.getName(), nextScreen());

        // The same stored contact is edited in place, so the second sign-in sees both
        // phone_confirmed and has_phone as false. With both false, the profile screen is chosen
        // over verification.
        contact.addProperty("has_phone", "false");
        signIn("secret1");
        assertEquals(ProfileActivity.class.getName(), nextScreen());
    }

    @Test
    public void aWrongPasswordShowsTheServersMessage() {
        Activity activity = signIn("wrong12");
        TextInputLayout layout = activity.findViewById(R.id.password_text_layout);
        waitFor(() -> layout.getError() != null);

        assertEquals("Invalid password", layout.getError().toString());
    }
}
