/*
 * Turns the given text into a SpannableString with two clickable, underlined links, both tinted
 * with the colorRes color. The first link opens a LicenseDialog that loads a fixed page. The
 * second logs logText and opens a web page through an ACTION_VIEW intent.
 */
package app.util;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextPaint;
import android.text.style.ClickableSpan;
import android.util.Log;
import android.view.View;

public class LinkSpanBuilder {
    public SpannableString clickableSpannableText(final Context context, String text, final String logText, final int colorRes) {

        SpannableString ss = new SpannableString(text);
        ClickableSpan clickableSpan1 = new ClickableSpan() {
            @Override
            public void onClick(View textView) {
                new app.dialog.LicenseDialog(context).load("https://customer.portal.example/app/terms-and-conditions/269/");
            }

            @Override
            public void updateDrawState(TextPaint textPaint) {
                super.updateDrawState(textPaint);
                textPaint.setUnderlineText(true);
                // The color resource is looked up again each time the span is drawn, so colorRes
                // must be a color resource id.
                textPaint.setColor(context.getResources().getColor(colorRes));
            }
        };
        ClickableSpan clickableSpan2 = new ClickableSpan() {
            @Override
            public void onClick(View textView) {
                Log.d("LinkSpan", logText);
                Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("http://www.company.example"));
                context.startActivity(intent);
            }

            @Override
            public void updateDrawState(TextPaint textPaint) {
                super.updateDrawState(textPaint);
                textPaint.setUnderlineText(true);
                textPaint.setColor(context.getResources().getColor(colorRes));
            }
        };
        // The link runs from the first "terms" to the end of the last "conditions" (+10 is the
        // length of "conditions"). If either word is missing, a -1 index is passed to setSpan.
        ss.setSpan(clickableSpan1, ss.toString().indexOf("terms"), ss.toString().lastIndexOf("conditions")+10, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        ss.setSpan(clickableSpan2, ss.toString().indexOf("https"), ss.toString().lastIndexOf("com")+4, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        return ss;
    }
}
