/*
 * Checks a feedback submission in a fixed order: the join text, then the request's store id, then
 * its message. The first check that fails shows its error, as a toast or a warning popup, and
 * validation stops there, so at most one error appears per call.
 */
package feedback;

import android.content.Context;
import android.content.ContextWrapper;
import android.text.TextUtils;
import android.widget.Toast;

import reward.StoreRatingRequest;

import com.zaldalor.quesada.R;

import app.dialog.WarningPopup;

public class FeedbackValidator extends ContextWrapper {

    public FeedbackValidator(Context base) {
        super(base);
    }


    /**
     * Only an exactly empty string fails, so whitespace-only text passes; a null text throws
     * NullPointerException.
     */
    private boolean validateText(String text) {
        if (text.equalsIgnoreCase("")) {
            showError(ERROR_FOR_JOIN);
            return false;
        } else {
            return true;
        }
    }

    private boolean validateStoreId(String storeId) {
        if (storeId == null || storeId.length() == 0) {
            showError(ERROR_FOR_STORE_ID);
            return false;
        } else {
            return true;
        }
    }

    /**
     * Null, empty and whitespace-only messages all fail with the same error, because trim reduces
     * "  " to "", which TextUtils.isEmpty rejects.
     */
    private boolean validateMessage(String memo) {
        if (memo == null || memo.length() == 0) {
            showError(ERROR_FOR_MESSAGE);
            return false;
        } else {

            if (TextUtils.isEmpty(memo.trim())) {
                showError(ERROR_FOR_MESSAGE);
                return false;
            } else {
                return true;
            }
        }
    }

    /**
     * These codes select a branch in showError's switch and only need to be distinct; code 2 there
     * uses a literal and has no named constant.
     */
    private static final int ERROR_FOR_STORE_ID = 1;
    private static final int ERROR_FOR_JOIN = 0;
    private static final int ERROR_FOR_MESSAGE = 3;

    @SuppressWarnings("ConstantConditions")
    private void showError(int type) {
        WarningPopup warningDialog = new WarningPopup(this);
        switch (type) {
            case ERROR_FOR_JOIN:
                Toast.makeText(this, "Please Join the Reward card to enable Feedback", Toast.LENGTH_SHORT).show();
                break;
            case ERROR_FOR_STORE_ID:
                warningDialog.setUp(getResources().getString(R.string.select_location));
                break;
            case ERROR_FOR_MESSAGE:
                warningDialog.setUp(getResources().getString(R.string.fragment_feedback_only_feedback_hint_text));
                break;

            case 2:
                warningDialog.setUp(getResources().getString(R.string.rating));
                break;
        }
    }

    /**
     * The request must not be null. The result is true only when all three checks pass, and their
     * order decides which single error the user sees.
     */
    public boolean validateFeedback(StoreRatingRequest request, String text) {

        if (!validateText(text)) {
            return false;
        }
        if (!validateStoreId(request.getStore_id())) {
            return false;
        }

        if (!validateMessage(request.getMessage())) {
            return false;
        } else {
            return true;
        }
    }
}
