/*
 * Exercises the support email form against the stub server. Before each test a session for contact
 * 101 is saved, and the issue list and support address from the server's "support" entry are
 * packed into a bundle that opens the activity. write() enters a message through the feedback
 * dialog. The tests then pick an issue and send, send a blank message and a message with no issue,
 * and send while the server is stopped, checking what the server stored and what the form shows.
 */
package com.zaldalor.Support.SendEmail;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.zaldalor.Support.SupportFragment.Model.SupportInfo;
import com.zaldalor.custom.GlobalState;
import com.zaldalor.quesada.R;
import com.zaldalor.testing.ServerTest;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;

public class SendEmailActivityTest extends ServerTest {

    private final Application app = RuntimeEnvironment.getApplication();
    private Activity activity;

    @Before
    public void openTheForm() {
        // The session for contact 101 with key101 is saved before the activity starts, and the
        // last test checks that this key is still there after a failed send.
        GlobalState.instance.setValidUserInfo("{\"auth_key\":\"key101\",\"contact_id\":\"101\"}", 1);
        SupportInfo support = new Gson().fromJson(server.db.get("support"), SupportInfo.class);
        Bundle bundle = new Bundle();
        // The issue list is copied into an ArrayList because Bundle.putParcelableArrayList accepts
        // only an ArrayList.
        bundle.putParcelableArrayList("issueslist", new ArrayList<>(support.getIssue_type_list()));
        bundle.putString("email", support.getEmail());
        Intent intent = new Intent(app, SendEmailActivity.class).putExtra("BUNDLE", bundle);
        activity = Robolectric.buildActivity(SendEmailActivity.class, intent).setup().get();
    }

    /**
     * The message is typed in a dialog opened from the edit view rather than typed into the view
     * itself. After the positive button is clicked, idling the main looper runs any posted work,
     * so the text is in place before the next step.
     */
    private void write(String message) {
        activity.findViewById(R.id.activity_send_email_edit).performClick();
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        ((EditText) dialog.findViewById(R.id.dialog_feedback_message_edittext)).setText(message);
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void sendsThePickedIssueAndTheMessage() {
        activity.findViewById(R.id.activity_send_email_issue_list).performClick();
        ListView issues = ShadowDialog.getLatestDialog().findViewById(R.id.listView1);
        // Item position 1 is the second issue, "Order problem", which the server stores as
        // issue_type_id "2".
        issues.performItemClick(issues.getAdapter().getView(1, null, issues), 1, 1);
        assertEquals("Order problem", ((TextView) activity.findViewById(R.id.activity_send_email_issue_list)).getText().toString());
        // The surrounding spaces check trimming: the server must receive "My order was cold"
        // without them.
        write("  My order was cold  ");

        activity.findViewById(R.id.activity_send_email_button).performClick();
        waitFor(() -> "Your message was sent to support".equals(ShadowToast.getTextOfLatestToast()));
        // After a successful send the message field is emptied.
        assertEquals("", ((TextView) activity.findViewById(R.id.activity_send_email_edittext_text_to_send)).getText().toString());
        JsonObject sent = server.all("support_messages").get(0).getAsJsonObject();
        assertEquals("2", sent.get("issue_type_id").getAsString());
        assertEquals("My order was cold", sent.get("message").getAsString());
        assertEquals("support@quesada.example.com", sent.get("email").getAsString());
    }

    @Test
    public void aBlankMessageIsRefusedAndARefusedSendHidesTheForm() {
        // A message of spaces alone counts as blank, so the validator popup shows and no
        // SendSupport request goes out.
        write("   ");
        activity.findViewById(R.id.activity_send_email_button).performClick();
        AlertDialog warning = (AlertDialog) ShadowDialog.getLatestDialog();
        assertTrue(warning.isShowing());
        assertEquals(app.getString(R.string.support_response_validator),
                ((TextView) warning.findViewById(android.R.id.message)).getText().toString());
        assertEquals(0, server.received("SendSupport").size());

        // No issue picked: the server refuses it and the form goes away.
        write("Hello");
        activity.findViewById(R.id.activity_send_email_button).performClick();
        waitFor(() -> activity.findViewById(R.id.activity_send_email_layout_main).getVisibility() == View.GONE);
        // When no issue is picked, the request carries issue_type_id "0", the server stores no
        // message, and the main layout is set to GONE.
        assertEquals("0", server.received("SendSupport").get(0).get("issue_type_id").getAsString());
        assertEquals(0, server.all("support_messages").size());
    }

    @Test
    public void aLostConnectionKeepsTheUserSignedInAndTheMessageForAResend() {
        write("Hello");
        // With the server stopped the send cannot connect, and the test waits until the latest
        // dialog closes before checking that the session key and the typed message are both kept.
        server.stop();
        activity.findViewById(R.id.activity_send_email_button).performClick();
        waitFor(() -> !ShadowDialog.getLatestDialog().isShowing());
        assertEquals("key101", GlobalState.instance.getUserInfo().getAuth_key());
        assertEquals("Hello", ((TextView) activity.findViewById(R.id.activity_send_email_edittext_text_to_send)).getText().toString());
    }
}
