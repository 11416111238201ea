/*
 * Checks phone confirmation by code for contact 101, whose phone is marked unconfirmed both on the
 * server and in the saved session. open() starts the screen and waits for the server to store a
 * confirm_code and for the app's toast, and typeCode() writes one digit into each of the five
 * boxes. The tests enter the real code and reach home, enter a wrong code and see the error, and
 * resend a code and jump to the profile to change the number.
 */
package com.zaldalor.Verification;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.zaldalor.activity.DrawerActivity;
import com.zaldalor.custom.GlobalState;
import com.zaldalor.profile.ProfileActivity;
import com.zaldalor.quesada.R;
import com.zaldalor.testing.ServerTest;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;

public class VerificationActivityTest extends ServerTest {

    private final Application app = RuntimeEnvironment.getApplication();
    /**
     * These are the five code boxes in typing order; typeCode() fills them by index.
     */
    private final int[] boxes = {R.id.otp_one, R.id.otp_two, R.id.otp_three, R.id.otp_four, R.id.otp_five};
    private JsonObject contact;

    @Before
    public void signedInWithAnUnconfirmedPhone() {
        contact = server.find("contacts", "contact_id", "101");
        // The server contact and the saved session must both say the phone is unconfirmed, so the
        // screen starts from the verification state.
        contact.addProperty("phone_confirmed", "false");
        GlobalState.instance.setValidUserInfo("{\"auth_key\":\"key101\",\"contact_id\":\"101\",\"phone\":\"6045550101\",\"country\":\"CA\",\"phone_confirmed\":\"false\"}", 1);
    }

    /** Opens the screen and waits for the code it asks the server to send. */
    private Activity open() {
        Activity activity = Robolectric.buildActivity(VerificationActivity.class).setup().get();
        // The server adds confirm_code to the contact when it sends a code, and the toast shows
        // the app has handled the reply, so both must be present before a test reads the code.
        waitFor(() -> contact.has("confirm_code") && ShadowToast.getLatestToast() != null);
        return activity;
    }

    private void typeCode(Activity activity, String code) {
        // The code must have at least five characters, or substring throws; each box receives one
        // character.
        for (int i = 0; i < 5; i++) {
            ((EditText) activity.findViewById(boxes[i])).setText(code.substring(i, i + 1));
        }
        // Advancing the main looper clock by one second runs delayed tasks that fall due in that
        // time before the caller starts waiting.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
    }

    @Test
    public void theSentCodeConfirmsThePhoneAndLeadsHome() {
        Activity activity = open();
        // The saved phone 6045550101 is shown in the dashed form 604-555-0101.
        assertEquals("604-555-0101", ((TextView) activity.findViewById(R.id.phone_number)).getText().toString());
        assertEquals("A confirmation code has been sent to 6045550101", ShadowToast.getTextOfLatestToast());
        typeCode(activity, contact.get("confirm_code").getAsString());
        waitFor(() -> activity.findViewById(R.id.verification_success_layout).getVisibility() == View.VISIBLE);
        assertEquals("true", contact.get("phone_confirmed").getAsString());
        assertEquals("true", GlobalState.instance.getUserInfo().getPhone_confirmed());

        // Advancing three more seconds lets the delayed move to the home screen happen, after
        // which one DeviceTokenRegistration request is expected.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        Intent[] next = new Intent[1];
        waitFor(() -> (next[0] = shadowOf(app).getNextStartedActivity()) != null);
        assertEquals(DrawerActivity.class.getName(), next[0].getComponent().getClassName());
        waitFor(() -> server.received("DeviceTokenRegistration").size() == 1);
    }

    @Test
    public void aWrongCodeShowsTheErrorAndClearsTheBoxes() {
        Activity activity = open();
        // The wrong code always differs from the real one: "22222" is used when the real code is
        // "11111", and "11111" otherwise.
        String wrong = contact.get("confirm_code").getAsString().equals("11111") ? "22222" : "11111";
        typeCode(activity, wrong);
        TextView error = activity.findViewById(R.id.error_msg);
        waitFor(() -> error.getVisibility() == View.VISIBLE);

        assertEquals("Invalid confirmation code", error.getText().toString());
        for (int box : boxes) {
            assertEquals("", ((EditText) activity.findViewById(box)).getText().toString());
        }
        // A wrong code leaves the server contact unconfirmed.
        assertEquals("false", contact.get("phone_confirmed").getAsString());
    }

    @Test
    public void resendSendsANewCodeAndChangeNumberOpensTheProfile() {
        Activity activity = open();
        // Removing the stored code makes the wait below see only the code sent for the resend. The
        // expected count of 2 is one request from opening the screen plus one from the click.
        contact.remove("confirm_code");
        activity.findViewById(R.id.resend_code).performClick();
        waitFor(() -> contact.has("confirm_code"));
        assertEquals(2, server.received("ResendPhoneConfirmation").size());

        activity.findViewById(R.id.change_phone_number).performClick();
        Intent next = shadowOf(app).getNextStartedActivity();
        assertEquals(ProfileActivity.class.getName(), next.getComponent().getClassName());
        // These extras tell the profile screen that it was opened from verification.
        assertEquals("verification", next.getStringExtra("isFor"));
        assertTrue(next.getBooleanExtra("fromVerification", false));
    }
}
