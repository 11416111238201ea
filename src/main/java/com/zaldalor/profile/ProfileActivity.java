/*
 * Loads the signed-in user's contact record, shows it in an editable profile form, and sends the
 * user's edits back to the server. onCreate decodes the stored user JSON from GlobalState and
 * calls onCreateView, which binds the views and requests the contact record. onUserContactSuccess
 * then fills the form, sets selectedCountry and selectedState, and writes the merged record back
 * to GlobalState. The update button builds a UserAccount from the form and passes it to
 * datepickers or monthpickers, chosen by application id, which validate it and submit a
 * ContactInfoRequest. onEditContactInformationSuccess stores the submitted record. The state, city
 * and update actions read selectedCountry and selectedState, which are first assigned when the
 * contact load succeeds.
 */
package com.zaldalor.profile;

import android.annotation.SuppressLint;
import android.app.DatePickerDialog;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.os.Bundle;
import android.text.InputFilter;
import android.util.Log;
import android.view.MenuItem;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.widget.AppCompatCheckBox;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.RecyclerView;

import com.zaldalor.Interest.Model.BaseRequest;
import com.zaldalor.activity.BaseActivity;
import com.zaldalor.adapter.LanguageAdapter;
import com.zaldalor.custom.CardNumberWatcher;
import com.zaldalor.custom.CustomDivider;
import com.zaldalor.custom.CustomLinearLayoutManager2;
import com.zaldalor.custom.GlobalState;
import com.zaldalor.pojo.ApiStatus;
import com.zaldalor.pojo.UserAccount;
import com.zaldalor.quesada.R;
import com.zaldalor.State.Model.State;

import app.contact.ApiFailureListener;
import app.contact.ApiSuccessListener;
import city.City;
import app.contact.ContactInfoEditor;
import app.contact.ContactInfoEditorImpl;
import contact.ContactInfoRequest;
import countrycode.CountryListener;
import country.Country;
import app.dialog.CityListDialog;
import app.dialog.CountryCodeDialog;
import app.dialog.LoadingDialog;
import app.dialog.MonthPickerDialog;
import app.dialog.OkButtonListener;
import app.dialog.OkDialog;
import app.dialog.StateListDialog;
import app.dialog.StateWarningDialog;
import app.dialog.WarningDialog;
import app.dialog.WarningPopup;
import font.FontLoader;
import app.interest.network.UserContactFetcher;
import app.interest.network.UserContactRequester;
import json.JsonConverter;
import app.location.CitySelectionListener;
import statelistener.CountryCodeListener;
import app.request2.RequestType;
import app.util.ApplicationIdHelper;
import app.util.DateFormatter;
import app.util.LanguageHelper;
import app.util.MonthFormatter;
import app.util.NetworkChecker;
import app.util.PhoneFormatter;
import app.util.SessionLogoutHelper;
import validation.ProfileValidator;

import java.util.Calendar;
import java.util.List;

public class ProfileActivity extends BaseActivity implements ApiSuccessListener, CountryCodeListener, CitySelectionListener, ApiFailureListener, View.OnClickListener, View.OnTouchListener, CountryListener, LanguageListView, LanguageAdapter.LanguageSelectionListener, OkButtonListener {
    /**
     * Created in onCreateView; each picker reports its choice back through getSelectedState,
     * getSelectedCity or the country callbacks.
     */
    private StateListDialog       statePicker;
    private CityListDialog        cityPicker;
    /**
     * Created lazily, either in onUserContactSuccess with the user's country code or on the first
     * click of the country field.
     */
    private CountryCodeDialog     countryPicker;
    private EditText              firstName;
    private EditText              lastName;
    private EditText              email;
    private EditText              phone;
    private EditText              dob;
    private EditText              streetAddress;
    private EditText              apartmentNumber;
    private EditText              buzzerNumber;
    private EditText              country;
    private EditText              state;
    private EditText              city;
    private EditText              zipCode;
    private LoadingDialog         loadingDialog;
    private AppCompatCheckBox     maleCheckBox;
    private AppCompatCheckBox     femaleCheckBox;
    private AppCompatCheckBox     nonBinaryCheckBox;
    private UserContactRequester  interestRequester;
    /**
     * Working copy of the user decoded from GlobalState; server loads and language choices are
     * merged into it, and it supplies the auth key and contact id for every request.
     */
    private UserAccount           userInfo;
    private LinearLayout          noNetworkLayout;
    private LinearLayout          connectionIssueLayout;
    /**
     * Taken from the "isFor" extra; the value "verification" makes the contact load copy the phone
     * flags and show the information layout.
     */
    private String                origin  = "";
    /**
     * Set from the "putBack" extra; while false, both the back button and the toolbar home button
     * do nothing.
     */
    private Boolean               putBackEnabled = false;
    private ContactInfoEditor     addressRequester;
    /**
     * Country code sent with every edit; it is replaced only when the user picks a country whose
     * code differs.
     */
    private Country               selectedCountry;
    /**
     * State sent with every edit; it is reset to empty values when the country changes, and
     * replaced when a state is picked.
     */
    private State                 selectedState;
    private ScrollView            scrollView;
    /**
     * The last record returned by the contact load; it supplies the state, city, country and
     * language names that the pickers restore.
     */
    private UserAccount           savedUserInfo;
    private NetworkChecker        networkUtil;
    /**
     * One-based birth month chosen in the month picker; 0 means nothing was picked, so no month
     * value is set on submit.
     */
    private int                   selectedMonth = 0;
    LinearLayout                  preferredLanguageBlock;
    EditText                      preferredLanguageEdit;
    /**
     * The latest language list response; setSelectedlanguage indexes into it by adapter position.
     */
    private List<Language>        languageLists;
    private LanguageListRequester languageRequester;
    private int                   applicationType;
    private TextView monthText;
    /**
     * Kept as fields, so a value from an earlier submit stays in place if a later submit does not
     * overwrite it.
     */
    String dobFormatted = null,  monthValue = null;
    /**
     * Fallbacks used when the server sends an empty state name or code; both are empty strings
     * here.
     */
    String defaultState = "";
    String defaultStateCode = "";
    /**
     * Built on the first date-of-birth click and reused on later clicks.
     */
    private DatePickerDialog datePickerDialog = null;
    private RelativeLayout informationLayout;
    /**
     * The email held in userInfo just before a submit; it is compared after success to decide
     * whether to show the confirmation dialog.
     */
    private String originalEmail="";
    /**
     * DatePicker months are zero-based, so month index 11 is written as 12. The text takes the
     * form month/day/year without zero padding, and datepickers later splits it on "/".
     */
    private void setDateFromPicker(final DatePicker datePicker, final int year, final int month, final int dayOfMonth) {
        dob.setText((month + 1) + "/" + dayOfMonth + "/" + year);
    }

    /**
     * Shows the month name and stores position + 1, so position 0 becomes 1 and the value 0 is
     * left free to mean "not chosen".
     */
    private void setSelectedMonth(int position, String month) {
        dob.setText(month);
        selectedMonth = position + 1;
    }

    /**
     * Called only when origin is "verification"; the clear_layout button hides it again.
     */
    private void showInformationLayout() {
        informationLayout.setVisibility(View.VISIBLE);
    }

    /**
     * Listener for the OkDialog shown after an email change; it takes no further action.
     */
    @Override
    public void okButtonClicked() {

    }

    /**
     * Shows the languages in a dialog with a RecyclerView list. The adapter receives the dialog,
     * the language field and this activity as its selection listener, and the chosen row comes
     * back through setSelectedlanguage.
     */
    private void showLanguageList(List<Language> languageList) {
        final AlertDialog alertDialog = new AlertDialog.Builder(ProfileActivity.this).setTitle(getResources().getString(R.string.preferred_language)).create();
        View view = View.inflate(ProfileActivity.this, R.layout.dialog_store_list_v2, null);
        final RecyclerView storeListRecyclerView = (RecyclerView) view.findViewById(R.id.dialog_store_list_recyclerview);
        final LanguageAdapter mAdapter = new LanguageAdapter(ProfileActivity.this, languageList, ProfileActivity.this, alertDialog, preferredLanguageEdit);
        storeListRecyclerView.setAdapter(mAdapter);
        final CustomLinearLayoutManager2 mLayoutManager = new CustomLinearLayoutManager2(ProfileActivity.this);
        storeListRecyclerView.setHasFixedSize(true);
        storeListRecyclerView.setLayoutManager(mLayoutManager);
        storeListRecyclerView.setItemAnimator(new DefaultItemAnimator());
        Drawable dividerDrawable;
        // Resources.getDrawable(int, Theme) exists from API 21; older devices use the
        // single-argument overload.
        if (Build.VERSION.SDK_INT >= 21)
            dividerDrawable = getResources().getDrawable(R.drawable.divider, getTheme());
        else
            dividerDrawable = getResources().getDrawable(R.drawable.divider);
        storeListRecyclerView.addItemDecoration(new CustomDivider(dividerDrawable, false, true));
        alertDialog.setView(view);
        alertDialog.show();
    }

    /**
     * Only makes the block visible; nothing here hides it, so when support is off it keeps the
     * visibility set in the layout.
     */
    private void showPreferredLanguage(Boolean enabled) {
        if (enabled) {
            preferredLanguageBlock.setVisibility(View.VISIBLE);
            preferredLanguageEdit.setText(savedUserInfo.getPreferred_language_name());
        }
    }


    /**
     * Submission path for application ids 1, 10 and 11. After validation, the date text is split
     * on "/" into month, day and year, in that order. An empty date leaves all three parts null.
     */
    public void datepickers(final UserAccount userAccount) {
        ProfileValidator profileValidator = new ProfileValidator(this);
        if (profileValidator.requestValidation(userAccount)) {
        String mon = null, day = null, yea = null;
            if (userAccount.getDob() != null && userAccount.getDob().length() > 0) {
                String[] dobValues = userAccount.getDob().split("/");
                mon = dobValues[0];
                day = dobValues[1];
                yea = dobValues[2];
            }
// Day, month and year go into the request in that order. The month-of-birth slot is null, and the
// country and state codes come from the selection fields rather than from userAccount. The
// preferred language id is parsed as an int from userInfo, which setSelectedlanguage may have
// updated.
ContactInfoRequest contactInfoRequest = new ContactInfoRequest(userAccount.getAuth_key(), day, mon, yea, userAccount.getContact_id(), userAccount.getEmail(), userAccount.getFirst_name(), userAccount.getLast_name(),
                    userAccount.getPhone(), userAccount.getGender(), userAccount.getAddress1(), userAccount.getAddress2(), selectedCountry.getCountry_code(), selectedState.getState_code(),
                    userAccount.getCity(), userAccount.getZipcode(), userAccount.getApartment_number(), userAccount.getBuzzer_number(), null, "269",
                    new LanguageHelper(this).getlanguage(), Integer.parseInt(userInfo.getPreferred_language_id()));
          addressRequester.request(contactInfoRequest, userAccount);
        }
    }

    /**
     * Called once the country dialog has its countries. An existing selectedCountry is kept, so a
     * country set by the contact load is not overwritten by the default. The state, city and
     * country texts are restored from savedUserInfo.
     */
    @Override
    public void defaultCountryCode(Country countries, boolean IsDefault, List<Country> countryList) {
        if (countries != null && selectedCountry == null)
            selectedCountry = countries;
        state.setText((savedUserInfo.getState_name() != null && !savedUserInfo.getState_name().isEmpty() ? savedUserInfo.getState_name() : defaultState));
        city.setText(savedUserInfo.getCity());
        country.setText(savedUserInfo.getCountry_name());
        phone.setFocusableInTouchMode(true);
        // A drop-down icon and click handler are added only when there is more than one country to
        // pick from; a single country makes the field inert.
        if (countryList.size() > 1) {
            country.setCompoundDrawablesWithIntrinsicBounds(null, null, getResources().getDrawable(R.drawable.drop_down, null), null);
            country.setOnClickListener(this);
        } else {
            country.setCompoundDrawablesWithIntrinsicBounds(null, null, null, null);
            country.setFocusable(false);
            country.setFocusableInTouchMode(false);
        }
        countryPicker.dismiss();
    }

    @Override
    public void dismissProgress(RequestType requestType) {
        if (loadingDialog != null)
            loadingDialog.dismiss();
    }

    /**
     * Keeps the list for setSelectedlanguage; a null or empty list shows no dialog.
     */
    @Override
    public void getLanguageListSuccess(LanguageListResponse languageListResponse) {
        languageLists = languageListResponse.getLanguageLists();
        if (languageLists != null && languageLists.size() > 0)
            showLanguageList(languageLists);
    }

    /**
     * Only the city name is kept in the form; no city code is stored.
     */
    @Override
    public void getSelectedCity(City selectedCity) {
        city.setText(selectedCity.getCity_name());
        cityPicker.dismiss();
    }

    /**
     * Clears the city, because the city list is looked up by the selected state's code.
     */
    @Override
    public void getSelectedState(State states) {
        this.selectedState = states;
        states.getState_code();
        state.setText(states.getState_name());
        city.setText("");
        statePicker.dismiss();
    }

    /**
     * Submission path for the other application ids. The request carries empty day, month and year
     * strings, and monthValue goes in the month-of-birth slot; all other fields match datepickers.
     */
    public void monthpickers(final UserAccount userAccount){

        ProfileValidator profileValidator = new ProfileValidator(this);
        if (profileValidator.requestValidation(userAccount)) {
            ContactInfoRequest contactInfoRequest = new ContactInfoRequest(userAccount.getAuth_key(), "", "", "", userAccount.getContact_id(), userAccount.getEmail(), userAccount.getFirst_name(), userAccount.getLast_name(),
                    userAccount.getPhone(), userAccount.getGender(), userAccount.getAddress1(), userAccount.getAddress2(), selectedCountry.getCountry_code(), selectedState.getState_code(),
                    userAccount.getCity(), userAccount.getZipcode(), userAccount.getApartment_number(), userAccount.getBuzzer_number(), monthValue, "269", new LanguageHelper(this).getlanguage(), Integer.parseInt(userInfo.getPreferred_language_id()));
            addressRequester.request(contactInfoRequest, userAccount);
        }
    }
    @SuppressLint("NewApi")
    @Override
    public void onActivityResult(final int requestCode, final int resultCode, final Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Request code 100 reloads the contact record; without a network it shows the no-network
        // layout instead.
        switch (requestCode) {
            case 100:
                if (networkUtil.isNetworkAvailable()) {
                    interestRequester.request(new BaseRequest(userInfo.getAuth_key(), userInfo.getContact_id(), "269", new LanguageHelper(this).getlanguage()));
                } else {
                    noNetworkLayout.setVisibility(View.VISIBLE);
                    if (loadingDialog != null)
                        loadingDialog.dismiss();
                }
                break;
        }
    }

    @Override
    public void onAuthFailure() {
        Toast.makeText(this, "Authentication Error", Toast.LENGTH_LONG).show();
        new SessionLogoutHelper(this).clearSession();
    }

    @Override
    public void onBackPressed() {
        if (putBackEnabled)
            super.onBackPressed();
    }

    @Override
    public void onClick(View view) {
        // The three gender checkboxes act as one radio group: each click checks its own box and
        // unchecks the other two.
        switch (view.getId()) {
            case R.id.activity_edit_user_profile_female_radiobutton:
                maleCheckBox.setChecked(false);
                femaleCheckBox.setChecked(true);
                nonBinaryCheckBox.setChecked(false);
                break;
            case R.id.activity_edit_user_profile_male_radiobutton:
                maleCheckBox.setChecked(true);
                femaleCheckBox.setChecked(false);
                nonBinaryCheckBox.setChecked(false);
                break;
            case R.id.activity_edit_user_profile_non_binary_radiobutton:
                maleCheckBox.setChecked(false);
                femaleCheckBox.setChecked(false);
                nonBinaryCheckBox.setChecked(true);
                break;
            case R.id.activity_edit_user_profile_dob:
                 // Application ids 1, 10 and 11 ask for a full date of birth; every other id asks
                 // only for a month.
                 applicationType = new ApplicationIdHelper(this).getApplicationId();
                if (applicationType == 1 || applicationType ==11 || applicationType == 10) {
                    if (datePickerDialog == null) {
                        // The first open starts at today's date; the same dialog instance is
                        // reused afterwards.
                        Calendar c = Calendar.getInstance();
                        int year = c.get(Calendar.YEAR);
                        int month = c.get(Calendar.MONTH);
                        int day = c.get(Calendar.DAY_OF_MONTH);
                        datePickerDialog = new DatePickerDialog(this, (view12, year1, month1, dayOfMonth) -> {
                            setDateFromPicker(view12, year1, month1, dayOfMonth);
                        }, year, month, day);
                    }
                    datePickerDialog.show();
                }else{
                    new MonthPickerDialog(this, (position, month) -> setSelectedMonth(position, month)).showMonts();
                }

                break;
            case R.id.activity_edit_user_profile_country2:
                // Skipped when onUserContactSuccess already built the dialog with the user's
                // country code.
                if (countryPicker == null) {
                    countryPicker = new CountryCodeDialog(this);
                    countryPicker.setUp(this);
                    countryPicker.getCountries(this);
                }
                countryPicker.show();
                break;
            case R.id.activity_edit_user_profile_states2:
                // A country must be shown before states can be listed; the list is fetched using
                // selectedCountry's code.
                if (!country.getText().toString().isEmpty()) {
                    if (networkUtil.isNetworkAvailable())
                        statePicker.showStateList(savedUserInfo, selectedCountry.getCountry_code()).show();
                    else
                        Toast.makeText(this, getResources().getString(R.string.no_active_network_text), Toast.LENGTH_SHORT).show();
                } else
                    new WarningDialog(this).setupWarning().show();
                break;
            case R.id.activity_edit_user_profile_city2:
                // A state must be shown first, because the city list is fetched by selectedState's
                // code.
                if (!state.getText().toString().isEmpty()) {
                    if (networkUtil.isNetworkAvailable())
                        cityPicker.showCityList(selectedState.getState_code(), selectedCountry.getCountry_code()).show();
                    else
                        Toast.makeText(this, getResources().getString(R.string.no_active_network_text), Toast.LENGTH_SHORT).show();
                } else
                    new StateWarningDialog(this).createWarning().show();
                break;
            case R.id.edittext_preferred_language:
                // The response arrives in getLanguageListSuccess, which opens the list dialog.
                languageRequester.requestLanguageList(new LanguageListRequest("269", new LanguageHelper(this).getlanguage()));
                break;

            case R.id.activity_edit_user_profile_update_info_button:
                // Captured before the edit; onEditContactInformationSuccess compares the saved
                // email against it.
                originalEmail = userInfo.getEmail();
                if (networkUtil.isNetworkAvailable()) {
                    InputMethodManager inputMethodManager = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
                    if (getCurrentFocus() != null && inputMethodManager != null) {
                        inputMethodManager.hideSoftInputFromWindow(this.getCurrentFocus().getWindowToken(), 0);
                    }
                    // Gender stays null when no box is checked.
                    String gender = null;
                    if (maleCheckBox.isChecked()) {
                        gender = "male";
                    } else if (femaleCheckBox.isChecked()) {
                        gender = "female";
                    } else if (nonBinaryCheckBox.isChecked()) {
                        gender = "nonBinary";
                    }
                    applicationType = new ApplicationIdHelper(this).getApplicationId();
                    if(applicationType == 1 || applicationType ==11 || applicationType == 10){
                        if(dob.getText().length()>0)
                        {
                            // Text containing "/" came from the date picker and is sent as is. Any
                            // other text is the converted server value shown by
                            // onUserContactSuccess, and DateFormatter turns it back into the
                            // submitted form.
                            if(dob.getText().toString().contains("/")) {
                                dobFormatted = dob.getText().toString();
                            }else {
                                dobFormatted = new DateFormatter(this).changeDateFormatFromAnother(dob.getText().toString());
                                Log.d("kaidate",dobFormatted);
                            }
                        }
                    }else{
                        // If no month was picked in this session, monthValue keeps its previous
                        // value, which is null at first.
                        if(selectedMonth > 0)
                            monthValue = String.valueOf(selectedMonth);
                    }
                    UserAccount userAccount = new UserAccount(streetAddress.getText().toString(),
                            "",
                            userInfo.getAuth_key(),
                            city.getText().toString(),
                            userInfo.getContact_id(),
                            selectedCountry.getCountry_code(),
                            userInfo.getCountry_name(),
                            dobFormatted,
                            monthValue,
                            email.getText().toString(),
                            userInfo.getFax(),
                            firstName.getText().toString().trim(),
                            gender,
                            lastName.getText().toString().trim(),
                            new PhoneFormatter().formatToNumberOnly(phone.getText().toString()),
                            userInfo.getProfile_image(),
                            selectedState.getState_code(),
                            selectedState.getState_name(),
                            userInfo.getTitle(),
                            "269",
                            zipCode.getText().toString(),
                            userInfo.getQrcode_prefix_text(),
                            userInfo.getAccount_confirmed(),
                            userInfo.getPhone_confirmed(),
                            userInfo.getHas_phone(),
                            apartmentNumber.getText().toString(),
                            buzzerNumber.getText().toString(),
                            userInfo.getPreferred_language_id(),
                            userInfo.getPreferred_language_name(),
                            userInfo.getMultiple_language_support());
                    // Applies the same application-id split as the date handling above, so the
                    // date or month path matches what was collected.
                    applicationType = new ApplicationIdHelper(this).getApplicationId();
                    if(applicationType ==1 || applicationType ==11 || applicationType==10){
                        datepickers(userAccount);
                    }else{
                        monthpickers(userAccount);
                    }
                }else {

                    Toast.makeText(this, getResources().getString(R.string.no_active_network_text), Toast.LENGTH_SHORT).show();
                }
                break;
            case R.id.clear_layout:
                // Hides the information layout that the verification origin shows.
                informationLayout.setVisibility(View.GONE);
                break;
            // All three retry controls repeat the initial contact load, showing the loading dialog
            // first.
            case R.id.common_no_network_layout_retry_image:
            case R.id.common_no_network_layout_retry_button:
            case R.id.common_connection_issue_layout_retry_button:
                if (networkUtil.isNetworkAvailable()) {
                    if (loadingDialog != null)
                        loadingDialog.show();
                    interestRequester.request(new BaseRequest(userInfo.getAuth_key(), userInfo.getContact_id(), "269", new LanguageHelper(this).getlanguage()));
                } else
                    Toast.makeText(this, getResources().getString(R.string.no_active_network_text), Toast.LENGTH_SHORT).show();
                break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_profile);
        Toolbar toolbar = findViewById(R.id.toolbar);
        AppCompatTextView toolbarTitle = toolbar.findViewById(R.id.title_toolbar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setTitle(null);
        // Application ids 1, 2, 10 and 11 use the arrow back icon; all others use the alternate
        // icon.
        int applicationId = new ApplicationIdHelper(this).getApplicationId();
        if(applicationId ==1||applicationId==2||applicationId==10||applicationId==11){
            getSupportActionBar().setHomeAsUpIndicator(R.drawable.ic_arrow_back);
        }else{
            getSupportActionBar().setHomeAsUpIndicator(R.drawable.ic_back_thestand);
        }
        toolbarTitle.setText(getResources().getString(R.string.TAG_PROFILE));
        loadingDialog = new LoadingDialog(this);
        // The home arrow is shown only when back navigation is allowed, which matches the gate in
        // onBackPressed.
        if (getIntent().hasExtra("putBack"))
            putBackEnabled = getIntent().getBooleanExtra("putBack", false);
        if (putBackEnabled)
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        else
            getSupportActionBar().setDisplayHomeAsUpEnabled(false);

        // userInfo and networkUtil must be set before onCreateView, because that method checks the
        // network and sends a request using userInfo's auth key and contact id.
        userInfo = new JsonConverter().fromJson(GlobalState.instance.getValidUserInfo(), UserAccount.class);
        networkUtil = new NetworkChecker(this);
        onCreateView();
        setFont();
    }

    /**
     * Binds every form view and click listener, creates the requesters and picker dialogs, and
     * starts the contact load. The country field gets its click listener later, in
     * defaultCountryCode.
     */
    public void onCreateView() {
        informationLayout = findViewById(R.id.information_layout);
        ImageView cleardata = findViewById(R.id.clear_layout);
        cleardata.setOnClickListener(this::onClick);
        LinearLayout linearlayout = (LinearLayout) findViewById(R.id.activity_edit_user_profile_main_layout);
        scrollView = (ScrollView) findViewById(R.id.activity_edit_user_profile_scrollview);
        LinearLayout linearLayout = (LinearLayout) findViewById(R.id.activity_edit_user_profile_scroll_child_view);
        // Touching the form background hides the soft keyboard through onTouch.
        linearLayout.setOnTouchListener(this);
        firstName = (EditText) findViewById(R.id.activity_edit_user_profile_firstname);
        lastName = (EditText) findViewById(R.id.activity_edit_user_profile_lastname);
        email = (EditText) findViewById(R.id.activity_edit_user_profile_email);
        phone = (EditText) findViewById(R.id.activity_edit_user_profile_phone);
        maleCheckBox = (AppCompatCheckBox) findViewById(R.id.activity_edit_user_profile_male_radiobutton);
        femaleCheckBox = (AppCompatCheckBox) findViewById(R.id.activity_edit_user_profile_female_radiobutton);
        nonBinaryCheckBox = (AppCompatCheckBox) findViewById(R.id.activity_edit_user_profile_non_binary_radiobutton);
        maleCheckBox.setOnClickListener(this);
        femaleCheckBox.setOnClickListener(this);
        nonBinaryCheckBox.setOnClickListener(this);
        dob = (EditText) findViewById(R.id.activity_edit_user_profile_dob);
        monthText = (TextView)findViewById(R.id.month);
        dob.setOnClickListener(this);
        streetAddress = (EditText) findViewById(R.id.activity_edit_user_profile_stree_address);
        apartmentNumber = (EditText) findViewById(R.id.activity_edit_user_profile_apartment_number);
        buzzerNumber = (EditText) findViewById(R.id.activity_edit_user_profile_buzzer_number);
        country = (EditText) findViewById(R.id.activity_edit_user_profile_country2);
        state = (EditText) findViewById(R.id.activity_edit_user_profile_states2);
        state.setOnClickListener(this);
        city = (EditText) findViewById(R.id.activity_edit_user_profile_city2);
        city.setOnClickListener(this);
        zipCode = (EditText) findViewById(R.id.activity_edit_user_profile_zip_code2);
        preferredLanguageEdit = (EditText) findViewById(R.id.edittext_preferred_language);
        preferredLanguageEdit.setOnClickListener(this);
        preferredLanguageBlock = (LinearLayout) findViewById(R.id.preferred_language_block);
        Button updateB = (Button) findViewById(R.id.activity_edit_user_profile_update_info_button);
        updateB.setOnClickListener(this);
        noNetworkLayout = (LinearLayout) findViewById(R.id.activity_edit_user_profile_no_network_layout);
        Button button = (Button) findViewById(R.id.common_no_network_layout_retry_button);
        button.setOnClickListener(this);
        connectionIssueLayout = (LinearLayout) findViewById(R.id.activity_edit_user_profile_connection_issue_layout);
        Button connectionIssueButton = (Button) findViewById(R.id.common_connection_issue_layout_retry_button);
        connectionIssueButton.setOnClickListener(this);
        interestRequester = new UserContactFetcher(this);
        languageRequester = new LanguageListPresenter(this);
        statePicker = new StateListDialog(this, this);
        cityPicker = new CityListDialog(this, this);
        addressRequester = new ContactInfoEditorImpl(this);
        firstName.setHint("");
        // Phone input is capped at 12 characters; CardNumberWatcher is attached after the load
        // request and reformats the text as it changes.
        phone.setFilters(new InputFilter[]{new InputFilter.LengthFilter(12)
        });
        // Starts the contact load, whose result drives onUserContactSuccess; without a network,
        // the no-network layout with retry buttons is shown instead.
        if (networkUtil.isNetworkAvailable())
            interestRequester.request(new BaseRequest(userInfo.getAuth_key(), userInfo.getContact_id(), "269", new LanguageHelper(this).getlanguage()));
        else {
            noNetworkLayout.setVisibility(View.VISIBLE);
            if (loadingDialog != null)
                loadingDialog.dismiss();
        }
        phone.addTextChangedListener(new CardNumberWatcher(null, phone));
        if (getIntent().hasExtra("isFor"))
            origin = getIntent().getStringExtra("isFor");
        if (getIntent().hasExtra("fromVerification")) {
            getIntent().getBooleanExtra("fromVerification", false);
        }
    }

    /**
     * Tells the contact requester that the screen is going away, as onPause also does.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        interestRequester.onScreenPause();
    }

    /**
     * Runs after the server accepts an edit. It copies the name and email into userInfo and
     * adjusts the phone flags on the submitted record before storing it.
     */
    @Override
    public void onEditContactInformationSuccess(final UserAccount userAccount, final ApiStatus apiStatus) {
        userInfo.setFirst_name(userAccount.getFirst_name());
        userInfo.setLast_name(userAccount.getLast_name());
        userInfo.setEmail(userAccount.getEmail());
        // has_phone is based on the phone that userInfo held before the edit. For example, if that
        // phone was null or empty, the result is "false".
        userAccount.setHas_phone((userInfo.getPhone() == null || userInfo.getPhone().isEmpty())?"false":"true");
        // Any change of phone number, including when no phone was stored before, marks the phone
        // as unconfirmed.
        if (userInfo.getPhone() == null || !userInfo.getPhone().equals(userAccount.getPhone()))
            userAccount.setPhone_confirmed("false");
        userInfo.setHas_phone(userAccount.getHas_phone());
        // The date-of-birth field stays clickable only while it is empty; once a value exists, it
        // can no longer be picked.
        if (dob.getText().toString().length() == 0)
            dob.setOnClickListener(this);
        else
            dob.setOnClickListener(null);
        String user_account = new JsonConverter().toJson(userAccount);
        // Clears the stored user, then stores the submitted record as JSON, following the same
        // two-call pattern as onUserContactSuccess.
        GlobalState.instance.setValidUserInfo("", 0);
        GlobalState.instance.setValidUserInfo(user_account, 1);
        Toast.makeText(this, apiStatus.getMessage(), Toast.LENGTH_SHORT).show();
        // The confirmation dialog appears only when the saved email differs from the one captured
        // at submit, ignoring case.
        if(!originalEmail.equalsIgnoreCase(userInfo.getEmail())) {
            new OkDialog(this, this).setupDialog(getResources().getString(R.string.edit_successful), getResources().getString(R.string.editprofile_successful_message), getResources().getString(R.string.OK)).show();
        }
    }

    @Override
    public void onInvalidResponse(final RequestType requestType, final ApiStatus apiStatus) {
        // A rejected contact load gets a toast; a rejected edit gets a WarningPopup with the
        // server's message.
        switch (requestType) {
            case USER_CONTACT:
                Toast.makeText(this, apiStatus.getMessage(), Toast.LENGTH_LONG).show();
                break;
            case EDIT_CONTACT_INFORMATION:
                WarningPopup warningPopup = new WarningPopup(this);
                warningPopup.setUp(apiStatus.getMessage());
                break;
        }
    }

    @Override
    public boolean onOptionsItemSelected(final MenuItem item) {
        switch (item.getItemId()) {
            // The toolbar home button goes through onBackPressed, so the putBack gate applies to
            // it too.
            case android.R.id.home:
                onBackPressed();
                return true;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onPause() {
        super.onPause();
        interestRequester.onScreenPause();
    }

    @Override
    public void onRequestPermissionsResult(final int requestCode, final String[] permissions, final int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
    }

    @Override
    public void onServerNetworkIssue(final RequestType requestType, final ApiStatus apiStatus) {
        // A failed edit gets a toast; a failed contact load shows the connection-issue layout with
        // its retry button.
        switch (requestType) {
            case EDIT_CONTACT_INFORMATION:
                Toast.makeText(this, "Server/Network Issue", Toast.LENGTH_LONG).show();
                break;
            case USER_CONTACT:
                connectionIssueLayout.setVisibility(View.VISIBLE);
                break;
        }
    }

    @Override
    public boolean onTouch(final View view, final MotionEvent motionEvent) {
        InputMethodManager inputMethodManager = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
        if (getCurrentFocus() != null && inputMethodManager != null) {
            inputMethodManager.hideSoftInputFromWindow(this.getCurrentFocus().getWindowToken(), 0);
        }
        return true;
    }

    /**
     * Merges the server record into userInfo and saves it to GlobalState, then fills the form. It
     * keeps the raw record in savedUserInfo and builds the selection objects that later
     * submissions use.
     */
    @Override
    public void onUserContactSuccess(UserAccount userAccount) {
        userInfo.setProfile_image(userAccount.getProfile_image());
        userInfo.setFirst_name(userAccount.getFirst_name());
        userInfo.setLast_name(userAccount.getLast_name());
        userInfo.setEmail(userAccount.getEmail());
        userInfo.setPhone(userAccount.getPhone());
        userInfo.setPreferred_language_id(userAccount.getPreferred_language_id());
        userInfo.setPreferred_language_name(userAccount.getPreferred_language_name());
        userInfo.setMultiple_language_support(userAccount.getMultiple_language_support());
        GlobalState globalState = GlobalState.instance;
        // The has_phone and phone_confirmed flags are copied from the server only when the screen
        // was opened from verification.
        if (!origin.isEmpty() && origin.equals("verification")) {
            userInfo.setHas_phone(userAccount.getHas_phone());
            userInfo.setPhone_confirmed(userAccount.getPhone_confirmed());
        }
        String user_account = new JsonConverter().toJson(userInfo);
        globalState.setValidUserInfo("", 0);
        globalState.setValidUserInfo(user_account, 1);
        savedUserInfo = userAccount;
        // Only the country code and name are known here; the other four Country fields are empty
        // strings.
        selectedCountry = new Country(userAccount.getCountry(), userAccount.getCountry_name(), "", "", "", "");
        // Uses the server's state code and name when they are non-empty, otherwise the empty
        // defaults, and ties the state to the user's country code.
        selectedState = new State(userAccount.getCountry(), (userAccount.getState() != null && !userAccount.getState().isEmpty() ? userAccount.getState() : defaultStateCode), (userAccount.getState_name() != null && !userAccount.getState_name().isEmpty() ? userAccount.getState_name() : defaultState));
        firstName.setText(userAccount.getFirst_name());
        lastName.setText(userAccount.getLast_name());
        email.setText(userAccount.getEmail());
        showPreferredLanguage(userAccount.getMultiple_language_support());
        phone.setText(userAccount.getPhone() != null ? new PhoneFormatter().addDash(userAccount.getPhone()) : "");
        // An existing phone number is locked and greyed out, so only users without a phone can
        // enter one.
        if (userAccount.getPhone() != null && userAccount.getPhone().length() > 0) {
            phone.setEnabled(false);
            phone.setFocusable(false);
            phone.setTextColor(getResources().getColor(R.color.greyColor));
        }
        // The country dialog is built here with the user's country code as its preselection;
        // onClick reuses it later.
        if (countryPicker == null) {
            countryPicker = new CountryCodeDialog(this);
            countryPicker.setCountryCode(userAccount.getCountry());
            countryPicker.setUp(this);
            countryPicker.getCountries(this);
        }
        if (userAccount.getGender().equalsIgnoreCase("male")) {
            maleCheckBox.setChecked(true);
        }
        else if (userAccount.getGender().equalsIgnoreCase("female")) {
            femaleCheckBox.setChecked(true);
        } else if (userAccount.getGender().equalsIgnoreCase("nonBinary")) {
            nonBinaryCheckBox.setChecked(true);
        }

                // Same application-id split as onClick. A known date or month of birth is shown
                // and the field is locked, so the picker cannot be opened again.
                applicationType = new ApplicationIdHelper(this).getApplicationId();
                if(applicationType == 1  || applicationType ==11|| applicationType ==10){
                    if (userAccount.getDob() != null) {
                        Log.d("kaidob",userAccount.getDob());
                        new DateFormatter(this).convertTODateFORDOB(userAccount.getDob());
                        dob.setText(new DateFormatter(this).convertToDate(userAccount.getDob()));
                        dob.setOnClickListener(null);
                        dob.setFocusable(false);
                        dob.setFocusableInTouchMode(false);
                        dob.setAlpha((float) 0.4);
                        dob.setCompoundDrawables(null, null, null, null);
                    }
                }else{
                    // mob is parsed as an int; only values above 0 are shown, as a month name from
                    // MonthFormatter.
                    if (userAccount.getMob() != null && Integer.parseInt(userAccount.getMob()) > 0) {
                        dob.setText(new MonthFormatter().getMonth(Integer.parseInt(userAccount.getMob())));
                        dob.setOnClickListener(null);
                        dob.setFocusable(false);
                        dob.setFocusableInTouchMode(false);
                        dob.setAlpha((float) 0.4);
                        dob.setCompoundDrawables(null, null, null, null);
                    }
                }
        streetAddress.setText(userAccount.getAddress1());
        apartmentNumber.setText(userAccount.getApartment_number());
        buzzerNumber.setText(userAccount.getBuzzer_number());
        country.setText(userAccount.getCountry_name());
        state.setText((userAccount.getState_name() != null && !userAccount.getState_name().isEmpty() ? userAccount.getState_name() : defaultState));
        city.setText(userAccount.getCity());
        zipCode.setText(userAccount.getZipcode());
        // The information layout is shown only for the verification origin.
        if(!origin.isEmpty() && origin.equals("verification"))
         showInformationLayout();
        if (loadingDialog != null)
            loadingDialog.dismiss();
        // The form was hidden by showProgress for the contact load and is revealed once it is
        // filled.
        scrollView.setVisibility(View.VISIBLE);
    }

    @Override
    public void selectedCountryCode(Country selectedCountryCode) {
        // State and city are cleared only when the picked code differs, ignoring case; re-picking
        // the same country keeps them. The country text is still refreshed for any non-null pick.
        if (selectedCountryCode != null && !selectedCountry.getCountry_code().equalsIgnoreCase(selectedCountryCode.getCountry_code())) {
            selectedCountry = selectedCountryCode;
            selectedState = new State("", "", "");
            state.setText("");
            city.setText("");
        }
        phone.setFocusableInTouchMode(true);
        if (selectedCountryCode != null)
            country.setText(selectedCountryCode.getCountry_name());
        countryPicker.dismiss();
    }

    public void setFont() {
        // Application ids 1, 10 and 11 use one font, id 2 another, and all others a third. Ids 2
        // and the default case also relabel the date heading as birth month, matching the month
        // picker those ids use.
        int applicationId = new ApplicationIdHelper(this).getApplicationId();
        switch (applicationId) {
            case 1:
            case 10:
            case 11:
                firstName.setTypeface(FontLoader.getFont(this, R.font.montserrat_regular));
                lastName.setTypeface(FontLoader.getFont(this, R.font.montserrat_regular));
                email.setTypeface(FontLoader.getFont(this, R.font.montserrat_regular));
                phone.setTypeface(FontLoader.getFont(this, R.font.montserrat_regular));
                dob.setTypeface(FontLoader.getFont(this, R.font.montserrat_regular));
                streetAddress.setTypeface(FontLoader.getFont(this, R.font.montserrat_regular));
                apartmentNumber.setTypeface(FontLoader.getFont(this, R.font.montserrat_regular));
                buzzerNumber.setTypeface(FontLoader.getFont(this, R.font.montserrat_regular));
                country.setTypeface(FontLoader.getFont(this, R.font.montserrat_regular));
                state.setTypeface(FontLoader.getFont(this, R.font.montserrat_regular));
                city.setTypeface(FontLoader.getFont(this, R.font.montserrat_regular));
                zipCode.setTypeface(FontLoader.getFont(this, R.font.montserrat_regular));
                break;
            case 2:
                firstName.setTypeface(FontLoader.getFont(this, R.font.proximanova_regular));
                lastName.setTypeface(FontLoader.getFont(this, R.font.proximanova_regular));
                email.setTypeface(FontLoader.getFont(this, R.font.proximanova_regular));
                phone.setTypeface(FontLoader.getFont(this, R.font.proximanova_regular));
                dob.setTypeface(FontLoader.getFont(this, R.font.proximanova_regular));
                streetAddress.setTypeface(FontLoader.getFont(this, R.font.proximanova_regular));
                apartmentNumber.setTypeface(FontLoader.getFont(this, R.font.proximanova_regular));
                buzzerNumber.setTypeface(FontLoader.getFont(this, R.font.proximanova_regular));
                country.setTypeface(FontLoader.getFont(this, R.font.proximanova_regular));
                state.setTypeface(FontLoader.getFont(this, R.font.proximanova_regular));
                city.setTypeface(FontLoader.getFont(this, R.font.proximanova_regular));
                zipCode.setTypeface(FontLoader.getFont(this, R.font.proximanova_regular));
                monthText.setText(getResources().getString(R.string.birth_month));
                break;
            default:
                firstName.setTypeface(FontLoader.getFont(this, R.font.gothic));
                lastName.setTypeface(FontLoader.getFont(this, R.font.gothic));
                email.setTypeface(FontLoader.getFont(this, R.font.gothic));
                phone.setTypeface(FontLoader.getFont(this, R.font.gothic));
                dob.setTypeface(FontLoader.getFont(this, R.font.gothic));
                streetAddress.setTypeface(FontLoader.getFont(this, R.font.gothic));
                apartmentNumber.setTypeface(FontLoader.getFont(this, R.font.gothic));
                buzzerNumber.setTypeface(FontLoader.getFont(this, R.font.gothic));
                country.setTypeface(FontLoader.getFont(this, R.font.gothic));
                state.setTypeface(FontLoader.getFont(this, R.font.gothic));
                city.setTypeface(FontLoader.getFont(this, R.font.gothic));
                zipCode.setTypeface(FontLoader.getFont(this, R.font.gothic));
                monthText.setText(getResources().getString(R.string.birth_month));
                break;
        }

    }

    /**
     * Updates userInfo as well as the field, so the next submission parses this language id.
     */
    @Override
    public void setSelectedlanguage(int position) {
        preferredLanguageEdit.setText(languageLists.get(position).getLanguage_name());
        userInfo.setPreferred_language_id(languageLists.get(position).getLanguage_id());
        userInfo.setPreferred_language_name(languageLists.get(position).getLanguage_name());
    }

    @Override
    public void showProgress(RequestType requestType) {
        // The contact load hides the form and both error layouts while the loading dialog shows;
        // the edit and language requests only show the dialog.
        switch (requestType) {
            case USER_CONTACT:
                loadingDialog.show();
                scrollView.setVisibility(View.GONE);
                connectionIssueLayout.setVisibility(View.GONE);
                noNetworkLayout.setVisibility(View.GONE);
                break;
            case EDIT_CONTACT_INFORMATION:
                loadingDialog.show();
                break;
            case GET_LANGUAGE_LIST:
                loadingDialog.show();
                break;
        }
    }
}
