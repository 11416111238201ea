/*
 * Tests connecting a gift card. The screen opens for signed-in contact 101 with a one-card
 * GiftCardList as the "gift_card" extra; a number is then scanned or typed and submitted with a
 * PIN. On success the activity finishes with RESULT_OK and returns the list with the new card
 * added after the existing one, and the server links that card to the contact. The validator test
 * shows that bad numbers raise an alert dialog and send no connectToAGiftCard request.
 */
package com.zaldalor.GiftCard.ConnectGiftCard;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.widget.EditText;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import com.google.gson.Gson;
import com.zaldalor.BarCodeScanner.BarCodeScanner;
import com.zaldalor.custom.GlobalState;
import com.zaldalor.pojo.GiftCardList;
import com.zaldalor.quesada.R;
import com.zaldalor.testing.ServerTest;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

public class ConnectGiftCardActivityTest extends ServerTest {

    private final Application app = RuntimeEnvironment.getApplication();
    private ConnectGiftCardActivity activity;

    @Before
    public void open() {
        // The user info is the server's own contact record as JSON, so the signed-in session
        // matches the server data.
        GlobalState.instance.setValidUserInfo(server.find("contacts", "contact_id", "101").toString(), 1);
        GiftCardList cards = new Gson().fromJson("{\"currency_symbol\":\"$\",\"cards\":[{\"gift_card_no\":\"600000000000000002\","
                + "\"gift_card_id\":\"302\",\"balance\":10.0,\"is_default\":\"true\"}]}", GiftCardList.class);
        activity = Robolectric.buildActivity(ConnectGiftCardActivity.class,
                new Intent(app, ConnectGiftCardActivity.class).putExtra("gift_card", cards)).setup().get();
    }

    @Test
    public void theScannedNumberAndPinConnectTheCard() {
        // Granting the camera permission first lets the scan click go straight to BarCodeScanner,
        // which is what the next assertion expects.
        shadowOf(app).grantPermissions(Manifest.permission.CAMERA);
        activity.findViewById(R.id.scan_bar_code).performClick();
        Intent scan = shadowOf(activity).getNextStartedActivity();
        assertEquals(BarCodeScanner.class.getName(), scan.getComponent().getClassName());
        // Delivers result code 3 with the scanned number under the "rewardCardNo" extra, as the
        // scanner would return it.
        shadowOf(activity).receiveResult(scan, 3, new Intent().putExtra("rewardCardNo", "600000000000000009"));
        EditText number = activity.findViewById(R.id.fragment_connect_gift_card_gift_card_number_edittext);
        // Dashes are stripped before comparing, since the field may show the number in dashed
        // groups.
        assertEquals("600000000000000009", number.getText().toString().replace("-", ""));

        ((EditText) activity.findViewById(R.id.fragment_connect_gift_card_gift_card_pin_edittext)).setText("9999");
        activity.findViewById(R.id.connect_gift_card_submit_button).performClick();
        // The connect request goes to the server; the wait ends once the activity starts finishing
        // after the success response.
        waitFor(activity::isFinishing);

        assertEquals("Gift card connected successfully", ShadowToast.getTextOfLatestToast());
        assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());
        GiftCardList back = (GiftCardList) shadowOf(activity).getResultIntent().getSerializableExtra("gift_card");
        // Index 1: the new card comes after the one card passed in, and its balance of 50.0 comes
        // from the server's record.
        assertEquals("600000000000000009", back.getCards().get(1).getGift_card_no());
        assertEquals(50.0, back.getCards().get(1).getBalance(), 0);
        assertEquals("101", server.find("gift_cards", "gift_card_no", "600000000000000009").get("contact_id").getAsString());
    }

    /**
     * Types a number, submits it, reads the alert message and dismisses the dialog, so the next
     * call finds its own dialog as the latest one.
     */
    private String alertFor(String typed) {
        ((EditText) activity.findViewById(R.id.fragment_connect_gift_card_gift_card_number_edittext)).setText(typed);
        activity.findViewById(R.id.connect_gift_card_submit_button).performClick();
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        dialog.dismiss();
        return ((TextView) dialog.findViewById(android.R.id.message)).getText().toString();
    }

    @Test
    public void giftCardValidatorRules() {
        // An empty field gets its own message, while 11 and 21 digits both get the invalid-number
        // message; the 18-digit numbers used elsewhere are accepted.
        assertEquals("Gift card number is missing", alertFor(""));
        assertEquals("Invalid Gift Card Number", alertFor("12345678901"));
        assertEquals("Invalid Gift Card Number", alertFor("123456789012345678901"));
        // None of the three rejected numbers produced a request to the server.
        assertEquals(0, server.received("connectToAGiftCard").size());
    }
}
