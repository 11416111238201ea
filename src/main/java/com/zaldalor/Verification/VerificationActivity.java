/*
 * Phone verification screen that takes a code through five one-character fields. On start it
 * fetches the user's contact record. If the phone is not yet confirmed, it asks the server to send
 * a code; otherwise it goes straight to home navigation. The fields move focus forward and back as
 * characters are typed or deleted, and once all five hold a character the joined code is sent for
 * confirmation a second later. A confirmed code marks the phone confirmed in the stored user info
 * and shows a success panel. Three seconds later the screen picks a destination from the launching
 * intent, fetches the FCM token, registers it and opens that destination as a new task.
 */
package com.zaldalor.Verification;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import app.contact.ApiSuccessListener;
import app.dialog.LoadingDialog;
import app.firebase.TokenRegistrar;
import app.firebase.TokenRegistrarImpl;
import app.interest.network.UserContactFetcher;
import app.interest.network.UserContactRequester;
import json.JsonConverter;
import app.payload.DeviceInfoRequest;
import views.ConfirmPhoneScreen;
import views.ResendConfirmationScreen;
import app.request2.RequestType;
import app.util.LanguageHelper;
import app.util.NetworkChecker;
import app.util.NotificationIntentFactory;
import app.util.PhoneFormatter;
import app.util.SessionLogoutHelper;
import app.web.FirebaseSuccessListener;

import apimodel.ConfirmCodeRequest;
import apimodel.PhoneLoginRequest;

import com.google.android.gms.tasks.Task;
import com.google.firebase.messaging.FirebaseMessaging;
import com.zaldalor.Interest.Model.BaseRequest;
import com.zaldalor.activity.BaseActivity;
import com.zaldalor.activity.DrawerActivity;
import com.zaldalor.custom.GlobalState;
import com.zaldalor.offer.NewOfferActivity;
import com.zaldalor.pojo.ApiStatus;
import com.zaldalor.pojo.UserAccount;
import com.zaldalor.profile.ProfileActivity;
import com.zaldalor.quesada.R;

import confirmation.ConfirmPhonePresenter;
import confirmation.ConfirmPhoneView;
import confirmation.ResendConfirmationPresenter;
import confirmation.ResendConfirmationView;

import org.json.JSONException;
import org.json.JSONObject;

public class VerificationActivity extends BaseActivity implements View.OnClickListener,
        View.OnTouchListener, TextWatcher, View.OnKeyListener, FirebaseSuccessListener, ConfirmPhoneScreen,
        ResendConfirmationScreen, ApiSuccessListener {

    /**
     * codeLayout holds the five code fields; successLayout replaces it once the code is confirmed.
     */
    LinearLayout parentLayout, codeLayout, successLayout;

    TextView phoneNumberView, errorMessageView, changePhoneNumberView, resendCodeView;

    EditText otpOne, otpTwo, otpThree, otpFour, otpFive;
    /**
     * Global user account; the contact fetch and code confirmation update it in place and then
     * save it back as JSON to the global state.
     */
    UserAccount userInfo;
    LoadingDialog progressDialog;
    GlobalState globalState;

    private ResendConfirmationView resendConfirmationPresenter;
    private ConfirmPhoneView confirmPhonePresenter;
    private NetworkChecker networkChecker;
    /**
     * Fetches the user's contact record; it is told to pause in onDestroy.
     */
    private UserContactRequester interestPresenter;
    private TokenRegistrar tokenRegistrar;


    @Override
    protected void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_verification);
        globalState = GlobalState.instance;
        userInfo = globalState.getUserInfo();


        parentLayout = findViewById(R.id.activity_verification_parent_layout);
        codeLayout = findViewById(R.id.verification_code_layout);
        successLayout = findViewById(R.id.verification_success_layout);

        tokenRegistrar = new TokenRegistrarImpl(this);
        resendConfirmationPresenter = new ResendConfirmationPresenter(this);
        interestPresenter = new UserContactFetcher(this);
        confirmPhonePresenter = new ConfirmPhonePresenter(this);

        progressDialog = new LoadingDialog(this);
        networkChecker = new NetworkChecker(this);

        errorMessageView = findViewById(R.id.error_msg);
        phoneNumberView = findViewById(R.id.phone_number);
        otpOne = findViewById(R.id.otp_one);
        otpTwo = findViewById(R.id.otp_two);
        otpThree = findViewById(R.id.otp_three);
        otpFour = findViewById(R.id.otp_four);
        otpFive = findViewById(R.id.otp_five);
        changePhoneNumberView = findViewById(R.id.change_phone_number);
        resendCodeView = findViewById(R.id.resend_code);


        // Touching the background hides the keyboard and clears focus, as done in onTouch.
        parentLayout.setOnTouchListener(this::onTouch);
        // All five fields share this activity as their TextWatcher, so afterTextChanged has to
        // work out which field changed.
        otpOne.addTextChangedListener(this);
        otpTwo.addTextChangedListener(this);
        otpThree.addTextChangedListener(this);
        otpFour.addTextChangedListener(this);
        otpFive.addTextChangedListener(this);

        // The key listener handles delete on a field that is already empty, where no text change
        // fires.
        otpOne.setOnKeyListener(this);
        otpTwo.setOnKeyListener(this);
        otpThree.setOnKeyListener(this);
        otpFour.setOnKeyListener(this);
        otpFive.setOnKeyListener(this);
        changePhoneNumberView.setOnClickListener(this);
        resendCodeView.setOnClickListener(this);

        codeLayout.setVisibility(View.VISIBLE);


        // Starts the chain: contact fetch, then either a code resend or home navigation, chosen in
        // onUserContactSuccess. userInfo must already be loaded, since the request reads its
        // credentials.
        loadInterests();


    }

    /**
     * Needs a focused view for its window token; with nothing focused, the keyboard is left as it
     * is.
     */
    private void hideKeyboard() {
        InputMethodManager inputMethodManager = (InputMethodManager) getSystemService(Activity.INPUT_METHOD_SERVICE);
        if (getCurrentFocus() != null && inputMethodManager != null) {
            inputMethodManager.hideSoftInputFromWindow(getCurrentFocus().getWindowToken(), 0);
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        interestPresenter.onScreenPause();
    }

    /**
     * Only the contact fetch closes the dialog here; for confirm and resend calls, closing is left
     * to dismissProgress.
     */
    @Override
    public void onInvalidResponse(RequestType requestType, ApiStatus apiStatus) {
        Toast.makeText(this, apiStatus.getMessage(), Toast.LENGTH_LONG).show();

        if (requestType.equals(RequestType.USER_CONTACT) && progressDialog != null) {
            progressDialog.dismiss();
        }
        return;
    }

    @Override
    public void onServerNetworkIssue(RequestType requestType, ApiStatus apiStatus) {
        Toast.makeText(this, apiStatus.getMessage(), Toast.LENGTH_LONG).show();

        // A failed confirm call clears all five fields so the code can be typed again. Each clear
        // fires afterTextChanged with empty text, which can move focus back a field.
        if (requestType.equals(RequestType.CONFIRM_PHONE)) {
            otpOne.setText("");
            otpTwo.setText("");
            otpThree.setText("");
            otpFour.setText("");
            otpFive.setText("");
        }

        if (requestType.equals(RequestType.USER_CONTACT) && progressDialog != null) {
            progressDialog.dismiss();
        }
        return;
    }

    @Override
    public void showProgress(RequestType requestType) {
        progressDialog.show();
    }

    /**
     * Only confirm and resend calls close the dialog here; other request types are ignored.
     */
    @Override
    public void dismissProgress(RequestType requestType) {
        if (requestType.equals(RequestType.CONFIRM_PHONE) || requestType.equals(RequestType.RESEND_CONFIRMATION)) {
            if (progressDialog != null) {
                progressDialog.dismiss();
            }
        }
    }

    @Override
    public void onAuthFailure() {
        Toast.makeText(this, "Authentication Error", Toast.LENGTH_LONG).show();
        new SessionLogoutHelper(this).clearSession();
    }


    /**
     * Joins the five fields in order, so fields holding 1, 2, 3, 4 and 5 give the code 12345.
     */
    private void verifyOtp() {

        hideKeyboard();


        String verifyCode = otpOne.getText().toString() +
                otpTwo.getText().toString() +
                otpThree.getText().toString() +
                otpFour.getText().toString() +
                otpFive.getText().toString();

        // The arguments are contact id, joined code, auth key, vendor id and language id, in the
        // constructor's order.
        confirmPhonePresenter.request(new ConfirmCodeRequest(userInfo.getContact_id(), verifyCode, userInfo.getAuth_key(), "269", new LanguageHelper(this).getlanguage()));


    }


    /**
     * Asks the server to send a fresh code to the phone and country held in userInfo, which
     * onUserContactSuccess refreshes before calling this.
     */
    private void resendCode() {

        if (networkChecker.isNetworkAvailable()) {
            resendConfirmationPresenter.request(new PhoneLoginRequest(userInfo.getAuth_key(), userInfo.getContact_id(), userInfo.getPhone(), userInfo.getCountry(), "269", new LanguageHelper(this).getlanguage()));
        } else {
            Toast.makeText(this, getResources().getString(R.string.no_active_network_text), Toast.LENGTH_SHORT).show();
        }
    }


    /**
     * Used when the server rejects the code: the fields shake and clear, focus returns to the
     * first field, and the server's message appears.
     */
    private void showOtpError(String errorMessage) {


        Animation animShake = AnimationUtils.loadAnimation(this, R.anim.shake);

        otpOne.startAnimation(animShake);
        otpTwo.startAnimation(animShake);
        otpThree.startAnimation(animShake);
        otpFour.startAnimation(animShake);
        otpFive.startAnimation(animShake);

        otpOne.setText("");
        otpTwo.setText("");
        otpThree.setText("");
        otpFour.setText("");
        otpFive.setText("");

        // Focus is requested after clearing because each clear fires afterTextChanged, which moves
        // focus between fields; asking last leaves focus on the first field.
        otpOne.requestFocus();

        // The message stays visible until the first field gets a character or the fifth is
        // emptied.
        errorMessageView.setText(errorMessage);
        errorMessageView.setVisibility(View.VISIBLE);


    }


    /**
     * Without a network this only shows a toast; no contact fetch runs, so the phone number view
     * stays unfilled and no code is sent.
     */
    private void loadInterests() {

        if (networkChecker.isNetworkAvailable()) {
            BaseRequest baseRequest = new BaseRequest(userInfo.getAuth_key(), userInfo.getContact_id(), "269", new LanguageHelper(this).getlanguage());
            interestPresenter.request(baseRequest);
        } else {
            Toast.makeText(this, getResources().getString(R.string.no_active_network_text), Toast.LENGTH_SHORT).show();
        }

    }


    /**
     * The jsonData extra picks the destination. If it is absent or empty, the drawer screen opens;
     * NTPR opens the drawer with that fragment tag; NTPO opens the offer screen with an optional
     * promotion id. Any other text is parsed as JSON and passed to the notification intent
     * factory. Navigation waits until the FCM token request completes.
     */
    public void navigateToHome() {

        Intent intent;
        if (getIntent().hasExtra("jsonData")) {

            String notificationType = getIntent().getStringExtra("jsonData");
            if (notificationType.equals("")) {
                intent = new Intent(this, DrawerActivity.class);
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
            } else if (notificationType.equalsIgnoreCase("NTPR")) {

                intent = new Intent(this, DrawerActivity.class);
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                intent.putExtra("loadFragment", "NTPR");

            } else if (notificationType.equalsIgnoreCase("NTPO")) {

                intent = new Intent(this, NewOfferActivity.class);
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                intent.putExtra("loadFragment", "NTPO");
                if (getIntent().hasExtra("id")) {
                    intent.putExtra("promotion_id", getIntent().getStringExtra("id"));
                }

            } else {
                JSONObject notificationRequest = null;
                try {
                    notificationRequest = new JSONObject(notificationType);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                intent = new NotificationIntentFactory(this).handleNotification(notificationRequest);
            }

        } else {
            intent = new Intent(this, DrawerActivity.class);
        }


        // Copied into an effectively final local so the lambda below can capture it.
        Intent finalIntent = intent;
        FirebaseMessaging.getInstance().getToken()
                .addOnCompleteListener(task -> handleFcmToken(finalIntent, task));


    }

    /**
     * Both branches add NEW_TASK and CLEAR_TASK, so the destination starts a fresh task, and this
     * screen is finished after it is started.
     */
    private void handleFcmToken(Intent homeIntent, Task<String> task) {

        // On token failure nothing is registered, but navigation still happens.
        if (!task.isSuccessful()) {
            Log.w("errorFCM", "getInstanceId failed", task.getException());
            if (homeIntent != null) {
                homeIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
            }
            startActivity(homeIntent);
            finish();
            return;
        }

        String token = task.getResult();
        // The token is stored in the global state before it is sent to the server together with
        // the user's credentials.
        globalState.setDeviceToken(token, 1);

        DeviceInfoRequest deviceInfoRequest = new DeviceInfoRequest(userInfo.getAuth_key(), userInfo.getContact_id(), token, "Android", "269");
        tokenRegistrar.registerToken(deviceInfoRequest);

        final Intent firebaseIntent = homeIntent;


        if (firebaseIntent != null) {
            firebaseIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        }
        startActivity(firebaseIntent);
        finish();

    }


    /**
     * Each field holds one character. A longer text is cut back to its first character, and that
     * delete fires this method again with length 1, which then moves the focus.
     */
    @Override
    public void afterTextChanged(Editable s) {

        if (s.length() >= 1) {

            if (s.length() > 1) {
                s.delete(1, s.length());
                return;
            }

            // The hash comparison tells which field s belongs to, because one watcher serves all
            // five; a filled field hands focus to the next.
            if (otpOne.getText().toString().length() == 1 && s.hashCode() == otpOne.getText().hashCode()) {
                otpTwo.requestFocus();
                errorMessageView.setVisibility(View.GONE);
            }
            if (otpTwo.getText().toString().length() == 1 && s.hashCode() == otpTwo.getText().hashCode()) {
                otpThree.requestFocus();
            }
            if (otpThree.getText().toString().length() == 1 && s.hashCode() == otpThree.getText().hashCode()) {
                otpFour.requestFocus();
            }
            if (otpFour.getText().toString().length() == 1 && s.hashCode() == otpFour.getText().hashCode()) {
                otpFive.requestFocus();
            }
            // When every field holds a character, verification runs after one second; each later
            // edit that leaves all five full posts another run.
            if (otpOne.length() == 1 && otpTwo.length() == 1 && otpThree.length() == 1 && otpFour.length() == 1 && otpFive.length() == 1) {
                new Handler().postDelayed(() -> verifyOtp(), 1000);
            }

        } else if (s.length() == 0) {
            // Emptying a field moves focus back one field; emptying the fifth also hides the error
            // message.
            if (otpFive.length() == 0 && s.hashCode() == otpFive.getText().hashCode()) {
                otpFour.requestFocus();
                errorMessageView.setVisibility(View.GONE);
            }
            if (otpFour.length() == 0 && s.hashCode() == otpFour.getText().hashCode()) {
                otpThree.requestFocus();
            }
            if (otpThree.length() == 0 && s.hashCode() == otpThree.getText().hashCode()) {
                otpTwo.requestFocus();
            }
            if (otpTwo.length() == 0 && s.hashCode() == otpTwo.getText().hashCode()) {
                otpOne.requestFocus();
            }
        }


    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {

    }

    /**
     * Delete on an already empty field fires no text change, so focus is moved back here.
     * Returning false lets the field still handle the key itself.
     */
    @Override
    public boolean onKey(View v, int keyCode, KeyEvent event) {

        if (keyCode == KeyEvent.KEYCODE_DEL) {
            switch (v.getId()) {
                case R.id.otp_five:
                    if (otpFive.getText().toString().isEmpty()) {
                        otpFour.requestFocus();
                    }
                    break;
                case R.id.otp_four:
                    if (otpFour.getText().toString().isEmpty()) {
                        otpThree.requestFocus();
                    }
                    break;
                case R.id.otp_three:
                    if (otpThree.getText().toString().isEmpty()) {
                        otpTwo.requestFocus();
                    }
                    break;
                case R.id.otp_two:
                    if (otpTwo.getText().toString().isEmpty()) {
                        otpOne.requestFocus();
                    }
                    break;
                default:
                    break;
            }
        }

        return false;
    }

    /**
     * Change number opens the profile screen in a verification mode and forwards jsonData when
     * present, so the later navigation can still use it.
     */
    @Override
    public void onClick(View v) {

        switch (v.getId()) {
            case R.id.change_phone_number:

                Intent intent = new Intent(this, ProfileActivity.class);
                intent.putExtra("isFor", "verification");
                intent.putExtra("fromVerification", true);
                intent.putExtra("putBack", true);
                if (getIntent().hasExtra("jsonData")) {
                    intent.putExtra("jsonData", getIntent().getStringExtra("jsonData"));
                }
                startActivity(intent);

                break;
            case R.id.resend_code:
                resendCode();
                break;
        }

    }

    /**
     * Left empty, so the back key does not close this screen; leaving happens through navigation
     * or the change-number link.
     */
    @Override
    public void onBackPressed() {

    }

    /**
     * Returns true, which consumes the touch on the background layout after the keyboard is
     * hidden.
     */
    @Override
    public boolean onTouch(View v, MotionEvent event) {

        InputMethodManager inputMethodManager = (InputMethodManager) getSystemService(Activity.INPUT_METHOD_SERVICE);
        if (getCurrentFocus() != null && inputMethodManager != null) {
            inputMethodManager.hideSoftInputFromWindow(getCurrentFocus().getWindowToken(), 0);
        }

        v.clearFocus();
        return true;
    }


    /**
     * Only an exact, case-sensitive OK status counts. The phone is marked confirmed and the
     * updated user saved before the success panel shows, and navigation follows three seconds
     * later.
     */
    @Override
    public void confirmPhoneSuccess(ApiStatus apiStatus) {

        if ("OK".equals(apiStatus.getStatus())) {

            userInfo.setPhone_confirmed("true");
            String userInfoJson = new JsonConverter().toJson(userInfo);
            globalState.setValidUserInfo(userInfoJson, 1);


            successLayout.setVisibility(View.VISIBLE);
            codeLayout.setVisibility(View.GONE);

            new Handler().postDelayed(this::navigateToHome, 3000);

        }
    }

    /**
     * The server rejected the code, so the fields are reset through showOtpError.
     */
    @Override
    public void confirmPhoneFailure(ApiStatus apiStatus) {
        showOtpError(apiStatus.getMessage());
    }

    @Override
    public void resendConfirmationSuccess(ApiStatus apiStatus) {
        Toast.makeText(this, apiStatus.getMessage(), Toast.LENGTH_LONG).show();
    }


    @Override
    public void onFirebaseSuccess(ApiStatus apiStatus) {

    }

    /**
     * Copies the phone fields and email from the fetched record into the global user, saves it,
     * and shows the number with dashes.
     */
    @Override
    public void onUserContactSuccess(UserAccount userAccount) {

        userInfo.setPhone_confirmed(userAccount.getPhone_confirmed());
        userInfo.setPhone(userAccount.getPhone());
        userInfo.setHas_phone(userAccount.getHas_phone());
        userInfo.setEmail(userAccount.getEmail());
        String userInfoJson = new JsonConverter().toJson(userInfo);
        globalState.setValidUserInfo(userInfoJson, 1);

        phoneNumberView.setText(new PhoneFormatter().addDash(userAccount.getPhone()));

        // Only the exact string false sends a new code; any other value of phone_confirmed goes
        // home.
        if (userAccount.getPhone_confirmed().equals("false")) {
            resendCode();
        } else {
            navigateToHome();
        }

    }


}
