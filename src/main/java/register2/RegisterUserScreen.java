/*
 * Prepares the user registration form on an existing Activity: the constructor looks up the email
 * and mobile fields and prefills the mobile number, then applyInitialRule fills the agreement and
 * promotion labels and, when a registration ticket is present, the contact fields.
 */
package register2;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.os.Bundle;
import android.text.SpannableString;
import android.text.method.LinkMovementMethod;
import android.widget.EditText;
import android.widget.TextView;

import com.zaldalor.custom.GlobalState;
import com.zaldalor.pojo.RegistrationRequest;
import com.zaldalor.quesada.R;

import app.util.ClickableTextBuilder;
import app.util.PhoneFormatter;

class RegisterUserScreen extends ContextWrapper {
    private Activity activity;
    private EditText emailField;
    private EditText mobileField;

    RegisterUserScreen(Context base) {
        super(base);
        // The base context must be an Activity, or this cast throws ClassCastException; the fields
        // are then found in that Activity's current layout.
        activity = (Activity) getBaseContext();
        emailField = (EditText) activity.findViewById(R.id.activity_register_user_email_edittext);
        mobileField = (EditText) activity.findViewById(R.id.activity_register_user_mobile_no);
        String phoneNo = activity.getIntent().getStringExtra(
                "phone no");
        mobileField.setText(phoneNo);

    }

    public void applyInitialRule(Bundle savedInstanceState) {
        final String promotionEmailLabel = GlobalState.instance
                .getMerchantSetting().getPromotion_email_label();
        final SpannableString spannableText = new ClickableTextBuilder()
                .clickableSpannableText(activity,
                        R.string.activity_register_user_agreement_text,
                        "Brightleaf", "Brightleaf", R.color.primary);
        final TextView registerUserLabel = (TextView) activity
                .findViewById(R.id.activity_register_user_agreement);

        registerUserLabel.setText(spannableText);
        // LinkMovementMethod lets the clickable spans in the agreement text respond to taps.
        registerUserLabel.setMovementMethod(LinkMovementMethod.getInstance());
        final TextView registerUserLabel2 = (TextView) activity
                .findViewById(R.id.activity_register_user_agreement2);

        registerUserLabel2.setText(promotionEmailLabel);
        RegistrationRequest ticket=(RegistrationRequest) activity.getIntent().getSerializableExtra("ticket");
        // A ticket overrides the "phone no" extra set in the constructor: its phone is shown with
        // dashes, the mobile field is locked against editing and its email is filled in.
        if(ticket!=null)
        {
            mobileField.setText(new PhoneFormatter().addDash(ticket.getPhone_no()));
            mobileField.setFocusableInTouchMode(false);
            mobileField.setEnabled(false);
            emailField.setText(ticket.getEmail());
        }
    }
}
