/*
 * Validates a registration form one field at a time and stops at the first failure, showing a
 * WarningPopup whose message is picked by a numeric error code. requestValidation checks, in
 * order: email, phone, password, the retyped password, whether the two passwords match, first and
 * last name, preferred store, and terms acceptance. It returns false as soon as one check fails.
 * Every failing check passes its code to showError, which casts the base context to an Activity
 * and looks up the form's views there.
 */
package app.register;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.util.Log;
import android.widget.EditText;

import com.google.android.material.textfield.TextInputLayout;
import com.zaldalor.Register.Model.RegistrationForm;
import com.zaldalor.quesada.R;

import validation.PhoneValidator;
import app.dialog.WarningPopup;

public class RegisterValidator extends ContextWrapper {

    public RegisterValidator(Context base) {
        super(base);
    }

    /**
     * Builds a new popup on each call, so every failed check shows its own popup.
     */
    private void showError(int error_request) {

        WarningPopup warningPopup = new WarningPopup(this);

        // The validator must be built with an Activity as its base context, because this cast
        // throws ClassCastException for any other Context.
        Activity activity = (Activity) getBaseContext();

        // findViewById returns null when the hosting layout lacks an id. confirmPassword is
        // dereferenced for code 231, so the retype-password view must exist in the layout.
        TextInputLayout activity_register_user_email_text_input = (TextInputLayout) activity.findViewById(R.id.activity_register_user_email_text_input);
        TextInputLayout activity_register_user_type_password_text_input = (TextInputLayout) activity.findViewById(R.id.activity_register_user_type_password_text_input);
        TextInputLayout activity_register_user_retype_password_text_input = (TextInputLayout) activity.findViewById(R.id.activity_register_user_retype_password_text_input);
        TextInputLayout activity_register_user_mobile_no_text_input = (TextInputLayout) activity.findViewById(R.id.activity_register_user_mobile_no_text_input);
        TextInputLayout activity_register_user_first_name_text_input = (TextInputLayout) activity.findViewById(R.id.activity_register_user_first_name_text_input);
        TextInputLayout activity_register_user_last_name_text_input = (TextInputLayout) activity.findViewById(R.id.activity_register_user_last_name_text_input);

        //editText
        EditText activity_register_user_email = (EditText) activity.findViewById(R.id.activity_register_user_email_edittext);
        EditText password = (EditText) activity.findViewById(R.id.activity_register_user_type_password);
        EditText confirmPassword = (EditText) activity.findViewById(R.id.activity_register_user_retype_password);
        EditText activity_register_user_mobile_no = (EditText) activity.findViewById(R.id.activity_register_user_mobile_no);
        EditText activity_register_user_first_name = (EditText) activity.findViewById(R.id.activity_register_user_first_name);
        EditText activity_register_user_last_name = (EditText) activity.findViewById(R.id.activity_register_user_last_name);

        // Several codes share one message. 31 and 32 both show the empty-confirm-password text, 1
        // and 11 both show invalid email, 7, 71 and 72 show the first-name text, and 8, 81 and 82
        // show the last-name text.
        switch (error_request) {


            case 4003:

                warningPopup.setUp(getString(R.string.select_preferred_store));

                break;

            case 9:

                warningPopup.setUp(getString(R.string.accept_terms_condition));

                break;


            case 1:

                warningPopup.setUp(getResources().getString(R.string.invalid_email));

                break;


            case 12:

                warningPopup.setUp(getResources().getString(R.string.empty_email));

                break;


            case 31:

                warningPopup.setUp(getResources().getString(R.string.confirmpwd_cannot_be_empty));

                break;


            case 32:

                warningPopup.setUp(getResources().getString(R.string.confirmpwd_cannot_be_empty));

                break;


            case 23:

                warningPopup.setUp(getResources().getString(R.string.pwd_cannot_be_empty));

                break;


            case 22:

                warningPopup.setUp(getResources().getString(R.string.pwd_at_least_6_char));

                break;


            case 29:

                warningPopup.setUp(getResources().getString(R.string.pwd_at_most_15_char));

                break;


            case 5:

                warningPopup.setUp("Phone number is required");

                break;


            case 4:

                warningPopup.setUp("Phone code is missing");

                break;

            case 21:

                warningPopup.setUp(getResources().getString(R.string.pwd_cannot_contain_blank_space));

                break;


            case 3:

                warningPopup.setUp(getResources().getString(R.string.pwd_not_valid));

                break;


            case 2:

                warningPopup.setUp(getResources().getString(R.string.pwd_alphanumeric));

                break;


            case 35:

                warningPopup.setUp("Invalid phone number");

                break;

            case 15:

                warningPopup.setUp("Phone number must be 10 digits");

                break;


            case 11:

                warningPopup.setUp(getResources().getString(R.string.invalid_email));

                break;


            case 231:

                warningPopup.setUp(getResources().getString(R.string.pwd_confirmpwd_mis_match));

                // Focus moves to the retype field so the user lands on the value that has to
                // change.
                confirmPassword.requestFocus();

                break;

            case 7:

                warningPopup.setUp(getString(R.string.invalid_firstname_message));

                break;


            case 8:

                warningPopup.setUp(getString(R.string.invalid_lastname_message));

                break;

            case 81:
            case 82:

                warningPopup.setUp(getString(R.string.invalid_lastname_message));

                break;



            case 71:
            case 72:

                warningPopup.setUp(getString(R.string.invalid_firstname_message));

                break;

        }
    }


    /**
     * Code 9 is raised when the checkbox flag passed to requestValidation is false.
     */
    private boolean validateTerms(boolean b) {

        boolean returnvalue = true;

        if (!b) {
            showError(9);
            returnvalue = false;
        }
        return returnvalue;

    }


    /**
     * Rules run in order and only the first failure is reported: empty gives 23, under 6
     * characters gives 22, over 15 gives 29, and PhoneValidator.hasWhiteSpace gives 21. For
     * example, a 16-character password fails with 29, while a 15-character one goes on to the
     * whitespace check.
     */
    private boolean validatePassword(String password) {

        boolean returnvalue = true;

        if (password.length() == 0) {
            // pwd can't be empty
            showError(23);
            returnvalue = false;
        } else if (password.length() < 6) {
            // pwd must be minimum 6 characters
            showError(22);
            returnvalue = false;
        } else if (password.length() > 15) {
            // pwd is max 15
            showError(29);
            returnvalue = false;
        } else if ((new PhoneValidator()).hasWhiteSpace(password)) {
            // pwd cannot contain blank spaces
            showError(21);
            returnvalue = false;
        }

        return returnvalue;
    }

    /**
     * An empty number gives 5, any parenthesis gives 35, and fewer than 10 characters gives 15.
     * Only a minimum length is enforced. For example, "(555) 123-4567" fails with 35 before its
     * length is looked at, and "555-1234" fails with 15.
     */
    private boolean validatePhone(String phone_no) {
        boolean returnvalue = true;

        if (phone_no.length() == 0) {
            showError(5);
            returnvalue = false;
        } else if (phone_no.length() > 0 && (phone_no.contains("(") || phone_no.contains(")"))) {
            showError(35);
            returnvalue = false;
        } else if (phone_no.length() > 0 && (phone_no.length() < 10)) {
            showError(15);
            returnvalue = false;
        }

        return returnvalue;
    }


    /**
     * Only emptiness is checked, so any non-empty store value passes; an empty one raises code
     * 4003.
     */
    private boolean validateFavStore(String favStore) {
        boolean returnValue = true;

        if (favStore.length() == 0) {

            showError(4003);
            returnValue = false;

        }
        return returnValue;
    }


    /**
     * Every form field that is read, and password_register2, must be non-null, because each is
     * used through length() or equals without a null check.
     */
    public boolean requestValidation(int request_type, RegistrationForm UserInfo, String password_register2, boolean i_would_like_to_signup_chkbox) {

        if (!validateEmail(UserInfo.getEmail())) { // Email
            return false;
        }

        if (!validatePhone(UserInfo.getPhone_no())) {  // Phone
            return false;
        }

        if (!validatePassword(UserInfo.getPassword())) { // Password
            return false;
        }


        // The retyped password is checked for emptiness before the match, so an empty retype
        // reports code 32 rather than the mismatch code 231.
        if (password_register2.length() == 0) {
            showError(32);
            return false;
        }


        // The comparison is exact and case-sensitive. It runs only after the first password has
        // passed validatePassword, so the retyped value needs no rules of its own beyond matching.
        if (!(UserInfo.getPassword()).equals(password_register2)) { // Password1 and Password2 should be same
            showError(231);
            return false;
        }

        // Both name checks always return true, so a form that reaches this point moves straight on
        // to the preferred store.
        if (!validateFirstName(UserInfo.getFirst_name())) {
            return false;
        }

        if (!validateLastName(UserInfo.getLast_name())) {
            return false;
        }


        if (!validateFavStore(UserInfo.getFav_store())) {
            return false;
        }


        if (!validateTerms(i_would_like_to_signup_chkbox)) {
            return false;
        }


        return true;

    }

    /**
     * Public, so callers can check an email on its own; a failure still shows the warning popup
     * through showError.
     */
    public boolean validateEmail(String email) {

        boolean returnValue = true;

        Log.d("jdoeemail",email);

        // An empty email gives 12, PhoneValidator.hasWhiteSpace gives 11, and a failed
        // PhoneValidator.hasEmail gives 1, in that order.
        if (email.length() == 0) {

            showError(12);
            returnValue = false;


        } else if ((new PhoneValidator()).hasWhiteSpace(email)) {

            //  exclude whitespace [not alphanumeric]

            showError(11);
            returnValue = false;

        } else if (!(new PhoneValidator()).hasEmail(email)) {

            // format email

            showError(1);
            returnValue = false;

        }

        return returnValue;

    }

    // first names are currently accepted as entered
    private boolean validateFirstName(String first_name) {
        return true;
    }


    // last names are currently accepted as entered
    private boolean validateLastName(String last_name) {
        return true;
    }

}
