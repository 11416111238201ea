/*
 * Converts date strings between display formats with SimpleDateFormat. One group of methods reads
 * server strings that wrap epoch milliseconds, such as "/Date(<millis>)/" or
 * "/Date(<millis>-0500)/", by cutting off the first six and last two characters before parsing the
 * number. Another group parses and reformats plain text dates. The context is used only to ask
 * LanguageHelper whether French output is needed. Methods that catch ParseException return an
 * empty string on bad input.
 */
package app.util;

import android.annotation.SuppressLint;
import android.content.Context;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;
import java.util.TimeZone;

public class DateFormatter {

    Context context;

    public DateFormatter(Context context) {
        this.context = context;
    }

    public String changeDateFormatFromAnother(String date) {
        // Neither pattern has an explicit Locale, so month names are read with the device's
        // default locale; "MMM dd, yyyy" text becomes "MM/dd/yyyy", and unparseable text returns
        // "".
        SimpleDateFormat originalFormat = new SimpleDateFormat("MMM dd, yyyy");
        SimpleDateFormat targetFormat = new SimpleDateFormat("MM/dd/yyyy");
        Date d = null;
        String newDateString = "";
        try {
            d = originalFormat.parse(date);
            newDateString = targetFormat.format(d);

        } catch (ParseException e) {
            e.printStackTrace();
        }
        return newDateString;
    }

    public String convertTODateFORDOB(String dateStr) {
        SimpleDateFormat sdf = new SimpleDateFormat("MM/dd/yyyy HH:mm");
        dateStr = dateStr.substring(6, dateStr.length() - 2);
        Date date = new Date(Long.parseLong(dateStr));
        sdf.setTimeZone(TimeZone.getTimeZone("GMT"));
        // A GMT result shaped "MM/dd/yyyy HH:mm" is 16 characters, and dropping the last five (the
        // "HH:mm" part) leaves the date followed by one space.
        String formattedDate = sdf.format(date).substring(0, sdf.format(date).length() - 5);
        return formattedDate;
    }

    @SuppressLint("SimpleDateFormat")
    public String convertToDate(String dateStr) {

        SimpleDateFormat sdf = new SimpleDateFormat("MMM dd, yyyy HH:mm");
        dateStr = dateStr.substring(6, dateStr.length() - 2);
        Date date = new Date(Long.parseLong(dateStr));
        sdf.setTimeZone(TimeZone.getTimeZone("GMT"));
        String formattedDate = sdf.format(date).substring(0, sdf.format(date).length() - 5);
        return formattedDate;
    }

    public String convertToDateWithGivenTimeZone(String dateStr) {
        SimpleDateFormat sdf = new SimpleDateFormat("MMM dd, yyyy");
        // For "/Date(<13 digits>-0500)/" the number is everything before the last seven characters
        // and the zone is the five characters before the closing ")/", here "-0500", giving zone
        // ID "GMT-0500".
        String milliseconds = dateStr.substring(6, dateStr.length() - 7);
        String timeZone = dateStr.substring(dateStr.length() - 7, dateStr.length() - 2);
        Calendar calendar = Calendar.getInstance();
        sdf.setTimeZone(TimeZone.getTimeZone("GMT" + timeZone));

        // A string with no offset, such as "/Date(<13 digits>)/", yields an 8-character cut that
        // contains no "-", so the else branch rereads all 13 digits; TimeZone falls back to GMT
        // when it cannot parse the zone ID built from them.
        if (dateStr.contains("-") || milliseconds.length() == 13) {
            calendar.setTimeInMillis(Long.parseLong(milliseconds));
        }
        else{
            calendar.setTimeInMillis(Long.parseLong(dateStr.substring(6, dateStr.length() - 2)));
        }
        return sdf.format(calendar.getTime());
    }

    public String convertToDateWithTimeLocalised(String dateStr) {

        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.ENGLISH);

        LanguageHelper languageHelper = new LanguageHelper(context);
        int languageId = languageHelper.getlanguage();

        // Language 2 (French) gives a 24-hour time with an "h" separator, such as "14h40"; any
        // other language gives a 12-hour English time with AM/PM. Both use the device's time zone.
        if(languageId == 2) {
            sdf = new SimpleDateFormat("MMM dd, yyyy HH'h'mm",Locale.FRENCH);
        }
        else {
            sdf = new SimpleDateFormat("MMM dd, yyyy hh:mm a", Locale.ENGLISH);
        }

        dateStr = dateStr.substring(6, dateStr.length() - 2);
        Calendar calendar = Calendar.getInstance();
        sdf.setTimeZone(calendar.getTimeZone());
        calendar.setTimeInMillis(Long.parseLong(dateStr));
        return sdf.format(calendar.getTime());
    }

    public String dateConverterToString(String toFormat) {

        SimpleDateFormat oldFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.ENGLISH);
        SimpleDateFormat newFormat = null;
        LanguageHelper languageHelper = new LanguageHelper(context);
        int languageId = languageHelper.getlanguage();

        if(languageId == 2) {
                newFormat = new SimpleDateFormat("MMM dd, yyyy hh:mm a", Locale.FRENCH);
        }
        else {
            newFormat = new SimpleDateFormat("MMM dd, yyyy hh:mm a", Locale.ENGLISH);
        }
        Date date = null;
        String result = "";
        try {
            // The input must match "yyyy-MM-dd HH:mm:ss" exactly; otherwise the method returns "".
            // Parsing and formatting both use the default time zone, so the clock time is not
            // shifted.
            date = oldFormat.parse(toFormat);
            result = newFormat.format(date);
        } catch (ParseException e) {
            e.printStackTrace();
        }

        return result;
    }
}
