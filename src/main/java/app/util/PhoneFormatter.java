package app.util;

public class PhoneFormatter {

    /**
     * Keeps only the digits: "123-456-7890" becomes "1234567890".
     */
    public String formatToNumberOnly(String phone) {
        return phone == null ? "" : phone.replaceAll("[^0-9]", "");
    }

    /**
     * "1234567890" becomes "123-456-7890", the format CardNumberWatcher produces. Other lengths
     * get a dash after each group of three digits while more than four remain.
     */
    public String addDash(String phone) {
        if (phone == null)
            return "";
        String digits = formatToNumberOnly(phone);
        StringBuilder builder = new StringBuilder();
        int start = 0;
        while (digits.length() - start > 4) {
            builder.append(digits, start, start + 3).append('-');
            start += 3;
        }
        return builder.append(digits.substring(start)).toString();
    }
}
