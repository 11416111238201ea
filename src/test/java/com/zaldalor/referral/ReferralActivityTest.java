/*
 * Opens the referral screen for contact 101 and checks the header, the referral text with its
 * code, and sending invitations. send puts an address in the email field and taps the button. A
 * sent invitation and a refused repeat both end in a toast and a cleared field, with the server
 * keeping one referral; empty and malformed addresses get a popup and no SendReferral request.
 */
package com.zaldalor.referral;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Application;
import android.widget.EditText;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import com.squareup.picasso.PicassoProvider;
import com.zaldalor.custom.GlobalState;
import com.zaldalor.quesada.R;
import com.zaldalor.testing.ServerTest;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

public class ReferralActivityTest extends ServerTest {

    private final Application app = RuntimeEnvironment.getApplication();
    private Activity activity;
    private EditText email;

    @Before
    public void open() {
        // Robolectric does not create Picasso's manifest provider on its own, and the screen
        // relies on it for images.
        Robolectric.setupContentProvider(PicassoProvider.class);
        GlobalState.instance.setValidUserInfo("{\"auth_key\":\"key101\",\"contact_id\":\"101\"}", 1);
        activity = Robolectric.buildActivity(ReferralActivity.class).setup().get();
        email = activity.findViewById(R.id.activity_referral_referral_email);
    }

    private void send(String address) {
        email.setText(address);
        activity.findViewById(R.id.activity_referral_button).performClick();
    }

    @Test
    public void showsTheCodeAndSendsAReferralOnce() {
        TextView text = activity.findViewById(R.id.activity_referral_text);
        // The referral text is filled only after the screen has loaded, so the test waits for it
        // before reading the header and the code.
        waitFor(() -> text.getText().length() > 0);
        assertEquals("Give $5, get $5", ((TextView) activity.findViewById(R.id.referral_text_header)).getText().toString());
        assertTrue(text.getText().toString().contains("QSD101"));

        // The spaces around the address are removed before sending: both the toast and the stored
        // referral show the bare address.
        send(" friend@example.com ");
        waitFor(() -> ShadowToast.getTextOfLatestToast() != null);
        assertEquals("Your invitation was sent to friend@example.com", ShadowToast.getTextOfLatestToast());
        assertEquals("", email.getText().toString());
        assertEquals("friend@example.com", server.all("referrals").get(0).getAsJsonObject().get("email").getAsString());

        // The same friend again: the server refuses; its message is shown as a sent one is.
        send("friend@example.com");
        // The earlier success toast is still the latest one until the new one appears, so the test
        // waits for this exact text.
        waitFor(() -> "friend@example.com was already invited".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals("", email.getText().toString());
        assertEquals(1, server.all("referrals").size());
    }

    @Test
    public void theValidatorRefusesEmptyAndMalformedAddresses() {
        // Empty input, a space inside the address, and nothing after the at sign.
        String[][] cases = {{"", "empty_email"}, {"my friend@example.com", "invalid_email"}, {"friend@", "invalid_email"}};
        for (String[] c : cases) {
            send(c[0]);
            AlertDialog popup = (AlertDialog) ShadowDialog.getLatestDialog();
            // Maps each case's key to its string resource.
            int message = c[1].equals("empty_email") ? R.string.empty_email : R.string.invalid_email;
            // The input is passed as the assertion message, so a failure names the case.
            assertEquals(c[0], app.getString(message), ((TextView) popup.findViewById(android.R.id.message)).getText().toString());
            // Each popup is closed before the next case so popups do not stack.
            popup.dismiss();
        }
        // None of the refused addresses may reach the server.
        assertEquals(0, server.received("SendReferral").size());
    }
}
