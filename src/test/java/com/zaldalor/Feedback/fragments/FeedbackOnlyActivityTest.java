/*
 * Tests the feedback screen for a signed-in member with a reward program and card id stored. The
 * first test picks a store from a list dialog, types a message in an editor dialog, sets a rating
 * and submits. It then checks the request body and that the form resets. The second test drives
 * the validator directly and checks the response to a missing card, a missing store and a blank
 * message, one at a time.
 */
package com.zaldalor.Feedback.fragments;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.app.Dialog;
import android.view.View;
import android.widget.EditText;
import android.widget.RatingBar;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.JsonObject;
import com.zaldalor.custom.GlobalState;
import com.zaldalor.quesada.R;
import com.zaldalor.testing.ServerTest;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import feedback.FeedbackValidator;
import reward.StoreRatingRequest;

public class FeedbackOnlyActivityTest extends ServerTest {

    private final Application app = RuntimeEnvironment.getApplication();

    @Before
    public void aMemberOfTheRewardProgram() {
        GlobalState.instance.setValidUserInfo("{\"auth_key\":\"key101\",\"contact_id\":\"101\"}", 1);
        GlobalState.instance.setPrefsRewardProgramId("41");
        GlobalState.instance.setPrefsRewardCardId("7001");
    }

    /**
     * Waits for both the feedbackRewardStores request and the main layout becoming visible, so the
     * form can be used when this returns.
     */
    private FeedbackOnlyActivity open() {
        FeedbackOnlyActivity activity = Robolectric.buildActivity(FeedbackOnlyActivity.class).setup().get();
        waitFor(() -> server.received("feedbackRewardStores").size() == 1 && activity.findViewById(R.id.main_layout_feedback).getVisibility() == View.VISIBLE);
        return activity;
    }

    /**
     * Reads the text of a platform alert dialog's message view, where the validator's warnings
     * appear.
     */
    private static String message(Dialog dialog) {
        return ((TextView) dialog.findViewById(android.R.id.message)).getText().toString();
    }

    @Test
    public void ratesAPickedStoreWithAMessage() {
        FeedbackOnlyActivity activity = open();
        TextView location = activity.findViewById(R.id.fragment_feedback_only_location);
        location.performClick();
        RecyclerView stores = ShadowDialog.getLatestDialog().findViewById(R.id.dialog_store_list_recyclerview);
        // The dialog lists four stores. It is measured and laid out by hand because RecyclerView
        // rows exist only after layout, and row 1 is the store later sent with id 12.
        assertEquals(4, stores.getAdapter().getItemCount());
        stores.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(3000, View.MeasureSpec.EXACTLY));
        stores.layout(0, 0, 1080, 3000);
        stores.getChildAt(1).performClick();
        assertEquals("Quesada Commercial Drive", location.getText().toString());

        activity.findViewById(R.id.fragment_feedback_message).performClick();
        AlertDialog editor = (AlertDialog) ShadowDialog.getLatestDialog();
        ((EditText) editor.findViewById(R.id.dialog_feedback_message_edittext)).setText("  Great tacos ");
        editor.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        waitFor(() -> !editor.isShowing());
        ((RatingBar) activity.findViewById(R.id.fragment_feedback_ratingbar)).setRating(4);
        activity.findViewById(R.id.fragment_feedback_submit_button).performClick();

        waitFor(() -> "Thank you for your feedback".equals(ShadowToast.getTextOfLatestToast()));
        // Takes the first feedback record the server now holds.
        JsonObject sent = server.all("feedback").get(0).getAsJsonObject();
        assertEquals("12", sent.get("store_id").getAsString());
        assertEquals("8.0", sent.get("rating").getAsString());
        assertEquals("Great tacos", sent.get("message").getAsString());
        assertEquals("101", sent.get("contact_id").getAsString());
        // After a successful submit the message is emptied and the location goes back to its hint
        // text.
        assertEquals("", ((EditText) activity.findViewById(R.id.fragment_feedback_message)).getText().toString());
        assertEquals(activity.getString(R.string.fragment_feedback_only_store_location_hint_text), location.getText().toString());
    }

    @Test
    public void feedbackNeedsACardAStoreAndAMessage() {
        FeedbackValidator validator = new FeedbackValidator(open());
        // The fifth argument is the store id and the third is the message, as the null and blank
        // cases below show.
        StoreRatingRequest complete = new StoreRatingRequest("key101", "101", "Nice", "10.0", "11", "269", 1);

        // An empty card id fails first, with a toast, even though the request itself is complete.
        // A missing store or a blank message shows an alert dialog instead.
        assertFalse(validator.validateFeedback(complete, ""));
        assertEquals("Please Join the Reward card to enable Feedback", ShadowToast.getTextOfLatestToast());
        assertFalse(validator.validateFeedback(new StoreRatingRequest("key101", "101", "Nice", "10.0", null, "269", 1), "7001"));
        assertEquals(app.getString(R.string.select_location), message(ShadowDialog.getLatestDialog()));
        assertFalse(validator.validateFeedback(new StoreRatingRequest("key101", "101", "   ", "10.0", "11", "269", 1), "7001"));
        assertEquals(app.getString(R.string.fragment_feedback_only_feedback_hint_text), message(ShadowDialog.getLatestDialog()));
        assertTrue(validator.validateFeedback(complete, "7001"));
    }
}
