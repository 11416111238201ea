/*
 * Exercises the phone sign-in screen, which receives a registration ticket and shows its phone
 * number formatted with dashes. typeAndNext fills the password and clicks next. By case, the tests
 * expect one of four results: the drawer screen with the user saved in GlobalState and the device
 * token sent to the server; the server's error on the password field with no user saved; local
 * validation messages with no Login request sent; or the forgot-password screen receiving the same
 * ticket. The NoToken shadow makes the Firebase Messaging token request fail, so the sign-in can
 * be shown to finish without a token.
 */
package com.zaldalor.Login.PhoneLogin;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.widget.EditText;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;
import com.google.android.material.textfield.TextInputLayout;
import com.google.firebase.messaging.FirebaseMessaging;
import com.google.gson.JsonObject;
import com.zaldalor.ForgotPassword.ForgotPasswordActivity;
import com.zaldalor.activity.DrawerActivity;
import com.zaldalor.custom.GlobalState;
import com.zaldalor.pojo.RegistrationRequest;
import com.zaldalor.quesada.R;
import com.zaldalor.testing.ServerTest;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

import java.io.IOException;

public class PhoneLoginActivityTest extends ServerTest {

    private final Application app = RuntimeEnvironment.getApplication();
    /**
     * Every test shares this ticket; its ten-digit phone number is the one the screen must show as
     * 604-555-0101.
     */
    private final RegistrationRequest ticket = new RegistrationRequest().setUser_id("501").setPhone_no("6045550101")
            .setEmail("ana@example.com").setCountry_code("CA").setRegistration_type(2);

    private PhoneLoginActivity open() {
        Intent intent = new Intent(app, PhoneLoginActivity.class).putExtra("ticket", ticket);
        return Robolectric.buildActivity(PhoneLoginActivity.class, intent).setup().get();
    }

    private void typeAndNext(PhoneLoginActivity activity, String password) {
        ((EditText) activity.findViewById(R.id.activity_phone_login_password_edittext)).setText(password);
        activity.findViewById(R.id.activity_phone_login_next_button).performClick();
    }

    @Test
    public void theRightPasswordSavesTheUserRegistersTheTokenAndOpensHome() {
        PhoneLoginActivity activity = open();
        assertEquals("604-555-0101", ((EditText) activity.findViewById(R.id.activity_phone_login_phone_no_edittext)).getText().toString());
        typeAndNext(activity, "secret1");

        Intent[] next = new Intent[1];
        // The started intent is captured inside the waitFor condition through the array, because a
        // lambda cannot assign a local.
        waitFor(() -> (next[0] = shadowOf(app).getNextStartedActivity()) != null);
        assertEquals(DrawerActivity.class.getName(), next[0].getComponent().getClassName());
        JsonObject contact = server.find("contacts", "contact_id", "101");
        assertEquals(contact.get("auth_key").getAsString(), GlobalState.instance.getUserInfo().getAuth_key());
        // The token registration is awaited on its own after the drawer screen opens. Exactly one
        // DeviceTokenRegistration request must arrive before the token stored on the contact is
        // compared with GlobalState's.
        waitFor(() -> server.received("DeviceTokenRegistration").size() == 1);
        assertEquals(GlobalState.instance.getDeviceToken(), contact.get("device_token").getAsString());
    }

    /** Firebase Messaging whose token request fails, as it does without Google's servers. */
    @Implements(FirebaseMessaging.class)
    public static class NoToken {
        @Implementation
        protected Task<String> getToken() {
            // Tasks.forException returns a task that has already failed, so whatever the screen
            // attaches to it sees the failure straight away.
            return Tasks.forException(new IOException("SERVICE_NOT_AVAILABLE"));
        }
    }

    @Test
    @Config(shadows = NoToken.class)
    public void aFailedTokenFetchStillOpensHome() {
        typeAndNext(open(), "secret1");
        // The test waits for the saved user and then idles the main looper, so the failed-token
        // path has run its posted work. After that the started intent is read once, without
        // waiting; a null here means the login stopped at the token step.
        waitFor(() -> GlobalState.instance.getUserInfo() != null);
        shadowOf(Looper.getMainLooper()).idle();

        Intent next = shadowOf(app).getNextStartedActivity();
        assertNotNull("no screen was opened after the login", next);
        assertEquals(DrawerActivity.class.getName(), next.getComponent().getClassName());
    }

    @Test
    public void aWrongPasswordShowsTheServersMessage() {
        PhoneLoginActivity activity = open();
        typeAndNext(activity, "wrong12");
        TextInputLayout layout = activity.findViewById(R.id.activity_phone_password_text_layout);
        waitFor(() -> layout.getError() != null);

        assertEquals("Invalid password", layout.getError().toString());
        // A rejected password must leave GlobalState without a user.
        assertEquals(null, GlobalState.instance.getUserInfo());
    }

    @Test
    public void thePasswordRulesAreCheckedBeforeSending() {
        PhoneLoginActivity activity = open();
        TextInputLayout layout = activity.findViewById(R.id.activity_phone_password_text_layout);
        // Each password breaks one rule: empty, five characters, or containing a space. The same
        // index picks the message expected on the password layout, and the password is the
        // assertion's label.
        String[] passwords = {"", "abc12", "abc 123"};
        int[] messages = {R.string.pwd_cannot_be_empty, R.string.pwd_not_valid, R.string.pwd_cannot_contain_blank_space};
        for (int i = 0; i < passwords.length; i++) {
            typeAndNext(activity, passwords[i]);
            assertEquals(passwords[i], app.getString(messages[i]), layout.getError().toString());
        }
        // None of the three attempts reaches the server, so the count of Login requests stays at
        // zero.
        assertEquals(0, server.received("Login").size());
    }

    @Test
    public void forgotPasswordOpensTheResetScreenWithTheTicket() {
        open().findViewById(R.id.activity_phone_login_forgot_password_text).performClick();

        // The click starts the reset screen before returning, so the intent is read without
        // waiting.
        Intent next = shadowOf(app).getNextStartedActivity();
        assertEquals(ForgotPasswordActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("501", ((RegistrationRequest) next.getSerializableExtra("ticket")).getUser_id());
    }
}
