/*
 * Signs in a user whose email arrives in a RegistrationRequest passed as the "ticket" extra, so
 * only the password is asked for. Local checks run before submitLogin, which needs a network and
 * sends an EmailLoginRequest through the presenter. The presenter answers through the LoginView
 * callbacks here, which drive the loading dialog, error text and navigation. On success,
 * loginSuccess saves the user in GlobalState and opens a promotion, profile, verification or
 * drawer screen; only the drawer path fetches the push token first, through finishLoginWithToken.
 */
package com.zaldalor.Login.EmailLogin;

import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.KeyEvent;
import android.view.MenuItem;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.Toolbar;

import app.dialog.LoadingDialog;
import app.firebase.TokenRegistrar;
import app.firebase.TokenRegistrarImpl;
import app.login.EmailLoginPresenter;
import app.login.EmailLoginPresenterImpl;
import app.ui.callback.LoginView;
import app.navigation.AuthNavigator;
import app.payload.DeviceInfoRequest;
import app.request2.RequestType;
import app.util.ApplicationIdHelper;
import app.util.ClickableTextBuilder;
import app.util.NetworkChecker;
import app.util.PushSettingJsonConverter;
import validation.PhoneValidator;
import app.web.FirebaseSuccessListener;

import com.google.android.material.textfield.TextInputLayout;
import com.google.android.gms.tasks.Task;
import com.google.firebase.messaging.FirebaseMessaging;
import com.google.gson.Gson;
import com.zaldalor.Login.EmailLogin.Model.EmailLoginRequest;
import com.zaldalor.Promotion.BusinessPromotionDetailActivity;
import com.zaldalor.Verification.VerificationActivity;
import com.zaldalor.activity.BaseActivity;
import com.zaldalor.activity.DrawerActivity;
import com.zaldalor.custom.ErrorClearingWatcher;
import com.zaldalor.custom.GlobalState;
import com.zaldalor.pojo.ApiStatus;
import com.zaldalor.pojo.ClientModule;
import com.zaldalor.pojo.PushSetting;
import com.zaldalor.pojo.RegistrationRequest;
import com.zaldalor.pojo.SimpleStringHolder;
import com.zaldalor.pojo.UserAccount;
import com.zaldalor.profile.ProfileActivity;
import com.zaldalor.quesada.R;

import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class EmailLoginActivity extends BaseActivity implements LoginView,
        View.OnClickListener, View.OnTouchListener, TextView.OnEditorActionListener, FirebaseSuccessListener {

    /**
     * Built in onCreate with this activity as its view; it gets login requests and reports back
     * through the LoginView callbacks, and onPause is forwarded to it.
     */
    private EmailLoginPresenter loginPresenter;

    private EditText passwordEditText;

    /**
     * Holds the one dialog on screen; showProgress replaces it and dismissProgress closes it, and
     * it stays null until the first showProgress.
     */
    private LoadingDialog progressDialog;
    /**
     * Read from the "ticket" extra in onCreate. It supplies the email shown, the user id sent with
     * the password, and the object passed to forgot password.
     */
    private RegistrationRequest loginTicket;
    /**
     * Sends the fresh push token, with the user's auth key and contact id, once the token fetch
     * succeeds.
     */
    private TokenRegistrar pushTokenRegistrar;
    /**
     * Shows both local validation errors and the server message from userNotFound, and it gets an
     * ErrorClearingWatcher in onCreate.
     */
    private TextInputLayout passwordLayout;

    /**
     * Runs when the push token fetch completes. On failure it logs and skips token registration.
     * On success it stores the token. Either way it stores the settings and navigates.
     */
    private void finishLoginWithToken(GlobalState globalState, UserAccount userInfo, List<PushSetting> pushSettings, List<ClientModule> clientModules, Intent intent, Task<String> task) {
        if (!task.isSuccessful()) {
            Log.w("errorFCM", "getInstanceId failed", task.getException());
        } else {
            String token = task.getResult();
            // The token goes into GlobalState before it is sent to the server, so it stays stored
            // even if registration fails later.
            globalState.setDeviceToken(token, 1);
            // Auth key and contact id come from the account that the login just returned, not from
            // the ticket.
            pushTokenRegistrar.registerToken(new DeviceInfoRequest(userInfo.getAuth_key(), userInfo.getContact_id(), token, "Android", "269"));
        }
        // The push settings are flattened to a string by PushSettingJsonConverter before storing,
        // while the module list is stored as is.
        globalState.setUserPushNotificationSettings(new PushSettingJsonConverter().getPushSettingString(pushSettings), 1);
        globalState.setModuleSetting(clientModules, true);

        if (intent != null) {
            // NEW_TASK with CLEAR_TASK makes the drawer the root of a fresh task, so Back cannot
            // return to this login screen.
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        }

        startActivity(intent);
    }


    /**
     * The network check comes first, so with no connection the user only sees a toast, even with
     * an empty password.
     */
    private void submitLogin() {
        NetworkChecker networkChecker = new NetworkChecker(this);
        if (networkChecker.isNetworkAvailable()) {
            // Repeats the empty check because the keyboard send action reaches this method without
            // going through onClick's checks.
            if (passwordEditText.getText().toString().isEmpty()) {
                passwordLayout.setError("Password is missing");
            } else {
                // Only the password and the ticket's user id are sent; the read-only email field
                // is not part of the request.
                loginPresenter.request(new EmailLoginRequest(passwordEditText.getText().toString(), loginTicket.getUser_id()));
            }
        } else {
            Toast.makeText(getApplicationContext(), getResources().getString(R.string.no_active_network_text), Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    public void dismissProgress(RequestType requestType) {
        // The null check covers a dismiss that arrives before any showProgress has made a dialog.
        if (progressDialog != null) {
            progressDialog.dismiss();
        }
    }

    @Override
    public void loginSuccess(UserAccount userInfo, List<PushSetting> pushSettings, List<ClientModule> clientModules) {

        // The promotion route is taken whenever the launching intent carries a "promotion_id"
        // extra, even before the phone checks below.
        if (getIntent().getStringExtra("promotion_id") != null) {
            Intent intent = new Intent(this, BusinessPromotionDetailActivity.class);
            String jsonUserinfo = new Gson().toJson(userInfo);
            // User info is saved as Gson JSON in GlobalState on both routes before the next screen
            // starts.
            GlobalState.instance.setValidUserInfo(jsonUserinfo, 1);
            try {
                String promotionIdExtra = getIntent().getStringExtra("promotion_id");
                // The extra must be a JSON object string; for example {"promotion_id":"42"} gives
                // promotionId "42". If parsing fails, the detail screen still starts, without
                // either extra.
                JSONObject jsonObject = new JSONObject(promotionIdExtra);
                intent.putExtra("received_from_push", true);
                String promotionId = jsonObject.getString("promotion_id");
                // The holder takes the promotion id, contact id and auth key in that order.
                intent.putExtra("IndividualPromotionRequest", new SimpleStringHolder(promotionId,
                        userInfo.getContact_id(), userInfo.getAuth_key())
                );
            } catch (JSONException e) {
                e.printStackTrace();
            }
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
            startActivity(intent);
        } else {

            final Intent intent = new Intent(this, DrawerActivity.class);
            String jsonUserinfo = new Gson().toJson(userInfo);
            GlobalState.instance.setValidUserInfo(jsonUserinfo, 1);
            // Push notifications are turned on only in this non-promotion route.
            GlobalState.instance.setPushSettingEnabled(true);

            // If contact has no phone, redirect to update profile
            if (userInfo.getHas_phone().equals("false")) {
                // Reached only when has_phone is exactly the string "false". The profile screen
                // opens without clearing flags, so this login screen stays on the back stack.
                Intent profileIntent = new Intent(this, ProfileActivity.class);
                profileIntent.putExtra("isFor", "verification");
                startActivity(profileIntent);
                // else if phone not verified redirect to verification screen
            } else if (userInfo.getPhone_confirmed().equals("false")) {
                // A present but unconfirmed phone goes to verification, and the task is cleared so
                // Back does not return here.
                Intent verificationIntent = new Intent(this, VerificationActivity.class);
                verificationIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                startActivity(verificationIntent);
            } else {
                // Only a user with a confirmed phone reaches the drawer, and only after the token
                // fetch in finishLoginWithToken.
                final GlobalState globalState = GlobalState.instance;

                // Only the fully verified path waits for the push token. The drawer opens from the
                // callback, whether or not the fetch succeeds.
                FirebaseMessaging.getInstance().getToken().addOnCompleteListener(task ->
                        finishLoginWithToken(globalState, userInfo, pushSettings, clientModules, intent, task));
            }
        }

    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }

    @Override
    public void onClick(View v) {
        // Tapping the password field clears its error, and the login button validates before
        // submitting.
        switch (v.getId()) {
            case R.id.activity_email_login_password_edittext:
                passwordLayout.setError(null);
                break;
            case R.id.activity_email_login_login_button:
                // Checks run in order, and the first one that fails sets the error: empty, then
                // shorter than 6 characters, then containing whitespace. For example, "abc" fails
                // the length check, and "abc 12" passes length but fails the whitespace check.
                if (passwordEditText.getText().toString().length() == 0) {
                    passwordLayout.setError(ClickableTextBuilder.getItalic(getResources().getString(R.string.validator_password_missing)));
                } else if (passwordEditText.getText().toString().length() < 6) {
                    passwordLayout.setError(ClickableTextBuilder.getItalic(getResources().getString(R.string.pwd_not_valid)));
                } else if (new PhoneValidator().hasWhiteSpace(passwordEditText.getText().toString())) {
                    passwordLayout.setError(ClickableTextBuilder.getItalic(getResources().getString(R.string.validator_password_invalid_white_space)));
                } else {
                    submitLogin();
                }
                break;
            case R.id.activity_email_login_forgot_password_text:

                // This changes the shared ticket itself, so registration type 1 stays set if the
                // user comes back and logs in.
                loginTicket.setRegistration_type(1);
                AuthNavigator navigator = new AuthNavigator(this, loginTicket);
                navigator.openForgotPassword();
                break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_email_login);

        //Initialize View
        Toolbar toolbar = findViewById(R.id.toolbar);
        AppCompatTextView toolbarTitle = toolbar.findViewById(R.id.title_toolbar);
        setSupportActionBar(toolbar);
        // The default title is cleared so that only the custom title view set to "Sign In" shows.
        getSupportActionBar().setTitle(null);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        // Show back button
        int appID = new ApplicationIdHelper(this).getApplicationId();
        // App ids 1, 2, 10 and 11 get ic_arrow_back, and any other id gets ic_back_thestand.
        if (appID == 1 ||
                appID == 2 ||
                appID == 10 ||
                appID == 11) {
            getSupportActionBar().setHomeAsUpIndicator(R.drawable.ic_arrow_back);
        } else {
            getSupportActionBar().setHomeAsUpIndicator(R.drawable.ic_back_thestand);
        }
        toolbarTitle.setText("Sign In");
        // If the "ticket" extra is missing, this is null and the setText of the email below
        // throws.
        loginTicket = (RegistrationRequest) getIntent().getSerializableExtra("ticket");

        ScrollView parentScrollLayout = this.findViewById(R.id.activity_email_login_parent_scroll_layout);
        parentScrollLayout.setVerticalScrollBarEnabled(false);

        LinearLayout parentLayout = this.findViewById(R.id.activity_email_login_parent_layout);
        // Touching empty layout space hides the keyboard through onTouch.
        parentLayout.setOnTouchListener(this);

        EditText emailEditText = this.findViewById(R.id.activity_email_login_email_edittext);

        passwordEditText = this.findViewById(R.id.activity_email_login_password_edittext);
        // Lets the keyboard send action submit the login through onEditorAction.
        passwordEditText.setOnEditorActionListener(this);
        passwordEditText.setOnClickListener(this);
        TextView forgotPasswordText = this.findViewById(R.id.activity_email_login_forgot_password_text);
        passwordLayout = findViewById(R.id.password_text_layout);

        forgotPasswordText.setOnClickListener(this);

        Button loginButton = this.findViewById(R.id.activity_email_login_login_button);
        loginButton.setOnClickListener(this);

        passwordEditText.addTextChangedListener(new ErrorClearingWatcher(passwordLayout));

        // The email is shown from the ticket and locked, since the request identifies the user by
        // the ticket's user id.
        emailEditText.setText(loginTicket.getEmail());
        emailEditText.setFocusableInTouchMode(false);
        emailEditText.setEnabled(false);

        loginPresenter = new EmailLoginPresenterImpl(this);

        // Used only by finishLoginWithToken after a successful token fetch.
        pushTokenRegistrar = new TokenRegistrarImpl(this);
    }


    @Override
    public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
        // The send action goes straight to submitLogin, which checks only for an empty password
        // and skips onClick's length and whitespace checks.
        if (actionId == EditorInfo.IME_ACTION_SEND) {
            submitLogin();
        }
        // Returning false leaves the action unconsumed, so default editor handling still runs.
        return false;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The toolbar up arrow acts the same as the system Back button.
        if (item.getItemId() == android.R.id.home) {
            onBackPressed();
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onPause() {
        super.onPause();
        loginPresenter.onScreenPause();
    }

    @Override
    public void onServerNetworkIssue(RequestType requestType, ApiStatus simpleStatus) {
        // The server's message is shown as a toast whatever the request type.
        Toast.makeText(getApplicationContext(), simpleStatus.getMessage(), Toast.LENGTH_SHORT).show();
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        // Hides the soft keyboard from whichever view has focus, and returning true consumes the
        // touch.
        InputMethodManager imm = (InputMethodManager) this.getSystemService(INPUT_METHOD_SERVICE);

        if (getCurrentFocus() != null && imm != null) {
            imm.hideSoftInputFromWindow(getCurrentFocus().getWindowToken(), 0);
        }
        v.clearFocus();
        return true;
    }

    @Override
    public void showProgress(RequestType requestType) {
        // Dismissing the old dialog first keeps repeated showProgress calls from stacking dialogs.
        if (progressDialog != null) {
            progressDialog.dismiss();
        }
        progressDialog = new LoadingDialog(this);
        progressDialog.show();
    }

    @Override
    public void userNotFound(ApiStatus status) {
        // The server's message is shown in italics under the password field, where local errors
        // also appear.
        passwordLayout.setError(ClickableTextBuilder.getItalic(status.getMessage()));

    }

    @Override
    public void onFirebaseSuccess(ApiStatus message) {
    }

}
