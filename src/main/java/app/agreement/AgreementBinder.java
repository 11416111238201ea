/*
 * Fills the agreement area of the wrapped Activity: the first text view gets styled, clickable
 * agreement text from ClickableTextBuilder, and the second gets the promotion email label from the
 * merchant settings in GlobalState. The wrapped context must be an Activity whose content view
 * already holds both views.
 */
package app.agreement;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.os.Bundle;
import android.text.SpannableString;
import android.text.TextPaint;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.view.View;
import android.widget.TextView;

import com.zaldalor.custom.GlobalState;
import com.zaldalor.quesada.R;

import app.util.ClickableTextBuilder;

public class AgreementBinder extends ContextWrapper {
    /**
     * Constructor for a ContextWrapper.
     *
     * @param base The context to be wrapped like an Activity
     */
    public AgreementBinder(Context base) {
        super(base);
    }

    /**
     * The bundle is accepted but not read, and both views must already be in the layout, so call
     * this after the content view is set.
     */
    public void applyInitialRule(Bundle bundle) {
        // The cast fails with a ClassCastException when the wrapped context is not an Activity.
        Activity activity = (Activity) getBaseContext();

        TextView textView = (TextView) activity.findViewById(R.id.activity_setup_password_agreement);
        TextView txtPromotionEmailLabel = (TextView) activity.findViewById(R.id.activity_setup_password_agreement2);

        SpannableString styledText = new ClickableTextBuilder().clickableSpannableText(activity, R.string.activity_register_user_agreement_text,
                "Sample Perks",  "Sample", R.color.primary);

        // These spans are built but never attached to the text
        ClickableSpan termsClickableSpan = new ClickableSpan() {
            @Override
            public void updateDrawState(TextPaint ds) { // override updateDrawState
                super.updateDrawState(ds);
                ds.setUnderlineText(false); // set to false to remove underline
            }

            @Override
            public void onClick(View widget) {
            }
        };

        ClickableSpan privacyClickableSpan = new ClickableSpan() {
            @Override
            public void updateDrawState(TextPaint ds) { // override updateDrawState
                super.updateDrawState(ds);
                ds.setUnderlineText(false); // set to false to remove underline
            }

            @Override
            public void onClick(View widget) {
            }
        };

        textView.setText(styledText);
        // Without LinkMovementMethod, the clickable spans in the styled text are drawn but do not
        // react to taps.
        textView.setMovementMethod(LinkMovementMethod.getInstance());
        // The label is read from the merchant settings at call time, so later changes to those
        // settings need another call.
        txtPromotionEmailLabel.setText(GlobalState.instance.getMerchantSetting().getPromotion_email_label());
    }
}
