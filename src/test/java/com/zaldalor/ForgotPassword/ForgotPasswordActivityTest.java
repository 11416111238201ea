/*
 * Drives the forgot-password screen under Robolectric against the test server and checks both
 * outcomes: the "sent" panel for a known contact and a toast for an unknown one. The open helper
 * prefills the screen by passing a RegistrationRequest as the "ticket" extra, so no test has to
 * type the first value. The first test sends two requests in a row. For that it relies on the
 * return button bringing the form back, so the same field and reset button can be used again.
 */
package com.zaldalor.ForgotPassword;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.zaldalor.pojo.RegistrationRequest;
import com.zaldalor.quesada.R;
import com.zaldalor.testing.ServerTest;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

public class ForgotPasswordActivityTest extends ServerTest {

    private final Application app = RuntimeEnvironment.getApplication();

    /**
     * Registration type 2 is set on the ticket. setup() runs create, start and resume, so every
     * view lookup after this sees a laid-out screen.
     */
    private Activity open(String email, String phone) {
        RegistrationRequest ticket = new RegistrationRequest().setEmail(email).setPhone_no(phone).setRegistration_type(2);
        return Robolectric.buildActivity(ForgotPasswordActivity.class, new Intent(app, ForgotPasswordActivity.class).putExtra("ticket", ticket)).setup().get();
    }

    @Test
    public void aKnownEmailOrPhoneShowsTheSentPanel() {
        Activity activity = open("ana@example.com", "6045550101");
        // The panel is looked up once and reused by both waits, since the same layout answers the
        // email request and the phone request.
        View sent = activity.findViewById(R.id.activity_forgot_password_successful_response_layout);
        activity.findViewById(R.id.activity_forgot_password_reset_password_button).performClick();
        waitFor(() -> sent.getVisibility() == View.VISIBLE);

        assertEquals("ana@example.com", ((TextView) activity.findViewById(R.id.activity_forgot_password_email_text)).getText().toString());
        // The server stores a reset code on the matching contact, 101 here, so this checks the
        // server-side effect and not just the UI.
        assertTrue(server.find("contacts", "contact_id", "101").has("reset_code"));

        // Goes back to the form so the same email field can take a phone number for a second
        // request.
        activity.findViewById(R.id.activity_forgot_password_return_to_reset_password_button).performClick();
        ((EditText) activity.findViewById(R.id.activity_forgot_password_email_edittext)).setText("6045550102");
        activity.findViewById(R.id.activity_forgot_password_reset_password_button).performClick();
        waitFor(() -> sent.getVisibility() == View.VISIBLE);
        // Index 1 is the second forgotPassword request the server received. The digits typed into
        // the email field go out under the "phone" key.
        assertEquals("6045550102", server.received("forgotPassword").get(1).get("phone").getAsString());
        assertTrue(server.find("contacts", "contact_id", "102").has("reset_code"));
    }

    @Test
    public void anUnknownAddressShowsTheServersMessage() {
        Activity activity = open("nobody@example.com", "");
        activity.findViewById(R.id.activity_forgot_password_reset_password_button).performClick();
        // The failure path shows a toast rather than the panel, so the test waits for any toast to
        // appear.
        waitFor(() -> ShadowToast.getLatestToast() != null);

        // The toast shows the server's message for an address with no account, and the success
        // panel stays hidden.
        assertEquals("No account found for nobody@example.com", ShadowToast.getTextOfLatestToast());
        assertEquals(View.GONE, activity.findViewById(R.id.activity_forgot_password_successful_response_layout).getVisibility());
    }
}
