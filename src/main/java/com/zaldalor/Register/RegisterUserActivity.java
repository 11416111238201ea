/*
 * Runs a sign-up screen that collects name, email, password, country phone code, mobile number,
 * birthday or birth month, referral code and preferred store, then builds a RegistrationForm,
 * checks it with RegisterValidator and, only if it passes, hands it to the
 * RegisterContactPresenter. onCreate wires the views, applies per-application fonts, reads an
 * optional "ticket" RegistrationRequest and store extras, and starts a location lookup whose fix
 * is later passed to the preferred-store picker. The presenter reports back through the
 * RegisterView callbacks. navigateToHome stores the account and push settings in GlobalState and
 * shows an OkDialog whose OK button opens DrawerActivity on a cleared task. Location permission
 * and settings checks loop back into requestLocation through onRequestPermissionsResult and
 * onActivityResult.
 */
package com.zaldalor.Register;

import android.Manifest;
import android.annotation.SuppressLint;
import android.app.DatePickerDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.location.Location;
import android.os.Bundle;
import android.provider.Settings;
import android.text.InputFilter;
import android.util.Log;
import android.view.KeyEvent;
import android.view.MenuItem;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.Toolbar;
import androidx.core.app.ActivityCompat;

import com.google.android.material.textfield.TextInputLayout;
import com.google.firebase.messaging.FirebaseMessaging;
import com.zaldalor.Register.Model.RegistrationForm;
import com.zaldalor.SearchedStore.Model.RewardStore;
import com.zaldalor.activity.BaseActivity;
import com.zaldalor.activity.DrawerActivity;
import com.zaldalor.activity.PreLoginActivity;
import com.zaldalor.custom.CardNumberWatcher;
import com.zaldalor.custom.ErrorClearingWatcher;
import com.zaldalor.custom.GlobalState;
import com.zaldalor.pojo.ApiStatus;
import com.zaldalor.pojo.ClientModule;
import com.zaldalor.pojo.PushSetting;
import com.zaldalor.pojo.RegistrationRequest;
import com.zaldalor.pojo.UserAccount;
import com.zaldalor.quesada.R;

import app.dialog.CountryCodeDialog;
import app.dialog.LicenseDialog;
import app.dialog.LoadingDialog;
import app.dialog.MonthPickerDialog;
import app.dialog.OkButtonListener;
import app.dialog.OkDialog;
import app.dialog.PreferredStoreDialog;
import app.dialog.WarningPopup;

import app.firebase.TokenRegistrar;
import app.firebase.TokenRegistrarImpl;
import app.payload.DeviceInfoRequest;
import app.register.RegisterValidator;
import app.request2.RequestType;
import app.util.ApplicationIdHelper;
import app.util.LanguageHelper;
import app.util.LocationTracker;
import app.util.NetworkChecker;
import app.util.PhoneFormatter;
import app.util.PushSettingJsonConverter;
import app.web.FirebaseSuccessListener;

import country.Country;
import countrycode.CountryListener;
import permission.PermissionChecker;
import androidx.core.content.res.ResourcesCompat;
import registration.RegisterView;
import register.RegisterContactPresenter;
import register.RegisterContactPresenterImpl;
import register2.RegisterUserLauncher;
import app.store.StorePresenter;
import com.google.gson.Gson;

import java.util.Calendar;
import java.util.List;

/**
 * Implements several listener interfaces so that each widget and dialog can call back into this
 * one object. It acts as the presenter's RegisterView, the CountryCodeDialog's CountryListener,
 * the PreferredStoreDialog's StorePresenter and the OkDialog's OkButtonListener, while onClick and
 * onTouch dispatch on the view id.
 */
public class RegisterUserActivity extends BaseActivity implements View.OnTouchListener, View.OnClickListener, TextView.OnEditorActionListener, CompoundButton.OnCheckedChangeListener, CountryListener, RegisterView, FirebaseSuccessListener, StorePresenter, OkButtonListener {

    /**
     * Set only from the "ticket" extra in onCreate; submitRegistration reads its registration
     * type, so the screen expects to be started with that extra.
     */
    private RegistrationRequest registrationRequest;

    private EditText firstNameEditText;
    private EditText lastNameEditText;
    private EditText emailEditText;
    private EditText passwordEditText;
    private EditText retypePasswordEditText;
    private EditText countryEditText;
    private EditText mobileEditText;
    private EditText birthdayEditText;

    private CountryCodeDialog countryPresenter;
    private LoadingDialog progressDialog;
    private RegisterContactPresenter registrationService;
    private TokenRegistrar referralService;
    /**
     * Null until CountryCodeDialog reports a default or a user choice; submitRegistration then
     * sends an empty country code.
     */
    private Country selectedCountry;
    /**
     * Mirrors the first agreement checkbox through onCheckedChanged; it goes to the validator as a
     * separate argument, not inside the form.
     */
    private boolean agreementChecked = false;
    private TextInputLayout firstNameLayout;
    private TextInputLayout lastNameLayout;
    private TextInputLayout emailLayout;
    private TextInputLayout passwordLayout;
    private TextInputLayout retypePasswordLayout;
    private TextInputLayout mobileLayout;
    private TextInputLayout referralLayout;
    private TextView birthMonthText;

    private String storeName;
    /**
     * Starts empty so the form carries "" when no store is chosen; it is replaced by the
     * "store_id" extra or by a pick in the store dialog.
     */
    private String storeId = "";

    /**
     * Must match the code checked in onRequestPermissionsResult; otherwise a granted permission
     * would never restart tracking.
     */
    private static final int LOCATION_REQUEST_CODE = 101;

    private LocationTracker locationTracker;
    /**
     * Stays null until the first fix arrives, and is handed to the store picker as it is, null
     * included.
     */
    private Location currentLocation;


    /**
     * Looks up and wires every view, so it must run after setContentView and before setFont, which
     * dereferences these fields. Both root layouts get this activity as touch listener, so a tap
     * outside a field hides the keyboard.
     */
    private void initializeView() {
        ((RelativeLayout) findViewById(R.id.activity_register_user_parent_layout)).setOnTouchListener(this);
        ((RelativeLayout) findViewById(R.id.activity_register_user_main_content_layout)).setOnTouchListener(this);

        emailEditText = (EditText) findViewById(R.id.activity_register_user_email_edittext);

        passwordEditText = (EditText) findViewById(R.id.activity_register_user_type_password);

        retypePasswordEditText = (EditText) findViewById(R.id.activity_register_user_retype_password);

        countryEditText = (EditText) findViewById(R.id.activity_register_user_country_edittext);

        mobileEditText = (EditText) findViewById(R.id.activity_register_user_mobile_no);

        preferredStoreEditText = findViewById(R.id.activity_register_preferred_store_edittext);
        birthdayEditText = findViewById(R.id.activity_register_user_birthday_edittext);
        // The store and birthday fields act as buttons: onClick opens a dialog for them instead of
        // taking typed input.
        preferredStoreEditText.setOnClickListener(this);
        birthdayEditText.setOnClickListener(this);

        firstNameEditText = (EditText) findViewById(R.id.activity_register_user_first_name);

        lastNameEditText = (EditText) findViewById(R.id.activity_register_user_last_name);
        emailLayout = findViewById(R.id.activity_register_user_email_text_input);
        passwordLayout = findViewById(R.id.activity_register_user_type_password_text_input);
        retypePasswordLayout = findViewById(R.id.activity_register_user_retype_password_text_input);
        mobileLayout = findViewById(R.id.activity_register_user_mobile_no_text_input);
        firstNameLayout = findViewById(R.id.activity_register_user_first_name_text_input);
        referralLayout = findViewById(R.id.activity_register_user_referral_text_input);
        referralEditText = findViewById(R.id.activity_register_user_referral);
        lastNameLayout = findViewById(R.id.activity_register_user_last_name_text_input);
        privacyPolicyButton = findViewById(R.id.privacy_policy);
        birthMonthText = findViewById(R.id.birthmonth_text);
        privacyPolicyButton.setOnClickListener(this);
        termsButton = findViewById(R.id.terms_conditions);
        termsButton.setOnClickListener(this);
        // Only the last-name field gets an editor-action listener, so the keyboard's send key
        // submits the form from there alone.
        lastNameEditText.setOnEditorActionListener(this);
        CheckBox agreeCheckbox = findViewById(R.id.activity_register_user_agreement_checkbox);
        agreeCheckbox.setOnCheckedChangeListener(this);

        CheckBox agreeCheckbox2 = findViewById(R.id.activity_register_user_agreement_checkbox2);
        // agreementChecked2 starts true, so the second box opens checked. Its inline listener
        // writes only that flag, while the first box goes through the activity's onCheckedChanged.
        agreeCheckbox2.setChecked(agreementChecked2);
        agreeCheckbox2.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
                agreementChecked2 = b;
            }
        });


        findViewById(R.id.activity_register_user_agreement_layout2).setVisibility(View.VISIBLE);
        Button nextButton = (Button) findViewById(R.id.activity_register_user_sign_up_button);
        nextButton.setOnClickListener(this);
        // Both the presenter and the token registrar take this activity as their callback target.
        registrationService = new RegisterContactPresenterImpl(this);

        referralService = new TokenRegistrarImpl(this);

        addTextWatcher();
        // The dialog receives this activity as context and as StorePresenter; a pick comes back
        // through getSelectedPreferStore.
        storePicker = new PreferredStoreDialog(this,this);

        // Caps the raw mobile text at 12 characters, counting any characters the watcher inserts;
        // setFont later installs a new filter array with the same limit.
        mobileEditText.setFilters(new InputFilter[]{new InputFilter.LengthFilter(12)});

    }


    /**
     * Hides the soft keyboard only when some view has focus, since the window token comes from the
     * focused view.
     */
    private void hideKeyboard() {
        InputMethodManager inputManager =
                (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);

        if ((getCurrentFocus() != null) && (inputManager != null)) {
            inputManager.hideSoftInputFromWindow(getCurrentFocus()
                    .getWindowToken(), 0);
        }
    }

    /**
     * Hides the keyboard and clears focus on the touched layout. Returning true consumes the
     * touch, so these layouts do not pass it on.
     */
    @Override
    public boolean onTouch(View v, MotionEvent event) {
        InputMethodManager inputManager =
                (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);

        if ((inputManager != null) && (getCurrentFocus() != null)) {
            inputManager.hideSoftInputFromWindow(getCurrentFocus()
                    .getWindowToken(), 0);
        }
        // This switch has no cases, so the touched view's id does not change what happens.
        switch (v.getId()) {
        }
        v.clearFocus();
        return true;
    }

    /**
     * Called by CountryCodeDialog after getCountries. A country named X with phone code 44 shows
     * as "X +44". With more than one country in the list, the field gets a drop-down icon and
     * opens the dialog on click. With one or none, the field is disabled and unfocusable, so the
     * user cannot change it.
     */
    @Override
    public void defaultCountryCode(Country countryCode, boolean isDefault, List<Country> cutomCountryCodeList) {
        selectedCountry = countryCode;
        if (selectedCountry != null) {
            countryEditText.setText(selectedCountry.getCountry_name() + " +" + selectedCountry.getPhone_code());
        } else {
            countryEditText.setHint("Select");
        }

        if (cutomCountryCodeList.size() > 1) {

            countryEditText.setCompoundDrawablesWithIntrinsicBounds(null, null,
                    getResources().getDrawable(R.drawable.drop_down, null),
                    null);

            countryEditText.setOnClickListener(this);
        } else {
            countryEditText.setCompoundDrawablesWithIntrinsicBounds(null, null,
                    null,
                    null);
            countryEditText.setEnabled(false);
            countryEditText.setFocusable(false);
            countryEditText.setFocusableInTouchMode(false);
        }
    }


    /**
     * Registered only on the first agreement checkbox; the second has its own inline listener.
     */
    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        agreementChecked = isChecked;
    }

    /**
     * The user's pick from the dialog replaces any default country, and the dialog is closed here
     * rather than by itself.
     */
    @Override
    public void selectedCountryCode(Country countryCode) {
        selectedCountry = countryCode;
        countryEditText.setText(selectedCountry.getCountry_name() + " +" + selectedCountry.getPhone_code());
        countryPresenter.dismiss();
    }

    /**
     * Each call builds a new LoadingDialog and overwrites the field, so dismissProgress closes
     * only the most recent one.
     */
    @Override
    public void showProgress(RequestType requestType) {
        progressDialog = new LoadingDialog(this);

        progressDialog.show();
    }

    @Override
    public void dismissProgress(RequestType requestType) {
        if (progressDialog != null) {
            progressDialog.dismiss();
        }
    }

    /**
     * Only this exact server message text opens a WarningPopup; any other text, including a
     * differently worded one, is shown as a short toast.
     */
    @Override
    public void onInvalidResponse(RequestType requestType, ApiStatus status) {
        if (status.getMessage().equals("Phone number already registered to another user")) {
            WarningPopup warningPopup = new WarningPopup(this);
            warningPopup.setUp(status.getMessage());
        } else {
            Toast.makeText(getApplicationContext(), status.getMessage(), Toast.LENGTH_SHORT).show();
        }
    }

    @SuppressLint("StringFormatMatches")
    @Override
    public void navigateToHome(UserAccount userInfo, List<PushSetting> pushSettings, final List<ClientModule> modules) {
        // Everything below waits for the FCM token. If fetching it fails, no token is stored or
        // registered; the user and settings are still stored and the dialog appears.
        FirebaseMessaging.getInstance().getToken().addOnCompleteListener(task -> {
            if (!task.isSuccessful()) {
                Log.w("errorFCM", "getInstanceId failed", task.getException());
            }
            // A failed task leaves deviceToken null, which skips storing and registering the token
            // below.
            String deviceToken = task.isSuccessful() ? task.getResult() : null;
            // The account is serialized with Gson to a JSON string before it is stored in
            // GlobalState.
            String userInfoString = new Gson().toJson(userInfo);
            GlobalState.instance.setValidUserInfo(userInfoString, 1);

            GlobalState.instance.setValidUserInfo(userInfoString, 1);

            GlobalState.instance.setUserPushNotificationSettings(new PushSettingJsonConverter().getPushSettingString(pushSettings),1);

            GlobalState.instance.setModuleSetting(modules, true);

            GlobalState.instance.setPushSettingEnabled(true);

            // Registration needs a token, so without one the server receives no device info at
            // all.
            if (deviceToken != null) {
                GlobalState.instance.setDeviceToken(deviceToken, 1);

                // The request carries the account's auth key and contact id, the token, a platform
                // label and a fixed number that also appears in submitRegistration.
                referralService.registerToken(new DeviceInfoRequest(userInfo.getAuth_key(), userInfo.getContact_id(), deviceToken, "Android", "269"));
            }

            GlobalState.instance.setUserPushNotificationSettings(new PushSettingJsonConverter().getPushSettingString(pushSettings), 1);


            // Fills the placeholder in the string resource with a fixed name.
            String completeMessage = getResources().getString(R.string.registration_successful_message, "Acme Eats");

            // Runs the finished text through String.format again with no arguments, so it must not
            // contain a further specifier that needs an argument; an escape such as %% becomes a
            // single percent sign.
            String thanksMessage = String.format(completeMessage);
            // This activity is passed as the OkButtonListener, so dismissing with OK leads to
            // okButtonClicked.
            new OkDialog(this, this)
                    .setupDialog(getResources().getString(R.string.registration_successful), thanksMessage, getResources().getString(R.string.OK))
                    .show();
        });

    }

    /**
     * Clears the task before opening DrawerActivity, so back from the home screen cannot return to
     * registration.
     */
    @Override
    public void okButtonClicked() {
        Intent navigationIntent = new Intent(this, DrawerActivity.class);
        navigationIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        startActivity(navigationIntent);
        finish();
    }


    /**
     * Public, starts true, and is written only by the second checkbox; it goes into the form
     * itself, unlike agreementChecked.
     */
    public boolean agreementChecked2 = true;


    /**
     * Gives each field one watcher built on that field's TextInputLayout; the mobile watcher also
     * receives the EditText itself. The referral field gets none. This must run after the views
     * are looked up, because it dereferences their fields.
     */
    public void addTextWatcher() {
        emailEditText.addTextChangedListener(new ErrorClearingWatcher(emailLayout));
        passwordEditText.addTextChangedListener(new ErrorClearingWatcher(passwordLayout));
        retypePasswordEditText.addTextChangedListener(new ErrorClearingWatcher(retypePasswordLayout));
        mobileEditText.addTextChangedListener(new CardNumberWatcher(mobileLayout, mobileEditText));
        firstNameEditText.addTextChangedListener(new ErrorClearingWatcher(firstNameLayout));
        lastNameEditText.addTextChangedListener(new ErrorClearingWatcher(lastNameLayout));
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_register_user);
        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        AppCompatTextView title = (AppCompatTextView) toolbar.findViewById(R.id.title_toolbar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setTitle(null);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        // Application ids 1, 2, 10 and 11 use one back arrow; every other id uses the alternative
        // drawable.
        int applicationId = new ApplicationIdHelper(this).getApplicationId();
        if (applicationId == 1 || applicationId == 2 || applicationId == 10 || applicationId == 11) {
            getSupportActionBar().setHomeAsUpIndicator(R.drawable.ic_arrow_back);
        } else {
            getSupportActionBar().setHomeAsUpIndicator(R.drawable.ic_back_thestand);
        }
        title.setText(getResources().getString(R.string.activity_register_user_header));
        // initializeView must come before setFont, because setFont styles the views it looks up.
        initializeView();
        setFont();
        new RegisterUserLauncher().createInitialRule(this, null);
        networkChecker = new NetworkChecker(this);
        // If the ticket already holds a phone code, its country text is shown and no
        // CountryCodeDialog is created, so countryPresenter stays null. Because only
        // defaultCountryCode attaches the click listener, the country field then never opens the
        // dialog. Without a phone code, getCountries loads the list and later calls
        // defaultCountryCode.
        if (getIntent().hasExtra("ticket")) {

            registrationRequest = (RegistrationRequest) getIntent().getSerializableExtra("ticket");
            if (registrationRequest.getPhone_code() != null) {
                countryEditText.setText(registrationRequest.getCountry_name() + " +" + registrationRequest.getPhone_code());
            } else {
                countryPresenter = new CountryCodeDialog(this);
                countryPresenter.setUp(this);
                countryPresenter.getCountries(this);
            }
        }

        // Prefills the preferred store from the caller; a later pick in the store dialog overrides
        // both values.
        if (getIntent().hasExtra("storename")) {
            storeName = getIntent().getStringExtra("storename");
            storeId = getIntent().getStringExtra("store_id");
            preferredStoreEditText.setText(storeName);

        }

        // The tracker needs this activity, which is why it is created here rather than as a field
        // initializer. requestLocation then starts the permission and settings flow.
        locationTracker = new LocationTracker(RegisterUserActivity.this);
        requestLocation();
    }

    /**
     * grantResults[0] answers the first requested permission, fine location. Only a grant restarts
     * requestLocation; a denial leaves currentLocation null without any message.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);

        if (requestCode == LOCATION_REQUEST_CODE) {
            if ((grantResults.length > 0) && (grantResults[0] == PackageManager.PERMISSION_GRANTED)) {
                requestLocation();
            }
        }
    }

    /**
     * Keeps the first fix and stops updates at once, so each requestLocation call yields at most
     * one location.
     */
    private void onLocationReceived(Location location) {
        currentLocation = location;
        locationTracker.removeLocation();
    }

    /**
     * Checks in order: whether location is enabled, then both location permissions. With both
     * granted, tracking starts. If either is missing, both are requested and
     * onRequestPermissionsResult retries. If location is off, the settings dialog is shown and
     * onActivityResult retries on return.
     */
    private void requestLocation() {

        Log.d("jdoelocation", "jdoe1");
        if (locationTracker.statusCheck()) {
            Log.d("jdoelocation", "jdoe2");
            if (PermissionChecker.checkSelfPermission(this, Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED &&
                    PermissionChecker.checkSelfPermission(this, Manifest.permission.ACCESS_COARSE_LOCATION) == PackageManager.PERMISSION_GRANTED)
            {
                Log.d("jdoelocation", "jdoe3");
                locationTracker.startLocationTracking(location -> onLocationReceived(location));
            } else {
                Log.d("jdoelocation", "jdoe4");
                ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION}, LOCATION_REQUEST_CODE);
            }
        } else {
            Log.d("jdoelocation", "jdoe5");
            buildAlertMessageNoGps();
        }
    }


    /**
     * Code 1000 is the settings screen started by openLocationSettings. It rechecks whatever the
     * resultCode, because that screen returns no meaningful result.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (requestCode == 1000) {
            Log.d("jdoelocation", "jdoe");
            requestLocation();
        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    /**
     * setCancelable(false) means only the two buttons close the dialog: Settings leaves for the
     * system screen, and Cancel shows a toast.
     */
    public void buildAlertMessageNoGps() {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setTitle(getResources().getString(R.string.GPS_ALERT_DIALOG_TITLEGEOFENCE))
                .setMessage(getResources().getString(R.string.GPS_ALERT_DIALOG_MESSAGE_FOR_GEOFENCE))
                .setCancelable(false)
                .setPositiveButton(getResources().getString(R.string.action_settings), (dialog, id) -> openLocationSettings(dialog, id))
                .setNegativeButton(getResources().getString(R.string.cancel_button_text), (dialog, id) -> onLocationDialogCancel(dialog, id));
        final AlertDialog alert = builder.create();
        alert.show();
    }

    /**
     * The request code 1000 must stay equal to the one onActivityResult tests; otherwise returning
     * from settings would not retry.
     */
    private void openLocationSettings(final DialogInterface dialog, final int id) {
        Intent intent = new Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS);
        startActivityForResult(intent, 1000);
    }

    /**
     * After cancelling, currentLocation stays null, so the store picker later receives null.
     */
    private void onLocationDialogCancel(final DialogInterface dialog, final int id) {
        dialog.cancel();
        Toast.makeText(RegisterUserActivity.this, getResources().getString(R.string.Current_location_notavailable), Toast.LENGTH_SHORT).show();
    }


    /**
     * Holds the 1-based month from MonthPickerDialog; 0 means none was chosen, and
     * submitRegistration then sends null.
     */
    private int birthMonthIndex = 0;

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.activity_register_preferred_store_edittext:
                // The store list needs the network; currentLocation, possibly null, is passed to
                // the dialog.
                if (networkChecker.isNetworkAvailable()) {
                    storePicker.showPreferredStoreList(currentLocation).show();
                } else {
                    Toast.makeText(this, getResources().getString(R.string.no_active_network_text), Toast.LENGTH_SHORT).show();
                }
                break;
            case R.id.activity_register_user_sign_up_button:

                // Hides the keyboard first, so messages shown during validation are not covered by
                // it.
                hideKeyboard();
                submitRegistration();
                break;
            case R.id.privacy_policy:
                // Language 1 loads the page variant ending in 1; any other language loads the
                // variant ending in 2. Terms and conditions below follow the same rule.
                if (new LanguageHelper(this).getlanguage() == 1) {
                    new LicenseDialog(this).load("https://customer.portal.example/app/privacy-policy/269/1");
                } else {
                    new LicenseDialog(this).load("https://customer.portal.example/app/privacy-policy/269/2");
                }
                break;
            case R.id.terms_conditions:
                if (new LanguageHelper(this).getlanguage() == 1) {
                    new LicenseDialog(this).load("https://customer.portal.example/app/terms-and-conditions/269/1");
                } else {
                    new LicenseDialog(this).load("https://customer.portal.example/app/terms-and-conditions/269/2");
                }
                break;

            case R.id.activity_register_user_country_edittext:
                // This case is reached only when defaultCountryCode has attached the click
                // listener, which also means countryPresenter was created.
                countryPresenter.show();
                break;

            case R.id.activity_register_user_birthday_edittext:
                // Application ids 1, 10 and 11 collect a full date; every other id collects only a
                // birth month. The two pickers fill different fields.
                applicationId = new ApplicationIdHelper(this).getApplicationId();
                if (applicationId == 1 || applicationId == 10 || applicationId == 11) {
                    final Calendar c = Calendar.getInstance();
                    int year, month, day;

                    // Reopens on the previously chosen date, falling back to today. birthMonth is
                    // stored 1-based, so "3" becomes Calendar month 2, which is March.
                    if (birthYear != null && birthYear.length() > 0) {
                        year = Integer.parseInt(birthYear);
                    } else {
                        year = c.get(Calendar.YEAR);
                    }

                    if (birthMonth != null && birthMonth.length() > 0) {
                        month = Integer.parseInt(birthMonth) - 1;
                    } else {
                        month = c.get(Calendar.MONTH);
                    }

                    if (birthDay != null && birthDay.length() > 0) {
                        day = Integer.parseInt(birthDay);
                    } else {
                        day = c.get(Calendar.DAY_OF_MONTH);
                    }


// Launch Date Picker Dialog
                    DatePickerDialog dpd = new DatePickerDialog(this, (view, year1, monthOfYear, dayOfMonth) -> onDateSet(view, year1, monthOfYear, dayOfMonth), year, month, day);

                    dpd.setCanceledOnTouchOutside(true);
                    dpd.show();

                } else {
                    MonthPickerDialog dialog = new MonthPickerDialog(this, (monthId, monthName) -> onMonthSet(monthId, monthName));
                    dialog.showMonts();
                }


                break;
            default:
                break;
        }
    }

    /**
     * DatePicker months are 0-based, so month index 2 on day 5 of 1990 stores birthMonth "3" and
     * shows "3/5/1990". All three strings are then sent with the form.
     */
    private void onDateSet(DatePicker view, int year, int monthOfYear, int dayOfMonth) {


        birthYear = String.valueOf(year);
        birthMonth = String.valueOf(monthOfYear + 1);
        birthDay = String.valueOf(dayOfMonth);
        Log.d("dateFull", year + "--" + birthMonth + "--" + dayOfMonth);
        birthdayEditText.setText((monthOfYear + 1) + "/" + dayOfMonth + "/" + year);

    }

    /**
     * These stay null until the full date picker is used; in the month-only flow, the form
     * receives nulls for them.
     */
    private String birthYear;
    private String birthMonth;
    private String birthDay;


    /**
     * Does nothing, so leaving the screen after sign-up depends only on the OK dialog and never on
     * this callback.
     */
    @Override
    public void onFirebaseSuccess(ApiStatus response) {

    }


    /**
     * Adds one so that 0 keeps meaning "not chosen"; for example, monthId 0 stores 1. Only the
     * month name is shown in the field.
     */
    private void onMonthSet(int monthId, String monthName) {
        birthdayEditText.setText(monthName);
        birthMonthIndex = monthId + 1;


    }


    /**
     * Returns true for every action, so the keyboard's default handling never runs. Only the send
     * action from the last-name field submits.
     */
    @Override
    public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
        int id = v.getId();
        if (id == R.id.activity_register_user_last_name) {
            if (actionId == EditorInfo.IME_ACTION_SEND) {
                submitRegistration();
            }
            return true;
        }
        return true;
    }

    /**
     * Builds the form from the current fields. The country code is empty without a selection,
     * first and last names are trimmed while email and password are not, and the mobile number is
     * reduced to digits by PhoneFormatter. The validator also receives the ticket's registration
     * type, the retyped password and the first agreement flag. The presenter request is sent only
     * when validation returns true.
     */
    private void submitRegistration() {
Log.d("jdoesignup","insideR");
        RegistrationForm registrationForm = new RegistrationForm(selectedCountry != null ? selectedCountry.getCountry_code() : "", birthDay, birthMonth, birthYear, emailEditText.getText().toString(), firstNameEditText.getText().toString().trim(), "", lastNameEditText.getText().toString().trim(), passwordEditText.getText().toString(), new PhoneFormatter().formatToNumberOnly(mobileEditText.getText().toString()), agreementChecked2, birthMonthIndex != 0 ? String.valueOf(birthMonthIndex) : null, referralEditText.getText().toString(), storeId, "269", new LanguageHelper(this).getlanguage());
        RegisterValidator validator = new RegisterValidator(this);
        Log.d("jdoesignup","insides");
        if (validator.requestValidation(registrationRequest.getRegistration_type(), registrationForm, retypePasswordEditText.getText().toString(), agreementChecked)) {
            registrationService.request(registrationForm);
            Log.d("jdoesignup","insideu");
        }

    }

    private Button privacyPolicyButton;
    private Button termsButton;

    /**
     * Shows the presenter's message as it is, in a short toast.
     */
    @Override
    public void onServerNetworkIssue(RequestType requestType, ApiStatus response) {
        Toast.makeText(getApplicationContext(), response.getMessage(), Toast.LENGTH_SHORT).show();
    }

    /**
     * Written both by setFont and by the birthday click, each time freshly read from
     * ApplicationIdHelper.
     */
    private int applicationId;

    /**
     * super finishes this screen, then PreLoginActivity starts on a cleared task. The toolbar's up
     * arrow is routed here too, so both exits behave the same way.
     */
    @Override
    public void onBackPressed() {
        super.onBackPressed();
        Intent navigationIntent = new Intent(this, PreLoginActivity.class);
        navigationIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        startActivity(navigationIntent);
        finish();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();
        //noinspection SimplifiableIfStatement
        if (id == android.R.id.home) {
            onBackPressed();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    /**
     * Lets the presenter react to the screen pausing, for example while a request is still
     * running.
     */
    @Override
    protected void onPause() {
        super.onPause();
        registrationService.onScreenPause();
    }

    /**
     * Stops location updates before teardown, because a fix arriving afterwards would call back
     * into a destroyed activity.
     */
    @Override
    protected void onDestroy() {
        locationTracker.removeLocation();
        super.onDestroy();
    }

    /**
     * Picks fonts by application id: a semibold or bold face for the input layouts and a regular
     * face for the fields. Ids 1, 10 and 11 share identical styling. Id 2 and every unlisted id
     * also replace the birth-month label text. Each branch reinstalls the 12-character mobile
     * filter, replacing the array set in initializeView.
     */
    public void setFont() {

        applicationId = new ApplicationIdHelper(this).getApplicationId();
        switch (applicationId) {
            case 1:
                mobileEditText.setFilters(new InputFilter[]{new InputFilter.LengthFilter(12)});
                emailLayout.setTypeface(ResourcesCompat.getFont(this, R.font.montserrat_semibold));
                passwordLayout.setTypeface(ResourcesCompat.getFont(this, R.font.montserrat_semibold));
                mobileLayout.setTypeface(ResourcesCompat.getFont(this, R.font.montserrat_semibold));
                retypePasswordLayout.setTypeface(ResourcesCompat.getFont(this, R.font.montserrat_semibold));
                firstNameLayout.setTypeface(ResourcesCompat.getFont(this, R.font.montserrat_semibold));
                lastNameLayout.setTypeface(ResourcesCompat.getFont(this, R.font.montserrat_semibold));
                referralLayout.setTypeface(ResourcesCompat.getFont(this, R.font.montserrat_semibold));
                emailEditText.setTypeface(ResourcesCompat.getFont(this, R.font.montserrat_regular));
                passwordEditText.setTypeface(ResourcesCompat.getFont(this, R.font.montserrat_regular));
                mobileEditText.setTypeface(ResourcesCompat.getFont(this, R.font.montserrat_regular));
                retypePasswordEditText.setTypeface(ResourcesCompat.getFont(this, R.font.montserrat_regular));
                firstNameEditText.setTypeface(ResourcesCompat.getFont(this, R.font.montserrat_regular));
                lastNameEditText.setTypeface(ResourcesCompat.getFont(this, R.font.montserrat_regular));
                referralEditText.setTypeface(ResourcesCompat.getFont(this, R.font.montserrat_regular));
                birthdayEditText.setTypeface(ResourcesCompat.getFont(this, R.font.montserrat_regular));
                preferredStoreEditText.setTypeface(ResourcesCompat.getFont(this, R.font.montserrat_regular));
                break;
            case 2:
                mobileEditText.setFilters(new InputFilter[]{new InputFilter.LengthFilter(12)});
                emailLayout.setTypeface(ResourcesCompat.getFont(this, R.font.proximanova_semibold));
                passwordLayout.setTypeface(ResourcesCompat.getFont(this, R.font.proximanova_semibold));
                mobileLayout.setTypeface(ResourcesCompat.getFont(this, R.font.proximanova_semibold));
                retypePasswordLayout.setTypeface(ResourcesCompat.getFont(this, R.font.proximanova_semibold));
                firstNameLayout.setTypeface(ResourcesCompat.getFont(this, R.font.proximanova_semibold));
                lastNameLayout.setTypeface(ResourcesCompat.getFont(this, R.font.proximanova_semibold));
                referralLayout.setTypeface(ResourcesCompat.getFont(this, R.font.proximanova_semibold));

                emailEditText.setTypeface(ResourcesCompat.getFont(this, R.font.proximanova_regular));
                passwordEditText.setTypeface(ResourcesCompat.getFont(this, R.font.proximanova_regular));
                mobileEditText.setTypeface(ResourcesCompat.getFont(this, R.font.proximanova_regular));
                retypePasswordEditText.setTypeface(ResourcesCompat.getFont(this, R.font.proximanova_regular));
                firstNameEditText.setTypeface(ResourcesCompat.getFont(this, R.font.proximanova_regular));
                lastNameEditText.setTypeface(ResourcesCompat.getFont(this, R.font.proximanova_regular));
                referralEditText.setTypeface(ResourcesCompat.getFont(this, R.font.proximanova_regular));
                birthdayEditText.setTypeface(ResourcesCompat.getFont(this, R.font.proximanova_regular));
                preferredStoreEditText.setTypeface(ResourcesCompat.getFont(this, R.font.proximanova_regular));
                //change for birthdayMonth
                birthMonthText.setText(getResources().getString(R.string.birth_month));
                break;

            case 10:
            case 11:
                mobileEditText.setFilters(new InputFilter[]{new InputFilter.LengthFilter(12)});
                emailLayout.setTypeface(ResourcesCompat.getFont(this, R.font.montserrat_semibold));
                passwordLayout.setTypeface(ResourcesCompat.getFont(this, R.font.montserrat_semibold));
                mobileLayout.setTypeface(ResourcesCompat.getFont(this, R.font.montserrat_semibold));
                retypePasswordLayout.setTypeface(ResourcesCompat.getFont(this, R.font.montserrat_semibold));
                firstNameLayout.setTypeface(ResourcesCompat.getFont(this, R.font.montserrat_semibold));
                lastNameLayout.setTypeface(ResourcesCompat.getFont(this, R.font.montserrat_semibold));
                referralLayout.setTypeface(ResourcesCompat.getFont(this, R.font.montserrat_semibold));
                emailEditText.setTypeface(ResourcesCompat.getFont(this, R.font.montserrat_regular));
                passwordEditText.setTypeface(ResourcesCompat.getFont(this, R.font.montserrat_regular));
                mobileEditText.setTypeface(ResourcesCompat.getFont(this, R.font.montserrat_regular));
                retypePasswordEditText.setTypeface(ResourcesCompat.getFont(this, R.font.montserrat_regular));
                firstNameEditText.setTypeface(ResourcesCompat.getFont(this, R.font.montserrat_regular));
                lastNameEditText.setTypeface(ResourcesCompat.getFont(this, R.font.montserrat_regular));
                referralEditText.setTypeface(ResourcesCompat.getFont(this, R.font.montserrat_regular));
                birthdayEditText.setTypeface(ResourcesCompat.getFont(this, R.font.montserrat_regular));
                preferredStoreEditText.setTypeface(ResourcesCompat.getFont(this, R.font.montserrat_regular));
                break;
            default:
                mobileEditText.setFilters(new InputFilter[]{new InputFilter.LengthFilter(12)});
                emailLayout.setTypeface(ResourcesCompat.getFont(this, R.font.gothicb));
                passwordLayout.setTypeface(ResourcesCompat.getFont(this, R.font.gothicb));
                mobileLayout.setTypeface(ResourcesCompat.getFont(this, R.font.gothicb));
                retypePasswordLayout.setTypeface(ResourcesCompat.getFont(this, R.font.gothicb));
                firstNameLayout.setTypeface(ResourcesCompat.getFont(this, R.font.gothicb));
                lastNameLayout.setTypeface(ResourcesCompat.getFont(this, R.font.gothicb));
                referralLayout.setTypeface(ResourcesCompat.getFont(this, R.font.gothicb));


                emailEditText.setTypeface(ResourcesCompat.getFont(this, R.font.gothic));
                passwordEditText.setTypeface(ResourcesCompat.getFont(this, R.font.gothic));
                mobileEditText.setTypeface(ResourcesCompat.getFont(this, R.font.gothic));
                retypePasswordEditText.setTypeface(ResourcesCompat.getFont(this, R.font.gothic));
                firstNameEditText.setTypeface(ResourcesCompat.getFont(this, R.font.gothic));
                lastNameEditText.setTypeface(ResourcesCompat.getFont(this, R.font.gothic));
                referralEditText.setTypeface(ResourcesCompat.getFont(this, R.font.gothic));
                birthdayEditText.setTypeface(ResourcesCompat.getFont(this, R.font.gothic));
                preferredStoreEditText.setTypeface(ResourcesCompat.getFont(this, R.font.gothic));

                //change for birthdayMonth
                birthMonthText.setText(getResources().getString(R.string.birth_month));
                break;
        }
    }

    /**
     * Has no watcher and is not trimmed when it goes into the form.
     */
    private EditText referralEditText;

    /**
     * A pick from the dialog overrides any store passed in through the intent; the dialog is
     * closed here.
     */
    @Override
    public void getSelectedPreferStore(RewardStore value) {
        preferredStoreEditText.setText(value.getStore_name());
        storeId = value.getStore_id();
        storePicker.dismiss();
    }

    /**
     * Created in onCreate after initializeView; onClick uses it only for the store field.
     */
    private NetworkChecker networkChecker;
    private EditText preferredStoreEditText;
    /**
     * Created in initializeView and reused each time the store field is tapped.
     */
    private PreferredStoreDialog storePicker;


}
