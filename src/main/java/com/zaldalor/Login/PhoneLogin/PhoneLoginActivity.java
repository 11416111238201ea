/*
 * Lets a user whose phone number was already identified finish logging in with a password.
 * onCreate reads a serialized RegistrationRequest "ticket" from the launching intent, shows its
 * phone number read-only, and builds the country picker and a LoginPresenter, which the activity
 * passes itself to as the LoginView for progress, success and error callbacks. The next button
 * runs login(), which checks the password locally before handing a LoginRequest to the presenter.
 * On success the user JSON goes into GlobalState and the app opens either a promotion detail
 * screen or, after the FCM token request completes, the drawer screen, clearing the task stack
 * both times.
 */
package com.zaldalor.Login.PhoneLogin;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.Menu;
import android.view.MenuItem;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.Toolbar;

import com.google.android.material.textfield.TextInputLayout;
import com.google.firebase.messaging.FirebaseMessaging;
import com.zaldalor.Login.PhoneLogin.Model.LoginRequest;
import com.zaldalor.Promotion.BusinessPromotionDetailActivity;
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
import com.zaldalor.quesada.R;

import app.dialog.CountryCodeDialog;
import app.dialog.LoadingDialog;

import app.firebase.TokenRegistrar;
import app.firebase.TokenRegistrarImpl;

import countrycode.CountryListener;

import app.login2.LoginContract;
import app.login2.LoginPresenter;

import app.navigation.AuthNavigator;

import app.payload.DeviceInfoRequest;

import app.request2.RequestType;

import app.ui.callback.LoginView;

import app.util.ApplicationIdHelper;
import app.util.ClickableTextBuilder;
import app.util.LanguageHelper;
import app.util.PhoneFormatter;
import app.util.PushSettingJsonConverter;

import validation.PhoneValidator;

import app.web.FirebaseSuccessListener;

import country.Country;

import androidx.core.content.res.ResourcesCompat;

import org.json.JSONException;
import org.json.JSONObject;

import com.google.gson.Gson;

import com.google.android.gms.tasks.Task;

import java.util.List;

public class PhoneLoginActivity extends BaseActivity implements View.OnClickListener, CountryListener, LoginView, FirebaseSuccessListener, View.OnTouchListener {


    Toolbar toolbar;

    AppCompatTextView titleText;

    private Button nextButton;


    /**
     * Set to a LoginPresenter in onCreate; login() hands it only requests whose password passed
     * the local checks.
     */
    private LoginContract api;

    private TextView forgotPasswordText;

    private EditText phoneNoEditText;

    private EditText passwordEditText;

    private EditText countryCodeEditText;

    /**
     * Built in onCreate, so onClick's rebuild runs only if the reference is still null.
     */
    private CountryCodeDialog countryCodePicker;

    /**
     * Holds at most one loading dialog: showProgress replaces it, while dismissProgress dismisses
     * it but keeps the reference.
     */
    private LoadingDialog progressDialog;



    private TextInputLayout passwordLayout;

    /**
     * Copied from the ticket in onCreate and sent as the login request's user id; the phone number
     * field is never read for login.
     */
    private String userId;

    /**
     * In this class it only receives a typeface in setfont.
     */
    private TextInputLayout emailTextInput;

    /**
     * Must be present in the launching intent, because onCreate calls its getters without a null
     * check.
     */
    private RegistrationRequest ticket;


    /**
     * Created in onCreate with this activity and used only when the FCM token arrives.
     */
    private TokenRegistrar tokenRegistrar;

    /**
     * Runs once the token request completes. On failure it logs, stores no token, and still
     * stores push settings and modules and moves on to the target screen.
     */
    private void onFcmTokenReady(
            GlobalState globalState,
            UserAccount userAccount,
            List<PushSetting> pushSettings,
            List<ClientModule> cm,
            Intent intent,
            Task<String> task
    ) {
        if (!task.isSuccessful()) {
            Log.w("errorFCM", "getInstanceId failed", task.getException());
        } else {
            String token = task.getResult();
            // The token is stored locally before it is registered, so GlobalState holds it even if
            // registration later fails.
            globalState.setDeviceToken(token, 1);

            // Registers the device with the account's auth key and contact id, the new token, the
            // platform name and the same "269" literal that login() sends as the vendor id.
            tokenRegistrar.registerToken(
                    new DeviceInfoRequest(
                            userAccount.getAuth_key(),
                            userAccount.getContact_id(),
                            token,
                            "Android",
                            "269"
                    )
            );
        }

        globalState.setUserPushNotificationSettings(
                new PushSettingJsonConverter().getPushSettingString(pushSettings), 1
        );

        globalState.setModuleSetting(cm, true);

        // NEW_TASK together with CLEAR_TASK makes the target the root of a fresh task, removing
        // this login screen so Back cannot return to it.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        startActivity(intent);
    }

    /**
     * Fills the country field with the default country as "Name +code". A list of more than one
     * country adds a drop-down arrow and opens the picker on click; a list of one or zero
     * countries removes the arrow, disables the field and greys its text, so onClick never reaches
     * the picker.
     */
    @Override
    public void defaultCountryCode(Country country, boolean isDefault, List<Country> countryList) {
        this.countryCodeEditText.setText(country.getCountry_name() + " +" + country.getPhone_code());
        if (countryList.size() > 1) {
            this.countryCodeEditText.setCompoundDrawablesWithIntrinsicBounds(null, null,
                    getResources().getDrawable(R.drawable.drop_down, null), null);
            this.countryCodeEditText.setOnClickListener(this);
        } else {
            this.countryCodeEditText.setCompoundDrawablesWithIntrinsicBounds(null, null, null, null);
            this.countryCodeEditText.setEnabled(false);
            this.countryCodeEditText.setFocusable(false);
            this.countryCodeEditText.setTextColor((getResources().getColor(R.color.greyColor)));
            this.countryCodeEditText.setFocusableInTouchMode(false);
        }
    }

   @Override
public void dismissProgress(RequestType requestType) {
    // The null check covers a dismiss that arrives before any showProgress has created a dialog.
    if (this.progressDialog != null) {
        this.progressDialog.dismiss();
    }
}

    /**
     * The request is built first, from the typed password, the ticket's user id, vendor "269" and
     * the current language id, and its password is then checked in order: empty, shorter than 6
     * characters, containing whitespace. Only the first failing rule sets an error; for example
     * "abc" gets pwd_not_valid and "abc def1" gets the blank-space message. Only a password that
     * passes all three checks reaches the presenter.
     */
    public void login() {

        LoginRequest request = new LoginRequest(this.passwordEditText.getText().toString(), this.userId, "269", new LanguageHelper(this).getlanguage());
        if (request.getPassword().length() == 0) {

            this.passwordLayout.setError(ClickableTextBuilder.getItalic(getResources().getString(R.string.pwd_cannot_be_empty)));
        } else if (request.getPassword().length() < 6) {
            this.passwordLayout.setError(ClickableTextBuilder.getItalic(getResources().getString(R.string.pwd_not_valid)));
        } else if (new PhoneValidator().hasWhiteSpace(request.getPassword())) {
            this.passwordLayout.setError(ClickableTextBuilder.getItalic(getResources().getString(R.string.pwd_cannot_contain_blank_space)));
        } else {
            this.api.request(request);
        }
    }

    @Override
  public void loginSuccess(UserAccount userAccount, List<PushSetting> list, List<ClientModule> list2) {

    // The "promotion_id" extra holds a JSON string whose own "promotion_id" key is the id to open.
    // This branch stores the user JSON but does not fetch the FCM token or store push settings or
    // modules.
    if (getIntent().getStringExtra("promotion_id") != null) {
        Intent intent = new Intent(this, BusinessPromotionDetailActivity.class);
        String json = new Gson().toJson(userAccount);
        GlobalState.instance.setValidUserInfo(json, 1);
        // If the extra is not valid JSON the stack trace is printed and the detail screen still
        // opens, without the push flag or the promotion request.
        try {
            String str = getIntent().getStringExtra("promotion_id");
            if (str != null) {
                JSONObject jSONObject = new JSONObject(str);
                intent.putExtra("received_from_push", true);
                // Bundles the promotion id with the account's contact id and auth key for the
                // detail screen.
                intent.putExtra("IndividualPromotionRequest", new SimpleStringHolder(jSONObject.getString("promotion_id"), userAccount.getContact_id(), userAccount.getAuth_key()));
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        startActivity(intent);
        return;
    }

    // The drawer intent is built now but started only inside onFcmTokenReady, so this method
    // returns before navigation happens.
    Intent intent2 = new Intent(this, DrawerActivity.class);

    String json2 = new Gson().toJson(userAccount);
    GlobalState globalState = GlobalState.instance;

    globalState.setValidUserInfo(json2, 1);
    // Push is marked enabled before the token arrives. Navigation to the drawer waits for the
    // token callback and happens whether or not that request succeeds.
    globalState.setPushSettingEnabled(true);

    // The token request is asynchronous; its listener receives the account, push settings, modules
    // and the drawer intent so that it can finish storing state and navigate.
    FirebaseMessaging.getInstance().getToken()
            .addOnCompleteListener((Task<String> task) ->
                    this.onFcmTokenReady(
                            globalState,
                            userAccount,
                            list,
                            list2,
                            intent2,
                            task
                    )
            );

    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }

    @Override
    public void onClick(View view) {
    switch (view.getId()) {
        case R.id.activity_phone_login_country_code_edittext:
            // Lazy creation mirrors the setup in onCreate: the picker is seeded with the ticket's
            // country code and this activity as listener before it loads countries.
            if (this.countryCodePicker == null) {
                this.countryCodePicker = new CountryCodeDialog(this);
                this.countryCodePicker.setCountryCode(this.ticket.getCountry_code());
                this.countryCodePicker.setUp(this);
                this.countryCodePicker.getCountries(this);
            }
            this.countryCodePicker.show();
            return;
        case R.id.activity_phone_login_forgot_password_text:
            // Forgot-password navigation reuses the same ticket, so the next screen gets the
            // already known phone details.
            new AuthNavigator(this, this.ticket).openForgotPassword();
            return;
        case R.id.activity_phone_login_next_button:
            login();
            return;
        case R.id.activity_phone_login_password_edittext:
            // Clicking the password field clears its error, in addition to the
            // ErrorClearingWatcher that clears it on typing.
            this.passwordLayout.setError(null);
            return;
        default:
            return;
    }
}


    @Override
    @SuppressLint({"ClickableViewAccessibility"})
    protected void onCreate(Bundle bundle) {

        super.onCreate(bundle);

        setContentView(R.layout.activity_phone_login);

        this.toolbar = findViewById(R.id.toolbar);
        this.titleText = this.toolbar.findViewById(R.id.title_toolbar);

        setSupportActionBar(this.toolbar);
        getSupportActionBar().setTitle(null);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        // Application ids 1, 2, 10 and 11 get the ic_arrow_back indicator; every other id gets
        // ic_back_thestand.
        int cid = new ApplicationIdHelper(this).getApplicationId();

        if (cid == 1 ||
                cid == 2 ||
                cid == 10 ||
                cid == 11) {

            getSupportActionBar()
                    .setHomeAsUpIndicator(R.drawable.ic_arrow_back);

        } else {

            getSupportActionBar()
                    .setHomeAsUpIndicator(R.drawable.ic_back_thestand);

        }

        this.titleText.setText(
                getResources().getString(R.string.activity_email_login_login_button_text)
        );

        // Everything below that reads the ticket depends on this extra; without it onCreate throws
        // a NullPointerException.
        this.ticket = (RegistrationRequest) getIntent().getSerializableExtra("ticket");

        tokenRegistrar = new TokenRegistrarImpl(this);

        ((LinearLayout) findViewById(R.id.activity_phone_no_validation_parent_layout))
                .setOnTouchListener(this);

        this.countryCodeEditText = findViewById(R.id.activity_phone_login_country_code_edittext);
        this.countryCodeEditText.setOnClickListener(this);

        this.phoneNoEditText = findViewById(R.id.activity_phone_login_phone_no_edittext);

        this.passwordEditText = findViewById(R.id.activity_phone_login_password_edittext);
        this.passwordEditText.setOnClickListener(this);

        this.forgotPasswordText = findViewById(R.id.activity_phone_login_forgot_password_text);
        this.emailTextInput = findViewById(R.id.activity_phone_login_email_text_input);

        this.forgotPasswordText.setOnClickListener(this);

        this.nextButton = findViewById(R.id.activity_phone_login_next_button);
        this.nextButton.setOnClickListener(this);

        // The number comes from the ticket with dashes added by PhoneFormatter, and the field is
        // then disabled, so the phone number cannot be changed on this screen.
        this.phoneNoEditText.setText(
                new PhoneFormatter().addDash(this.ticket.getPhone_no())
        );

        this.phoneNoEditText.setFocusable(false);
        this.phoneNoEditText.setEnabled(false);

        Bundle bundle2 = new Bundle();
        bundle2.putSerializable("ticket", this.ticket);

        // Looked up before the watcher and setfont, since both use this layout.
        this.passwordLayout =
                findViewById(R.id.activity_phone_password_text_layout);

        this.passwordEditText
                .addTextChangedListener(new ErrorClearingWatcher(this.passwordLayout));

        // Built eagerly with this activity as CountryListener, whose defaultCountryCode and
        // selectedCountryCode callbacks write the country field.
        this.countryCodePicker = new CountryCodeDialog(this);
        this.countryCodePicker.setCountryCode(this.ticket.getCountry_code());
        this.countryCodePicker.setUp(this);
        this.countryCodePicker.getCountries(this);

        this.userId = this.ticket.getUser_id();
        this.api = new LoginPresenter(this);

        // Runs last because it needs passwordLayout, emailTextInput and both edit texts already
        // found.
        setfont();
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater();
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem menuItem) {
        if (menuItem.getItemId() == 16908332) {
            super.onBackPressed();

        }
        return super.onOptionsItemSelected(menuItem);
    }

    @Override
    public void onServerNetworkIssue(RequestType requestType, ApiStatus apiStatus) {
        // Shows the server's message as a short toast; the request type is not used.
        Toast.makeText(getApplicationContext(), apiStatus.getMessage(), Toast.LENGTH_SHORT).show();
    }

    @Override
    public boolean onTouch(View view, MotionEvent event) {
        // Touching the parent layout hides the keyboard and clears focus. Both null checks are
        // needed because getCurrentFocus is null when nothing has focus, and returning true
        // consumes the touch.
        InputMethodManager inputManager = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
        if (!(getCurrentFocus() == null || inputManager == null)) {
            inputManager.hideSoftInputFromWindow(getCurrentFocus().getWindowToken(), 0);
        }
        view.clearFocus();
        return true;
    }

    @Override
    public void selectedCountryCode(Country country) {
        // Uses the same "Name +code" label format as defaultCountryCode, then closes the picker
        // that onCreate created.
        this.countryCodeEditText.setText(country.getCountry_name() + " +" + country.getPhone_code());
        this.countryCodePicker.dismiss();
    }

    /**
     * Application ids 1, 10 and 11 use Montserrat, id 2 uses Proxima Nova, and all others use
     * Gothic. Input layouts get the bold or semibold face and edit texts the regular one. Unlike
     * the back-arrow choice in onCreate, id 2 is handled separately here.
     */
    public void setfont() {
        int appId = new ApplicationIdHelper(this).getApplicationId();
        if (appId == 1 || appId == 10 || appId == 11) {
            this.passwordLayout.setTypeface(ResourcesCompat.getFont(this, R.font.montserrat_semibold));
            this.emailTextInput.setTypeface(ResourcesCompat.getFont(this, R.font.montserrat_semibold));
            this.passwordEditText.setTypeface(ResourcesCompat.getFont(this, R.font.montserrat_regular));
            this.phoneNoEditText.setTypeface(ResourcesCompat.getFont(this, R.font.montserrat_regular));
        } else if (appId == 2) {
            this.passwordLayout.setTypeface(ResourcesCompat.getFont(this, R.font.proximanova_semibold));
            this.emailTextInput.setTypeface(ResourcesCompat.getFont(this, R.font.proximanova_semibold));
            this.passwordEditText.setTypeface(ResourcesCompat.getFont(this, R.font.proximanova_regular));
            this.phoneNoEditText.setTypeface(ResourcesCompat.getFont(this, R.font.proximanova_regular));
        } else {
            this.passwordLayout.setTypeface(ResourcesCompat.getFont(this, R.font.gothicb));
            this.emailTextInput.setTypeface(ResourcesCompat.getFont(this, R.font.gothicb));
            this.passwordEditText.setTypeface(ResourcesCompat.getFont(this, R.font.gothic));
            this.phoneNoEditText.setTypeface(ResourcesCompat.getFont(this, R.font.gothic));
        }
    }

    @Override
    public void showProgress(RequestType requestType) {

    // Each call closes any earlier dialog, then makes a new one and replaces the stored reference.
    if (this.progressDialog != null) {
        this.progressDialog.dismiss();
    }
    this.progressDialog = new LoadingDialog(this);
    this.progressDialog.show();
}

    @Override
    public void userNotFound(ApiStatus apiStatus) {

        // A not-found result appears as an italic error under the password field rather than as a
        // toast.
        passwordLayout.setError(ClickableTextBuilder.getItalic(apiStatus.getMessage()));
    }

    @Override
    public void onFirebaseSuccess(ApiStatus apiStatus) {

    }
}
