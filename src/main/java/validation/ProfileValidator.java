package validation;

import android.content.Context;
import android.content.ContextWrapper;

import com.zaldalor.pojo.UserAccount;
import com.zaldalor.quesada.R;

import app.dialog.WarningPopup;

/**
 * Checks the profile form before it is submitted. Checks stop at the first failure, which is shown
 * in a WarningPopup: first name, last name, email, then phone. The phone is optional, but a phone
 * that is given must have 10 digits.
 */
public class ProfileValidator extends ContextWrapper {

    public ProfileValidator(Context base) {
        super(base);
    }

    private boolean showError(String message) {
        new WarningPopup(this).setUp(message);
        return false;
    }

    public boolean requestValidation(UserAccount userAccount) {
        PhoneValidator phoneValidator = new PhoneValidator();
        String firstName = userAccount.getFirst_name();
        String lastName = userAccount.getLast_name();
        String email = userAccount.getEmail();
        String phone = userAccount.getPhone();

        if (firstName == null || firstName.trim().isEmpty()) {
            return showError(getString(R.string.invalid_firstname_message));
        }
        if (lastName == null || lastName.trim().isEmpty()) {
            return showError(getString(R.string.invalid_lastname_message));
        }
        if (email == null || email.length() == 0) {
            return showError(getString(R.string.empty_email));
        }
        if (phoneValidator.hasWhiteSpace(email) || !phoneValidator.hasEmail(email)) {
            return showError(getString(R.string.invalid_email));
        }
        if (phone != null && phone.length() > 0 && phoneValidator.validatePhoneNo(phone)) {
            return showError("Phone number must be 10 digits");
        }
        return true;
    }
}
