/*
 * Opens SupportActivity and waits for the contact details loaded from the stub server, then checks
 * the phone, email and title texts. With CALL_PHONE granted, the call button must start a dial
 * intent. The email button must start SendEmailActivity with the same bundle of issue list and
 * support address that SendEmailActivityTest builds by hand.
 */
package com.zaldalor.Support.SupportFragment;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.Bundle;
import android.widget.TextView;

import com.zaldalor.Support.SendEmail.SendEmailActivity;
import com.zaldalor.Support.SupportFragment.Model.Issues;
import com.zaldalor.quesada.R;
import com.zaldalor.testing.ServerTest;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;

public class SupportActivityTest extends ServerTest {

    private final Application app = RuntimeEnvironment.getApplication();

    @Test
    public void showsTheContactsDialsAndOpensTheEmailFormWithTheIssues() {
        Activity activity = Robolectric.buildActivity(SupportActivity.class).setup().get();
        TextView phone = activity.findViewById(R.id.fragment_support_phone);
        // The phone text fills only after the server reply, so an empty view means the details
        // have not loaded yet.
        waitFor(() -> phone.getText().length() > 0);
        assertEquals("+1 604-555-0199", phone.getText().toString());
        assertEquals("support@quesada.example.com", ((TextView) activity.findViewById(R.id.fragment_support_email)).getText().toString());
        assertEquals("We are here to help", ((TextView) activity.findViewById(R.id.fragment_support_title_textview)).getText().toString());

        // The permission is granted in the shadow application before the click, so the call path
        // runs with it held.
        shadowOf(app).grantPermissions(Manifest.permission.CALL_PHONE);
        activity.findViewById(R.id.fragment_support_call_button).performClick();
        Intent dial = shadowOf(app).getNextStartedActivity();
        assertEquals(Intent.ACTION_DIAL, dial.getAction());
        // The displayed "+1 604-555-0199" must become the URI "tel:+1-604-555-0199", with the
        // space after the country code turned into a dash.
        assertEquals("tel:+1-604-555-0199", dial.getDataString());

        activity.findViewById(R.id.fragment_support_email_button).performClick();
        Intent email = shadowOf(app).getNextStartedActivity();
        assertEquals(SendEmailActivity.class.getName(), email.getComponent().getClassName());
        Bundle bundle = email.getBundleExtra("BUNDLE");
        assertEquals("support@quesada.example.com", bundle.getString("email"));
        ArrayList<Issues> issues = bundle.getParcelableArrayList("issueslist");
        // The server's three issues pass through in order, and index 1 is "Order problem", the
        // same entry SendEmailActivityTest picks.
        assertEquals(3, issues.size());
        assertEquals("Order problem", issues.get(1).getIssue_name());
    }
}
