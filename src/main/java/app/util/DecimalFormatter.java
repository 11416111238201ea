/*
 * Formats a double with exactly two decimals: 3.14159 becomes "3.14" and 2 becomes "2.00".
 */
package app.util;

import java.text.DecimalFormat;

public class DecimalFormatter {
    public String twoDigitBehindDecimal(double rawData) {
        DecimalFormat twoDForm = new DecimalFormat("0.00");
        String formatedData = twoDForm.format(rawData);

        return formatedData;
    }
}
