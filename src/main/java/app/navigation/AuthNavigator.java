/*
 * Starts one of five sign-in screens from the given activity. Each method goes through the same
 * private open helper, so every screen receives the same RegistrationRequest. Nothing here
 * finishes the calling activity, so it stays on the back stack.
 */
package app.navigation;

import android.app.Activity;
import android.content.Intent;

import com.zaldalor.ForgotPassword.ForgotPasswordActivity;
import com.zaldalor.Login.EmailLogin.EmailLoginActivity;
import com.zaldalor.Login.PhoneLogin.PhoneLoginActivity;
import com.zaldalor.Register.RegisterUserActivity;
import com.zaldalor.SetupPassword.SetupPasswordActivity;
import com.zaldalor.pojo.RegistrationRequest;

/**
 * Opens the sign-in screens, each with the RegistrationRequest as its "ticket" extra.
 */
public class AuthNavigator {

    private final Activity activity;
    private final RegistrationRequest ticket;

    public AuthNavigator(Activity activity, RegistrationRequest ticket) {
        this.activity = activity;
        this.ticket = ticket;
    }

    public void openEmailLogin() {
        open(EmailLoginActivity.class);
    }

    public void openRegistration() {
        open(RegisterUserActivity.class);
    }

    public void openSetupPassword() {
        open(SetupPasswordActivity.class);
    }

    public void openPhoneLogin() {
        open(PhoneLoginActivity.class);
    }

    public void openForgotPassword() {
        open(ForgotPasswordActivity.class);
    }

    /**
     * Each screen gets a fresh Intent carrying the request under the "ticket" key. putExtra
     * accepts the object only as Serializable or Parcelable, so RegistrationRequest is one of
     * these.
     */
    private void open(Class<? extends Activity> screen) {
        Intent intent = new Intent(activity, screen);
        intent.putExtra("ticket", ticket);
        activity.startActivity(intent);
    }
}
