/*
 * Drives the physical reward card registration screen under Robolectric against the test server. A
 * blank number, an 11-digit number and a 21-digit number each raise a warning dialog and send
 * nothing. A number already tied to another contact is sent, and the refusal comes back as a
 * toast.
 */
package com.zaldalor.RewardCard.AddReward;

import static org.junit.Assert.assertEquals;

import android.widget.EditText;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import com.zaldalor.custom.GlobalState;
import com.zaldalor.quesada.R;
import com.zaldalor.testing.ServerTest;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

public class RegisterPhysicalRewardCardActivityTest extends ServerTest {

    private RegisterPhysicalRewardCardActivity activity;

    /**
     * Types the given text, taps submit and returns the message of the warning dialog that
     * appears. The title must read the warning string. The dialog is dismissed before its views
     * are read so it does not stay open across calls.
     */
    private String warningFor(String typed) {
        ((EditText) activity.findViewById(R.id.activity_connect_physical_card_reward_card_number_edittext)).setText(typed);
        activity.findViewById(R.id.activity_connect_physical_reward_card_submit_button).performClick();
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        dialog.dismiss();
        assertEquals(RuntimeEnvironment.getApplication().getString(R.string.warning),
                ((TextView) dialog.findViewById(androidx.appcompat.R.id.alertTitle)).getText().toString());
        return ((TextView) dialog.findViewById(android.R.id.message)).getText().toString();
    }

    @Test
    public void rewardCardValidatorRulesAndTheServersRefusal() {
        GlobalState.instance.setValidUserInfo(server.find("contacts", "contact_id", "101").toString(), 1);
        activity = Robolectric.buildActivity(RegisterPhysicalRewardCardActivity.class).setup().get();
        assertEquals("Rewards Card Number missing", warningFor(""));
        // 11 and 21 digits both fail, while the 12-digit numbers further down pass validation.
        assertEquals("Invalid Rewards Card Number", warningFor("12345678901"));
        assertEquals("Invalid Rewards Card Number", warningFor("123456789012345678901"));
        // None of the three rejected inputs may have reached the server.
        assertEquals(0, server.received("AddReward").size());

        ((EditText) activity.findViewById(R.id.activity_connect_physical_card_reward_card_number_edittext)).setText("700000000666");
        activity.findViewById(R.id.activity_connect_physical_reward_card_submit_button).performClick();
        // The refusal arrives asynchronously, so the test waits for exactly one toast before
        // reading it.
        waitFor(() -> ShadowToast.shownToastCount() == 1);
        assertEquals("This card is connected to another account", ShadowToast.getTextOfLatestToast());
    }
}
