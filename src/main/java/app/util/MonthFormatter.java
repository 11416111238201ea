package app.util;

import java.text.DateFormatSymbols;
import java.util.Locale;

public class MonthFormatter {

    /**
     * The English name of a month numbered 1 (January) to 12 (December); "" outside that range.
     */
    public String getMonth(int month) {
        if (month < 1 || month > 12)
            return "";
        return new DateFormatSymbols(Locale.ENGLISH).getMonths()[month - 1];
    }
}
