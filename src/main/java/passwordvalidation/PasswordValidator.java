/*
 * Validates a password change made of old, new and confirm passwords. Checks run in order: old
 * non-empty, new length 6 to 15, new passes the whitespace check, new differs from old, confirm
 * non-empty and equal to new. The first failure writes an italic error onto the matching
 * TextInputLayout, moves focus there and returns false. The base context must be an Activity whose
 * layout holds the three password fields.
 */
package passwordvalidation;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;

import com.google.android.material.textfield.TextInputLayout;
import com.zaldalor.quesada.R;

import app.dialog.WarningPopup;

import validation.PhoneValidator;

import app.util.ClickableTextBuilder;

public class PasswordValidator extends ContextWrapper {

    public PasswordValidator(Context base) {
        super(base);
    }

    /**
     * Casts the base context to Activity and looks up three fixed layout ids; a non-Activity
     * context throws ClassCastException, and a missing view makes setError throw
     * NullPointerException.
     */
    private void showError(int type) {
        WarningPopup warningPopup = new WarningPopup(this);

        Activity activity = ((Activity) getBaseContext());

        TextInputLayout newPasswordTXL = (TextInputLayout) activity.findViewById(R.id.activity_edit_user_profile_new_password_text_input);
        TextInputLayout oldPasswordTXL = (TextInputLayout) activity.findViewById(R.id.activity_edit_user_profile_old_password_text_input);
        TextInputLayout confirmPasswordTXL = (TextInputLayout) activity.findViewById(R.id.activity_edit_user_profile_confirm_password_text_input);
        switch (type) {

            case ERROR_FOR_OLD_PASSWORD_EMPTY:
                oldPasswordTXL.setError(ClickableTextBuilder.getItalic(getResources().getString(R.string.old_pwd_cannot_be_empty)));
                oldPasswordTXL.requestFocus();
                break;

            case ERROR_FOR_NEW_PASSWORD_EMPTY:
                newPasswordTXL.setError(ClickableTextBuilder.getItalic(getResources().getString(R.string.new_pwd_cannot_be_empty)));
                newPasswordTXL.requestFocus();
                break;

            case ERROR_FOR_CONFIRM_PASSWORD_EMPTY:
                confirmPasswordTXL.setError(ClickableTextBuilder.getItalic(getResources().getString(R.string.confirmpwd_cannot_be_empty)));
                confirmPasswordTXL.requestFocus();
                break;

            case ERROR_FOR_PASSWORD_LESS_THAN_6_CHAR:
                newPasswordTXL.setError(ClickableTextBuilder.getItalic(getResources().getString(R.string.pwd_at_least_6_char)));
                newPasswordTXL.requestFocus();
                break;
            case ERROR_FOR_PASSWORD_MORE_THAN_15_CHAR:
                newPasswordTXL.setError(ClickableTextBuilder.getItalic(getResources().getString(R.string.pwd_at_most_15_char)));
                newPasswordTXL.requestFocus();
                break;
            case ERROR_FOR_PASSWORD_NOT_ALPHANUMERIC:
                newPasswordTXL.setError(ClickableTextBuilder.getItalic(getResources().getString(R.string.pwd_alphanumeric)));
                newPasswordTXL.requestFocus();
                break;
            case ERROR_FOR_CONFIRM_PASSWORD_MISMATCH:
                confirmPasswordTXL.setError(ClickableTextBuilder.getItalic(getResources().getString(R.string.pwd_confirmpwd_mis_match)));
                confirmPasswordTXL.requestFocus();
                break;
            case ERROR_FOR_OLD_NEW_PASSWORD_SAME:
                newPasswordTXL.setError(ClickableTextBuilder.getItalic(getResources().getString(R.string.old_new_pwd_canot_be_same)));
                newPasswordTXL.requestFocus();
                break;
            case ERROR_FOR_NEW_PASSWORD_HAS_WHITESPACE:
                newPasswordTXL.setError(ClickableTextBuilder.getItalic(getResources().getString(R.string.pwd_cannot_contain_blank_space)));
                newPasswordTXL.requestFocus();
                break;
            case ERROR_FOR_PASSWORD_EMPTY:
                warningPopup.setUp(getResources().getString(R.string.pwd_cannot_be_empty));
                break;
        }

    }

    /**
     * The values are arbitrary; they only need to be distinct so that each one selects a single
     * case in showError.
     */
    private static final int ERROR_FOR_PASSWORD_NOT_ALPHANUMERIC = 2;
    private static final int ERROR_FOR_CONFIRM_PASSWORD_EMPTY = 3;
    private static final int ERROR_FOR_PASSWORD_MORE_THAN_15_CHAR = 29;
    private static final int ERROR_FOR_OLD_NEW_PASSWORD_SAME = 28;
    private static final int ERROR_FOR_CONFIRM_PASSWORD_MISMATCH = 231;
    private static final int ERROR_FOR_PASSWORD_LESS_THAN_6_CHAR = 22;
    private static final int ERROR_FOR_NEW_PASSWORD_HAS_WHITESPACE = 21;
    private static final int ERROR_FOR_PASSWORD_EMPTY = 25;
    private static final int ERROR_FOR_OLD_PASSWORD_EMPTY = 24;
    private static final int ERROR_FOR_NEW_PASSWORD_EMPTY = 23;

    /**
     * Called from setUpData only after validatePasswordLength has passed, so there only the
     * whitespace branch can fail; a true result from PhoneValidator.hasWhiteSpace is reported as
     * the whitespace error on the new password field.
     */
    private boolean validateNewPassword(String newPassword) {

        if (newPassword.length() == 0) {
            showError(ERROR_FOR_NEW_PASSWORD_EMPTY);
            return false;
        } else {
            PhoneValidator phoneValidator = new PhoneValidator();
            if (phoneValidator.hasWhiteSpace(newPassword)) {
                showError(ERROR_FOR_NEW_PASSWORD_HAS_WHITESPACE);
                return false;
            } else {
                return true;
            }
        }
    }

    /**
     * An empty confirm password gets its own error before the match check. The match uses
     * case-sensitive equals, so "Abc123" and "abc123" are a mismatch.
     */
    private boolean validateConfirmPassword(String newPassword, String confirmPassword) {

        if (confirmPassword.length() == 0) {
            showError(ERROR_FOR_CONFIRM_PASSWORD_EMPTY);
            return false;
        } else
            if (newPassword.equals(confirmPassword)) {
                return true;
            } else {
                showError(ERROR_FOR_CONFIRM_PASSWORD_MISMATCH);
                return false;
            }
    }

    /**
     * Only emptiness is checked; any non-empty old password passes, including spaces.
     */
    private boolean validateOldPassword(String password) {

        if (password.length() == 0) {
            showError(ERROR_FOR_OLD_PASSWORD_EMPTY);
            return false;
        } else
            return true;
    }

    /**
     * Both bounds are inclusive and count UTF-16 chars: "abc12" (5) fails as too short, "abcdef"
     * (6) and a 15-char password pass, and 16 chars fail as too long.
     */
    private boolean validatePasswordLength(String newPassword) {


        if (newPassword.length() == 0) {
            showError(ERROR_FOR_NEW_PASSWORD_EMPTY);
            return false;
        } else if (newPassword.length() < 6) {

            //prints error message for Password Length at least 6 - 15 characters
            showError(ERROR_FOR_PASSWORD_LESS_THAN_6_CHAR);
            return false;
        } else if (newPassword.length() > 15) {

            //prints error message for Password Length at least 6 - 15 characters
            showError(ERROR_FOR_PASSWORD_MORE_THAN_15_CHAR);
            return false;
        } else {
            return true;
        }
    }

    //First argument is Old Password
    //Second argument is New Password
    //Third argument is Confirm Password

    public boolean setUpData(String password, String newPassword, String confirmPassword) {

        // The chain stops at the first failure, so only that error is shown. Null arguments throw
        // NullPointerException at length or equals.
        if (!validateOldPassword(password)) {
            return false;
        } else if (!validatePasswordLength(newPassword)) {
            return false;
        } else if (!validateNewPassword(newPassword)) {
            return false;
        } else if (newPassword.equals(password)) {
            // Reached only after the new password has passed its length and whitespace checks. The
            // comparison is case-sensitive, so "Secret1" and "secret1" count as different.
            showError(ERROR_FOR_OLD_NEW_PASSWORD_SAME);
            return false;
        } else {
            // The confirm password is checked last, so its errors appear only once the new
            // password is acceptable.
            return validateConfirmPassword(newPassword, confirmPassword);
        }

    }

}
