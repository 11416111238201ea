/*
 * Tests the entry screen, where a phone number decides the next screen. open() waits for the
 * single merchant settings request and clears started activities, so getStarted() sees only the
 * screen that the button click starts. Known numbers with a password go to phone login, known
 * numbers without one go to password setup, and unknown numbers go to registration. Bad input
 * shows an error on the text layout without any request, and View Menu opens the ordering page.
 */
package com.zaldalor.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.widget.EditText;

import com.google.android.material.textfield.TextInputLayout;
import com.zaldalor.Login.PhoneLogin.PhoneLoginActivity;
import com.zaldalor.Register.RegisterUserActivity;
import com.zaldalor.SetupPassword.SetupPasswordActivity;
import com.zaldalor.pojo.RegistrationRequest;
import com.zaldalor.quesada.R;
import com.zaldalor.testing.ServerTest;
import com.zaldalor.webView.WebViewActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

public class PreLoginActivityTest extends ServerTest {

    private final Application app = RuntimeEnvironment.getApplication();

    /**
     * Any screen started during startup is discarded here, so it cannot be mistaken for the result
     * of a click.
     */
    private PreLoginActivity open() {
        PreLoginActivity activity = Robolectric.buildActivity(PreLoginActivity.class).setup().get();
        waitFor(() -> server.received("GetMerchantSetting").size() == 1);
        shadowOf(app).clearNextStartedActivities();
        return activity;
    }

    /**
     * Returns the first activity started after the click, polling because the routing waits on the
     * checkPhoneNo reply.
     */
    private Intent getStarted(PreLoginActivity activity, String phone) {
        ((EditText) activity.findViewById(R.id.activity_pre_login_edittext)).setText(phone);
        activity.findViewById(R.id.activity_pre_login_get_started_button).performClick();
        Intent[] next = new Intent[1];
        waitFor(() -> (next[0] = shadowOf(app).getNextStartedActivity()) != null);
        return next[0];
    }

    @Test
    public void aContactWithPasswordAndEmailGoesToPhoneLogin() {
        Intent next = getStarted(open(), "604-555-0101");

        assertEquals(PhoneLoginActivity.class.getName(), next.getComponent().getClassName());
        RegistrationRequest ticket = (RegistrationRequest) next.getSerializableExtra("ticket");
        assertEquals("501", ticket.getUser_id());
        assertEquals("6045550101", ticket.getPhone_no());
        assertEquals("ana@example.com", ticket.getEmail());
        assertEquals(2, ticket.getRegistration_type());
        assertEquals("6045550101", server.received("checkPhoneNo").get(0).get("phone_no").getAsString());
    }

    @Test
    public void aContactWithoutPasswordSetsOneAndAnUnknownNumberRegisters() {
        PreLoginActivity activity = open();
        // One activity is reused, so the second number is entered on the same screen after the
        // first one is routed.
        Intent setup = getStarted(activity, "604-555-0102");
        assertEquals(SetupPasswordActivity.class.getName(), setup.getComponent().getClassName());
        assertEquals("502", ((RegistrationRequest) setup.getSerializableExtra("ticket")).getUser_id());

        Intent register = getStarted(activity, "604-555-0199");
        assertEquals(RegisterUserActivity.class.getName(), register.getComponent().getClassName());
        RegistrationRequest ticket = (RegistrationRequest) register.getSerializableExtra("ticket");
        assertEquals("604-555-0199", ticket.getPhone_no());
        assertEquals(2, ticket.getRegistration_type());
    }

    @Test
    public void badInputShowsTheRuleItBreaks() {
        PreLoginActivity activity = open();
        EditText field = activity.findViewById(R.id.activity_pre_login_edittext);
        TextInputLayout layout = activity.findViewById(R.id.activity_pre_login_text_input);
        // Each row holds the input and the name of the string resource, which serves as the
        // assertion label, and messages holds the matching ids in the same order. "604-555" has
        // only six digits, which trips the digit-count rule.
        String[][] cases = {{"", "Phone_emplty"}, {"abc", "Phone_invalid"}, {"604-555", "Phone_digits"}};
        int[] messages = {R.string.Phone_emplty, R.string.Phone_invalid, R.string.Phone_digits};
        for (int i = 0; i < cases.length; i++) {
            field.setText(cases[i][0]);
            activity.findViewById(R.id.activity_pre_login_get_started_button).performClick();
            assertEquals(cases[i][1], app.getString(messages[i]), layout.getError().toString());
        }
        // None of the bad inputs may reach the server.
        assertEquals(0, server.received("checkPhoneNo").size());
    }

    @Test
    public void viewMenuOpensTheOrderingPage() {
        PreLoginActivity activity = open();
        activity.findViewById(R.id.viewmenu_button).performClick();
        Intent[] next = new Intent[1];
        waitFor(() -> (next[0] = shadowOf(app).getNextStartedActivity()) != null);

        assertEquals(WebViewActivity.class.getName(), next[0].getComponent().getClassName());
        // Only the prefix of the ordering page URL is checked.
        assertTrue(next[0].getStringExtra("url").startsWith("https://order.quesada.example/269"));
    }
}
