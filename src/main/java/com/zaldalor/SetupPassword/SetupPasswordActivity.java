/*
 * Completes account registration. It reads the RegistrationRequest passed in the launching intent
 * under "ticket", shows a password form whose identity fields are filled in and locked according
 * to the ticket's registration type, and on submit builds a SignUpRequest, checks it with
 * SetupPasswordValidator and sends it through SetupPasswordRequester. The class implements
 * PasswordSetupListener and is passed to that requester. Its callbacks show or hide a loading
 * dialog, report errors as toasts, and on success save the user in GlobalState, register a
 * Firebase push token and show an OkDialog whose OK button opens DrawerActivity. Separately,
 * onCreate starts a location check. The resulting fix is passed to the preferred-store picker, and
 * the chosen store id is kept in storeId for the request.
 */
package com.zaldalor.SetupPassword;

import android.Manifest;
import android.annotation.SuppressLint;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.location.Location;
import android.os.Bundle;
import android.provider.Settings;
import android.util.Log;
import android.view.KeyEvent;
import android.view.Menu;
import android.view.MenuItem;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.Toolbar;
import androidx.core.app.ActivityCompat;

import com.google.android.gms.tasks.Task;
import com.google.android.material.textfield.TextInputLayout;
import com.google.firebase.messaging.FirebaseMessaging;
import com.zaldalor.SearchedStore.Model.RewardStore;
import com.zaldalor.SetupPassword.Model.SignUpRequest;
import com.zaldalor.activity.BaseActivity;
import com.zaldalor.activity.DrawerActivity;
import com.zaldalor.custom.GlobalState;
import com.zaldalor.pojo.ApiStatus;
import com.zaldalor.pojo.ClientModule;
import com.zaldalor.pojo.PushSetting;
import com.zaldalor.pojo.RegistrationRequest;
import com.zaldalor.pojo.UserAccount;
import com.zaldalor.quesada.R;

import app.agreement.InitialRuleCreator;
import countrycode.CountryListener;
import app.dialog.CountryCodeDialog;
import app.dialog.LicenseDialog;
import app.dialog.LoadingDialog;
import app.dialog.OkButtonListener;
import app.dialog.OkDialog;
import app.dialog.PreferredStoreDialog;
import app.firebase.TokenRegistrar;
import app.firebase.TokenRegistrarImpl;
import font.FontLoader;
import json.JsonConverter;
import app.payload.DeviceInfoRequest;
import app.request2.RequestType;
import app.setup.PasswordSetupListener;
import setuppassword.SetupPasswordInteractor;
import setuppassword.SetupPasswordRequester;
import app.store.StorePresenter;
import app.util.ApplicationIdHelper;
import app.util.LanguageHelper;
import app.util.LocationTracker;
import app.util.NetworkChecker;
import app.util.PushSettingJsonConverter;
import app.web.FirebaseSuccessListener;
import country.Country;
import permission.PermissionChecker;
import validation.SetupPasswordValidator;

import java.util.List;

/**
 * The class implements several listener interfaces so that the helpers and dialogs built with
 * `this` (country picker, store picker, OK dialog, token registrar, sign-up requester) report back
 * to this one activity.
 */
public class SetupPasswordActivity extends BaseActivity implements PasswordSetupListener,View.OnClickListener,TextView.OnEditorActionListener,View.OnTouchListener,CompoundButton.OnCheckedChangeListener, CountryListener, FirebaseSuccessListener, StorePresenter, OkButtonListener {

    /**
     * emailPhoneEditText is shared: it holds the email for type 1 tickets and the phone number for
     * type 2 tickets. emailEditText is used as the email source only for type 2 tickets.
     */
    private EditText countryCodeEditText,emailEditText,passwordEditText,retypePasswordEditText,preferredStoreEditText,emailPhoneEditText;

    private Button privacyPolicyButton,termsButton;

    private NetworkChecker networkHelper;

    private LoadingDialog progressDialog;
    private CountryCodeDialog countryPicker;

    /**
     * Read from the intent in onCreate. It must be present, because onCreate and submitSignUp read
     * its registration type without a null check.
     */
    private RegistrationRequest ticket;

    private SetupPasswordInteractor signUpRequester;

    private TextInputLayout emailLayout,passwordLayout,retypePasswordLayout,emailOrPhoneLayout,preferredStoreLayout;

    private TokenRegistrar tokenRegistrar;

    /**
     * Set only by the first agreement checkbox. It is passed to the validator at submit time and
     * is not sent in the request itself.
     */
    private boolean agreementChecked = false ;

    /**
     * Starts true and is pushed into the second checkbox before its listener is attached. Its
     * current value is sent in the SignUpRequest.
     */
    public boolean agreementCheckedSecond = true;
    /**
     * Written by setFont. onCreate declares a local variable with the same name and does not touch
     * this field.
     */
    private int applicationId;

    /**
     * Stays null until the first fix arrives, or for good if GPS or permission is refused. The
     * store picker receives it either way.
     */
    private Location location;

    /**
     * Stays as the empty string, and is sent that way, until the user picks a store in
     * getSelectedPreferStore.
     */
    private String storeId = "";

    private PreferredStoreDialog storePicker;

    /**
     * Set in onSetupPasswordSuccess and forwarded by okButtonClicked to the home screen.
     */
    private UserAccount userInfo;
    private LocationTracker locationTracker;
    private  void onSecondAgreementChanged(CompoundButton buttonView,boolean isChecked) {
        agreementCheckedSecond = isChecked;
    }
    /**
     * There are three outcomes. If location services are off, a dialog offers the settings screen.
     * If both permissions are granted, tracking starts. Otherwise both permissions are requested.
     * It runs again after the permission result and after returning from settings, so the flow
     * continues once the user acts.
     */
    private void checkLocationAndPermission(){
        if (!locationTracker.statusCheck()){
            buildAlertMessageNoGps();
        }else {
            if(PermissionChecker.checkSelfPermission(this,
                    Manifest.permission.ACCESS_FINE_LOCATION)
                    == PackageManager.PERMISSION_GRANTED && PermissionChecker.checkSelfPermission(this,
                    Manifest.permission.ACCESS_COARSE_LOCATION)
                    == PackageManager.PERMISSION_GRANTED){
                // Each fix goes through onLocationReceived, which stops tracking. Only the first
                // fix is kept.
                locationTracker.startLocationTracking((location)  -> {
                    onLocationReceived(location);
                });
            }else {
                // Request code 101 is matched in onRequestPermissionsResult.
                ActivityCompat.requestPermissions(this,
                        new String[]{Manifest.permission.ACCESS_FINE_LOCATION,Manifest.permission.ACCESS_COARSE_LOCATION}, 101);
            }

        }
    }
    /**
     * Keeps the fix and stops updates at once, so location holds a single reading for the store
     * picker.
     */
    private void onLocationReceived(Location location){
        this.location = location;
        locationTracker.removeLocation();
    }
    @Override
    protected void onDestroy() {
        // When a fix was received, tracking was already stopped in onLocationReceived. This branch
        // stops any tracking still running because no fix ever arrived.
        if (location == null) {
            locationTracker.removeLocation();
        }
        super.onDestroy();
    }
    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        switch (requestCode) {
            // Only the first result is checked, which is fine location because of the order in the
            // request array. On a grant the whole check runs again so tracking can start. On a
            // denial location stays null.
            case 101: {
                // If request is cancelled, the result arrays are empty.
                if (grantResults.length > 0 &&
                        grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    checkLocationAndPermission();
                }
                return;
            }
        }
    }

    private void openLocationSettings(DialogInterface dialog, int id) {
        // Request code 1000 makes onActivityResult run the location check again when the user
        // returns from the settings screen.
        startActivityForResult(new Intent(
                Settings.ACTION_LOCATION_SOURCE_SETTINGS), 1000);
    }
    /**
     * The user declined to enable location. The form stays usable, and location remains null.
     */
    private void showLocationUnavailable(DialogInterface dialog, int id) {
        dialog.cancel();
        Toast.makeText(this, getResources().getString(R.string.Current_location_notavailable), Toast.LENGTH_SHORT).show();
    }

    @Override
    @SuppressLint("StringFormatMatches")
    public void onSetupPasswordSuccess(UserAccount userInfo, List<PushSetting> pushSettingList, List<ClientModule> clientModuleList, ApiStatus apiStatus) {
        // Kept so that okButtonClicked can hand the account to the next screen after the dialog is
        // dismissed.
        this.userInfo = userInfo;
        JsonConverter jsonConverter = new JsonConverter();
        String userInfoString = jsonConverter.toJson(userInfo);
        final GlobalState globalState = GlobalState.instance;
        globalState.setValidUserInfo(userInfoString,1);
        globalState.setPushSettingEnabled(true);
        // The token is fetched asynchronously, and the success dialog below is shown without
        // waiting for it. Token registration and push settings are saved whenever the task
        // completes.
        FirebaseMessaging.getInstance().getToken()
                .addOnCompleteListener((task) -> {
                    onPushTokenComplete(globalState,userInfo,pushSettingList,task);
                });

        String stringFormat = String.format(getResources().getString(R.string.registration_successful_message, "Sample Grill"));
        // This activity is the dialog's OkButtonListener, so pressing OK calls okButtonClicked.
        OkDialog okDialog = new OkDialog(this,this);
        okDialog.setupDialog(getResources().getString(R.string.setup_successful), stringFormat, getResources().getString(R.string.OK)).show();
    }
    /**
     * If the token task failed, it only logs and returns. In that case no device token is stored,
     * nothing is registered with the server and no push settings are saved.
     */
    private void onPushTokenComplete(GlobalState globalState,UserAccount userInfo,List<PushSetting> pushSettingList,Task<String> task)  {
        if (!task.isSuccessful()) {
            Log.w("errorFCM", "getInstanceId failed", task.getException());
            return;
        }
        String token = task.getResult();
        globalState.setDeviceToken(token,1);
        // The request carries the user's auth key and contact id from the sign-up response, the
        // FCM token, the platform string "Android" and the same fixed id that the sign-up request
        // sends.
        DeviceInfoRequest deviceInfoRequest = new DeviceInfoRequest
                (userInfo.getAuth_key(),userInfo.getContact_id(),token, "Android",
                        "269");
        tokenRegistrar.registerToken(deviceInfoRequest);
        PushSettingJsonConverter pushSettingJsonConverter = new PushSettingJsonConverter();
        // Push settings from the sign-up response are stored as a string only on this success
        // path.
        String pushSettingString = pushSettingJsonConverter.getPushSettingString(pushSettingList);
        globalState.setUserPushNotificationSettings(pushSettingString,1);
    }

    @Override
    public void onServerNetworkIssue(RequestType requestType, ApiStatus apiStatus) {
        Toast.makeText(getApplicationContext(), "Server/Network Issue", Toast.LENGTH_LONG).show();
    }

    @Override
    public void onInvalidResponse(RequestType requestType, ApiStatus apiStatus) {
        Toast.makeText(getApplicationContext(), apiStatus.getMessage(), Toast.LENGTH_SHORT).show();
    }

    /**
     * Each call closes any earlier dialog, then creates a new one and overwrites the field.
     * dismissProgress closes only the most recent one.
     */
    @Override
    public void showProgress(RequestType requestType) {
        if (progressDialog != null) {
            progressDialog.dismiss();
        }
        progressDialog = new LoadingDialog(this);
        progressDialog.show();
    }

    @Override
    public void dismissProgress(RequestType requestType) {
        // Relies on showProgress having already created progressDialog.
        progressDialog.dismiss();
    }

    @Override
    public void onFirebaseSuccess(ApiStatus apiStatus) {

    }

    /**
     * The order of steps matters. All views must be bound before the ticket switch and before
     * setFont, both of which use them. locationTracker must exist before
     * checkLocationAndPermission, which is why it is created at the end just before the check.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_setup_password);
        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        AppCompatTextView title = (AppCompatTextView) toolbar.findViewById(R.id.title_toolbar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setTitle(null);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        ApplicationIdHelper applicationIdHelper = new ApplicationIdHelper(this);
        int applicationId = applicationIdHelper.getApplicationId();

        // Application ids 1, 2, 10 and 11 get the standard back arrow. Every other id gets the
        // alternative back drawable.
        if (applicationId == 1 || applicationId == 2 || applicationId == 10 || applicationId == 11) {
            getSupportActionBar().setHomeAsUpIndicator(R.drawable.ic_arrow_back);
        }else {
            getSupportActionBar().setHomeAsUpIndicator(R.drawable.ic_back_thestand);
        }


        title.setText(getResources().getString(R.string.activity_setup_password_set_up_password_button_text));

        networkHelper = new NetworkChecker(this);

        storePicker = new PreferredStoreDialog(this,this);

        Intent intent = getIntent();
        ticket = (RegistrationRequest) intent.getSerializableExtra("ticket");

        LinearLayout parentLayout = (LinearLayout) findViewById(R.id.activity_setup_password_parent_layout);
        // Touching the background goes to onTouch, which hides the keyboard.
        parentLayout.setOnTouchListener(this);

        // This finds the same view as emailOrPhoneLayout below. This local is the one whose hint
        // is changed for email tickets.
        TextInputLayout textInputLayout = findViewById(R.id.activity_setup_password_email_or_phone_text_input);

        countryCodeEditText = (EditText) findViewById(R.id.activity_setup_password_country_code_edittext);
        emailPhoneEditText = (EditText) findViewById(R.id.activity_setup_password_email_phone_edittext);
        passwordEditText = (EditText) findViewById(R.id.activity_setup_password_type_password);
        retypePasswordEditText = (EditText) findViewById(R.id.activity_setup_password_retype_password);
        // The keyboard's send action on the retype field goes through onEditorAction and submits
        // the form.
        retypePasswordEditText.setOnEditorActionListener(this);
        emailEditText = (EditText) findViewById(R.id.activity_setup_password_email);
        preferredStoreEditText = (EditText) findViewById(R.id.activity_setup_password_preferred_store_edittext);
        preferredStoreEditText.setOnClickListener(this);

        emailLayout = (TextInputLayout) findViewById(R.id.activity_setup_password_email_layout);
        passwordLayout = (TextInputLayout) findViewById(R.id.activity_setup_password_password_layout);
        retypePasswordLayout = (TextInputLayout) findViewById(R.id.activity_setup_password_retype_password_layout);
        emailOrPhoneLayout = (TextInputLayout) findViewById(R.id.activity_setup_password_email_or_phone_text_input);
        preferredStoreLayout = (TextInputLayout) findViewById(R.id.activity_setup_password_preferred_store_textinputlayout);

        privacyPolicyButton = (Button) findViewById(R.id.privacy_policy);
        privacyPolicyButton.setOnClickListener(this);
        termsButton = (Button) findViewById(R.id.terms_conditions);
        termsButton.setOnClickListener(this);

        CheckBox agreementCheckBox = (CheckBox) findViewById(R.id.activity_setup_password_agreement_checkbox);
        agreementCheckBox.setOnCheckedChangeListener(this);

        CheckBox agreementCheckBox2 = (CheckBox) findViewById(R.id.activity_setup_password_agreement_checkbox2);
        // The checked state is set before the listener is attached, so this initial value does not
        // trigger onSecondAgreementChanged.
        agreementCheckBox2.setChecked(agreementCheckedSecond);
        agreementCheckBox2.setOnCheckedChangeListener((compoundButton, b) -> {
            onSecondAgreementChanged(compoundButton ,b);
        });
        Button signUpButton  = (Button) findViewById(R.id.activity_setup_password_sign_up_button);
        signUpButton.setOnClickListener(this);
        findViewById(R.id.activity_setup_password_agreement_layout2).setVisibility(View.VISIBLE);
        new InitialRuleCreator().createInitialRule(this ,null);
        signUpRequester = new SetupPasswordRequester(this);
        tokenRegistrar = new TokenRegistrarImpl(this);
        // These are LinearLayout rows. The local emailLayout hides the TextInputLayout field of
        // the same name inside onCreate, so the switch below toggles the row, not the input
        // layout.
        LinearLayout emailLayout = findViewById(R.id.email_field);
         LinearLayout countryLayout = findViewById(R.id.country_code_field);

        // Type 1 locks the shared field to the ticket's email. Type 2 locks it to the phone number
        // and shows the separate email row. Any other value leaves the layout as inflated.
        int registrationType = ticket.getRegistration_type();
        switch (registrationType){
            // Email registration shows the email read-only in the shared field and hides both the
            // separate email row and the country row.
            case 1:
                emailPhoneEditText.setHint("Email Address");
                textInputLayout.setHint("Email Address");
                emailPhoneEditText.setText(ticket.getEmail());
                emailPhoneEditText.setFocusable(false);
                emailPhoneEditText.setEnabled(false);
                emailLayout.setVisibility(View.GONE);
                countryLayout.setVisibility(View.GONE);
                break;

            // Phone registration builds the country picker seeded with the ticket's country code.
            // Its getCountries call reports back through defaultCountryCode, which fills
            // countryCodeEditText even though the country row stays hidden.
            case 2:
                emailLayout.setVisibility(View.VISIBLE);
                countryLayout.setVisibility(View.GONE);
                countryPicker = new CountryCodeDialog(this);
                countryPicker.setCountryCode(ticket.getCountry_code());
                countryPicker.setUp(this);
                countryPicker.getCountries(this);

                countryCodeEditText.setOnClickListener(this);
                emailPhoneEditText.setText(ticket.getPhone_no());
                emailPhoneEditText.setFocusable(false);
                emailPhoneEditText.setEnabled(false);
                // A type 2 ticket that already has a non-empty email shows it greyed and locked.
                // Otherwise the user can type an email.
                if (ticket.getEmail() != null && ticket.getEmail().length() > 0) {
                    emailEditText.setText(ticket.getEmail());
                    emailEditText.setFocusable(false);
                    emailEditText.setEnabled(false);
                    emailEditText.setTextColor(getResources().getColor(R.color.greyColor));
                }

            // Case 2 has no break and falls into this default, which only breaks.
            default:
                break;
        }

        // Must run after every layout and edit text above is bound, because setFont sets a
        // typeface on each of them.
        setFont();

        locationTracker = new LocationTracker(this);

        checkLocationAndPermission();
    }
    @Override
    protected void onActivityResult(final int requestCode, final int resultCode, final Intent data) {
        // 1000 is the request code used by openLocationSettings. The check runs again whatever
        // resultCode is, because the result of the settings screen says nothing about GPS state.
        if (requestCode == 1000) {
            Log.d("jordanlocation", "jordan");
            checkLocationAndPermission();
        }
        super.onActivityResult(requestCode, resultCode, data);
    }
    /**
     * The dialog is not cancelable, so the user must choose either to open settings or to continue
     * without location.
     */
    public void buildAlertMessageNoGps() {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setTitle(getResources().getString(R.string.GPS_ALERT_DIALOG_TITLEGEOFENCE))
                .setMessage(getResources().getString(R.string.GPS_ALERT_DIALOG_MESSAGE_FOR_GEOFENCE))
                .setCancelable(false)
                .setPositiveButton(getResources().getString(R.string.action_settings),
                        (dialog, id) -> openLocationSettings(dialog, id))
                .setNegativeButton(getResources().getString(R.string.cancel_button_text),
                        (dialog, id) -> showLocationUnavailable(dialog, id));
        final AlertDialog alert = builder.create();
        alert.show();
    }

   @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Returns true without inflating anything, so the toolbar shows no menu items beyond the
        // home arrow.
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();
        switch (id) {
            case android.R.id.home:
                // The home arrow behaves like the back button. The item is then still passed to
                // super.
                super.onBackPressed();
                break;

            default:
                break;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        // Receives changes from the first agreement checkbox only. The second checkbox has its own
        // lambda listener.
        agreementChecked = isChecked;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.privacy_policy:
                LanguageHelper languageHelper = new LanguageHelper(SetupPasswordActivity.this);
                // Language 1 loads one localized policy page, and any other language loads the
                // other. The terms branch below uses the same rule.
                if (languageHelper.getlanguage()==1 ){
                    LicenseDialog licenseDialog = new LicenseDialog(SetupPasswordActivity.this);
                    licenseDialog.load("https://portal.example/app/privacy-policy/269/1");
                }else{
                    LicenseDialog licenseDialog = new LicenseDialog(SetupPasswordActivity.this);
                    licenseDialog.load("https://portal.example/app/privacy-policy/269/2");
                }
                break;

            case R.id.terms_conditions:
                LanguageHelper languageHelper2 = new LanguageHelper(SetupPasswordActivity.this);
                if (languageHelper2.getlanguage() == 1){
                    LicenseDialog licenseDialog2 = new LicenseDialog(SetupPasswordActivity.this);
                    licenseDialog2.load("https://portal.example/app/terms-and-conditions/269/1");
                }else {
                    LicenseDialog licenseDialog2 = new LicenseDialog(SetupPasswordActivity.this);
                    licenseDialog2.load("https://portal.example/app/terms-and-conditions/269/2");
                }
                break;

            case R.id.activity_setup_password_country_code_edittext:
                // Builds the picker here only if onCreate did not, which happens for tickets other
                // than type 2.
                if (countryPicker == null) {
                    countryPicker = new CountryCodeDialog(this);
                    countryPicker.setUp(this);
                    countryPicker.getCountries(this);
                }
                countryPicker.show();
                break;

            case R.id.activity_setup_password_preferred_store_edittext:
                // Loading the store list needs network. location may still be null here if no fix
                // has arrived.
                if (networkHelper.isNetworkAvailable()){
                    storePicker.showPreferredStoreList(location).show();
                }else {
                    Toast.makeText(this, getResources().getString(R.string.no_active_network_text), Toast.LENGTH_SHORT).show();
                }
                break;

            case R.id.activity_setup_password_sign_up_button:
                submitSignUp();
                break;

            default:
                break;
        }
    }

    @Override
    public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
        // Only the send action submits. Returning false lets the system go on with its default
        // handling of the action.
        if(actionId == EditorInfo.IME_ACTION_SEND){
            submitSignUp();
        }
        return false;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        // Hides the keyboard for whichever view has focus, then consumes the touch by returning
        // true.
        InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        if (getCurrentFocus() != null && imm != null) {
            imm.hideSoftInputFromWindow(getCurrentFocus().getWindowToken(), 0);
        }
        v.clearFocus();
        return true;
    }

    @Override
    public void defaultCountryCode(Country country, boolean domesticOnly, List<Country> countryList) {
        countryCodeEditText.setText(country.getCountry_name()+" +"+country.getPhone_code());
        if (countryList.size() > 1 ){
            countryCodeEditText.setCompoundDrawablesWithIntrinsicBounds(null,null, getResources().getDrawable(R.drawable.drop_down,null),null);
            countryCodeEditText.setOnClickListener(this);
        }
        else {
            countryCodeEditText.setCompoundDrawablesWithIntrinsicBounds(null,null,null,null);
            countryCodeEditText.setEnabled(false);
            countryCodeEditText.setFocusable(false);
            countryCodeEditText.setTextColor(getResources().getColor(R.color.greyColor));
            countryCodeEditText.setFocusableInTouchMode(false);
        }
        countryPicker.dismiss();
    }

    @Override
    public void selectedCountryCode(Country country) {
        // Same "name +code" format as the default. The picker is closed after the choice.
        countryCodeEditText.setText(country.getCountry_name()+" +"+country.getPhone_code());
        countryPicker.dismiss();
    }

    /**
     * Checks the network first, then builds the request, validates it and sends it only if
     * validation passes. With no network, it shows a toast and builds nothing.
     */
    private void submitSignUp() {
        NetworkChecker networkChecker = new NetworkChecker(getApplicationContext());
        if (networkChecker.isNetworkAvailable()) {
            // Phone tickets (type 2) send the shared field as the phone and the email row as the
            // email; others send the shared field as the email. storeId is "" if no store was picked.
            SignUpRequest signUpRequest = new SignUpRequest(passwordEditText.getText().toString(), ticket.getRegistration_type() == 2 ? emailPhoneEditText.getText().toString() : null, ticket.getUser_id(), agreementCheckedSecond, ticket.getRegistration_type() == 2 ? emailEditText.getText().toString() : emailPhoneEditText.getText().toString(),storeId, "269", new LanguageHelper(this).getlanguage());


            // Only phone tickets (type 2) ask the validator for the extra validation.
            boolean needValidation = false;
            if (ticket.getRegistration_type() == 2) {
                needValidation = true;
            }

            SetupPasswordValidator signUpValidator = new SetupPasswordValidator(this);
            // The retype text and the first agreement flag go to the validator alongside the
            // request but are not part of it. A false result sends nothing.
            if (signUpValidator.validate(signUpRequest, retypePasswordEditText.getText().toString(), agreementChecked, needValidation)) {
                signUpRequester.request(signUpRequest);
            }

        } else {
            Toast.makeText(getApplicationContext(), getResources().getString(R.string.no_active_network_text), Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    public void getSelectedPreferStore(RewardStore rewardStore) {
        preferredStoreEditText.setText(rewardStore.getStore_name());
        storeId = rewardStore.getStore_id();
        storePicker.dismiss();
    }

    /**
     * Application id 1 and id 2 each get their own font family, and every other id gets the
     * default family. In each case the five input layouts get the bold or semibold face and the
     * five edit texts get the regular face. countryCodeEditText is not given a typeface here.
     */
    public void setFont(){

        ApplicationIdHelper applicationIdHelper = new ApplicationIdHelper(this);
        applicationId = applicationIdHelper.getApplicationId();

        switch (applicationId){
            case 1:
                emailLayout.setTypeface(FontLoader.getFont(this,R.font.montserrat_semibold));
                passwordLayout.setTypeface(FontLoader.getFont(this,R.font.montserrat_semibold));
                retypePasswordLayout.setTypeface(FontLoader.getFont(this,R.font.montserrat_semibold));
                emailOrPhoneLayout.setTypeface(FontLoader.getFont(this,R.font.montserrat_semibold));
                preferredStoreLayout.setTypeface(FontLoader.getFont(this,R.font.montserrat_semibold));

                passwordEditText.setTypeface(FontLoader.getFont(this,R.font.montserrat_regular));
                emailPhoneEditText.setTypeface(FontLoader.getFont(this,R.font.montserrat_regular));
                retypePasswordEditText.setTypeface(FontLoader.getFont(this,R.font.montserrat_regular));
                emailEditText.setTypeface(FontLoader.getFont(this,R.font.montserrat_regular));
                preferredStoreEditText.setTypeface(FontLoader.getFont(this,R.font.montserrat_regular));
                break;

            case 2:
                emailLayout.setTypeface(FontLoader.getFont(this,R.font.proximanova_semibold));
                passwordLayout.setTypeface(FontLoader.getFont(this,R.font.proximanova_semibold));
                retypePasswordLayout.setTypeface(FontLoader.getFont(this,R.font.proximanova_semibold));
                emailOrPhoneLayout.setTypeface(FontLoader.getFont(this,R.font.proximanova_semibold));
                preferredStoreLayout.setTypeface(FontLoader.getFont(this,R.font.proximanova_semibold));

                passwordEditText.setTypeface(FontLoader.getFont(this,R.font.proximanova_regular));
                emailPhoneEditText.setTypeface(FontLoader.getFont(this,R.font.proximanova_regular));
                retypePasswordEditText.setTypeface(FontLoader.getFont(this,R.font.proximanova_regular));
                emailEditText.setTypeface(FontLoader.getFont(this,R.font.proximanova_regular));
                preferredStoreEditText.setTypeface(FontLoader.getFont(this,R.font.proximanova_regular));
                break;

            default:
                emailLayout.setTypeface(FontLoader.getFont(this,R.font.gothicb));
                passwordLayout.setTypeface(FontLoader.getFont(this,R.font.gothicb));
                retypePasswordLayout.setTypeface(FontLoader.getFont(this,R.font.gothicb));
                emailOrPhoneLayout.setTypeface(FontLoader.getFont(this,R.font.gothicb));
                preferredStoreLayout.setTypeface(FontLoader.getFont(this,R.font.gothicb));

                passwordEditText.setTypeface(FontLoader.getFont(this,R.font.gothic));
                emailPhoneEditText.setTypeface(FontLoader.getFont(this,R.font.gothic));
                retypePasswordEditText.setTypeface(FontLoader.getFont(this,R.font.gothic));
                emailEditText.setTypeface(FontLoader.getFont(this,R.font.gothic));
                preferredStoreEditText.setTypeface(FontLoader.getFont(this,R.font.gothic));
                break;
        }
    }

    @Override
    public void okButtonClicked() {
        // Opens the home screen with the saved account as the "userInfo" extra. NEW_TASK together
        // with CLEAR_TASK removes this activity and the rest of the back stack, so pressing back
        // does not return to the setup form.
        Intent HomeIntent = new Intent(SetupPasswordActivity.this, DrawerActivity.class);
        HomeIntent.putExtra("userInfo", userInfo);
        HomeIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        startActivity(HomeIntent);
    }
}
