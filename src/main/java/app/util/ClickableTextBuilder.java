package app.util;

import android.content.Context;
import android.graphics.Typeface;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.ForegroundColorSpan;
import android.text.style.StyleSpan;

import androidx.core.content.ContextCompat;

public class ClickableTextBuilder {

    /**
     * The text in italics, as shown under a TextInputLayout.
     */
    public static CharSequence getItalic(String text) {
        SpannableString spannable = new SpannableString(text == null ? "" : text);
        spannable.setSpan(new StyleSpan(Typeface.ITALIC), 0, spannable.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        return spannable;
    }

    /**
     * Formats the string resource with the two names (%1$s and %2$s) and shows each name in the
     * given colour. The terms and privacy pages are opened by the screens' own buttons.
     */
    public SpannableString clickableSpannableText(Context activity, int stringRes, String firstName, String secondName, int colorRes) {
        String text = activity.getResources().getString(stringRes, firstName, secondName);
        SpannableString spannable = new SpannableString(text);
        int color = ContextCompat.getColor(activity, colorRes);
        for (String name : new String[]{firstName, secondName}) {
            if (name == null || name.isEmpty())
                continue;
            int start = text.indexOf(name);
            while (start >= 0) {
                spannable.setSpan(new ForegroundColorSpan(color), start, start + name.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                start = text.indexOf(name, start + name.length());
            }
        }
        return spannable;
    }
}
