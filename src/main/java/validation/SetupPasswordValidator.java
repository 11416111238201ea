/*
 * Validates a sign-up request before it is sent. validate runs the checks in a fixed order: email
 * (only for email sign-up), password, password confirmation, preferred store, then terms
 * acceptance. It stops at the first failure, so at most one WarningPopup is shown per call. Each
 * check reports its failure as an integer code, and showError turns that code into a message. The
 * method returns true only when every check passes.
 */
package validation;

import android.content.Context;
import android.content.ContextWrapper;

import com.zaldalor.SetupPassword.Model.SignUpRequest;
import com.zaldalor.quesada.R;

import app.dialog.WarningPopup;

import validation.PhoneValidator;

public class SetupPasswordValidator extends ContextWrapper {

    public SetupPasswordValidator(Context base) {
        super(base);
    }

    private void showError(int errorCode) {
        WarningPopup warningPopup = new WarningPopup(this);
        // Codes 1 and 21 show the same empty-password text. Codes 31 to 33 use fixed English
        // strings rather than string resources, so they are not translated.
        switch (errorCode) {
            case 1:
                warningPopup.setUp(getResources().getString(R.string.pwd_cannot_be_empty));
                break;
            case 2:
                warningPopup.setUp(getResources().getString(R.string.pwd_confirmpwd_mis_match));
                break;
            case 3:
                warningPopup.setUp(getResources().getString(R.string.accept_terms_condition));
                break;
            case 4000:
                warningPopup.setUp(getResources().getString(R.string.select_preferred_store));
                break;
            case 10:
                warningPopup.setUp(getResources().getString(R.string.pwd_at_least_6_char));
                break;
            case 21:
                warningPopup.setUp(getResources().getString(R.string.pwd_cannot_be_empty));
                break;
            case 28:
                warningPopup.setUp(getResources().getString(R.string.pwd_at_most_15_char));
                break;
            case 11:
                warningPopup.setUp(getResources().getString(R.string.validator_password_invalid_white_space));
                break;
            case 12:
                warningPopup.setUp(getResources().getString(R.string.validator_password_invalid));
                break;
            case 31:
                warningPopup.setUp("Email contains blank space");
                break;
            case 32:
                warningPopup.setUp("Email id is missing");
                break;
            case 33:
                warningPopup.setUp("Email address not valid.");
                break;
        }
    }

    private boolean validatePassword(String password) {
        //01 check for empty
        if (password.length() == 0) {
            // Length is checked before whitespace, so the accepted range is 6 to 15 characters: 5
            // characters fails with code 10, 16 fails with code 28, and "abc 123" (7 characters)
            // reaches the whitespace check and fails with code 11.
            showError(1);
            return false;
        }

        //02 length between 6 and 15
        if (password.length() < 6) {
            showError(10);
            return false;
        }

        if (password.length() > 15) {
            showError(28);
            return false;
        }

        //03 Whitespace
        if (new PhoneValidator(). hasWhiteSpace(password)) {
            showError(11);
            return false;
        }

        return true;
    }

    private boolean validatePasswordConfirmation(String password,
                                                 String confirmPassword) {
        // An empty confirmation gets its own code before the comparison. The comparison uses
        // equals, so case must match exactly.
        if (confirmPassword.length() == 0) {
            showError(21);
            return false;
        }

        if (!password.equals(confirmPassword)) {
            showError(2);
            return false;
        }
        return true;
    }

    private boolean checkTermsAccepted(boolean isTermsAccepted) {
        if (!isTermsAccepted) {
            showError(3);
            return false;
        }
        return true;
    }
    private boolean validateEmail(String email) {
        // 0 BLANK
        if (email.length() == 0) {
            // Checks run in order: blank, then whitespace, then PhoneValidator's email format
            // test, so an address containing a space never reaches the format check.
            showError(32);
            return false;
        }
        // 01 check for whitespace
        if (new PhoneValidator().hasWhiteSpace(email)) {
            showError(31);
            return false;
        }
        // 02 CHECK FOR COMPLIANCE WITH EMAIL TYPE
        if (!new PhoneValidator().hasEmail(email)) {
            showError(33);
            return false;
        }
        return true;
    }
    private boolean validateStoreSelected(String store){
        // Any non-empty store string passes; only an empty string counts as no store selected.
        if (store.length() == 0) {
            showError(4000);
            return false;
        }
        return true;
    }

    public boolean validate(SignUpRequest signUpRequest, String confirmPassword, boolean isTermsAccepted, boolean ifEmailSignup) {
        // The email is checked only for email sign-ups; other sign-ups start directly at the
        // password check.
        if (ifEmailSignup) {
            if (!validateEmail(signUpRequest.getEmail())) {
                return false;
            }
        }
        if (!validatePassword(signUpRequest.getPassword())) {
            return false;
        }
        if (!validatePasswordConfirmation(signUpRequest.getPassword(), confirmPassword)) {
            return false;
        }

        if(!validateStoreSelected(signUpRequest.getFav_store())){
            return false;
        }

        // Terms acceptance is checked last, so the terms popup appears only after every field
        // check has passed.
        return checkTermsAccepted(isTermsAccepted);
    }
}
