package validation;

import android.util.Patterns;

public class PhoneValidator {

    /**
     * True when the text holds only digits, dashes, spaces, dots, parentheses and a leading "+",
     * with at least one digit.
     */
    public boolean isPhoneNo(String text) {
        return text != null && text.matches("\\+?[0-9 ().-]*[0-9][0-9 ().-]*");
    }

    /**
     * True when the number of digits is wrong (not 10).
     */
    public boolean validatePhoneNo(String text) {
        return text == null || text.replaceAll("[^0-9]", "").length() != 10;
    }

    public boolean hasWhiteSpace(String text) {
        return text != null && text.matches(".*\\s.*");
    }

    /**
     * True when the text is a valid email address.
     */
    public boolean hasEmail(String text) {
        return text != null && Patterns.EMAIL_ADDRESS.matcher(text).matches();
    }
}
