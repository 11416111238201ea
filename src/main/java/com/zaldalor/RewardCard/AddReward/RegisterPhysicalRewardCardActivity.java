/*
 * Lets a signed-in user link a physical reward card by typing its number or scanning it with the
 * camera, then sends the number, without dashes, through RegisterCardPresenter. onCreate must run
 * first, because it builds the views, the loading dialog, the user account parsed from GlobalState
 * and the presenter that onClick relies on. Scanning first checks camera permission and then opens
 * BarCodeScanner, whose result fills the number field. On success the screen returns result code 2
 * to its caller and closes.
 */
package com.zaldalor.RewardCard.AddReward;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;
import android.view.MenuItem;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.Toast;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.Toolbar;
import androidx.core.app.ActivityCompat;

import cardpresenter.RegisterCardPresenter;
import cardpresenter.RegisterCardPresenterImpl;
import app.request4.AuthRequest;
import app.rewards.RewardCardValidator;
import app.callbacks.SuccessListener;

import com.zaldalor.BarCodeScanner.BarCodeScanner;
import com.zaldalor.activity.BaseActivity;
import com.zaldalor.custom.DashSeparatorWatcher;
import com.zaldalor.custom.GlobalState;
import com.zaldalor.pojo.ApiStatus;
import com.zaldalor.pojo.UserInfo;
import com.zaldalor.pojo.UserAccount;
import com.zaldalor.quesada.R;

import app.dialog.LoadingDialog;

import permission.PermissionChecker;

import app.request2.RequestType;

import com.google.gson.Gson;

import app.util.ApplicationIdHelper;
import app.util.LanguageHelper;
import app.util.SessionLogoutHelper;

public class RegisterPhysicalRewardCardActivity extends BaseActivity implements View.OnClickListener,
        SuccessListener, View.OnTouchListener {

    /**
     * Shows the card number with dashes; the dashes are removed before validation and sending.
     */
    private EditText cardNumberEditText;
    private RegisterCardPresenter cardPresenter;
    private LoadingDialog progressDialog;
    /**
     * Parsed once in onCreate; it supplies the contact id and auth key for each card request.
     */
    private UserAccount userInfo;

    /**
     * Returns true when scanning may start now. On API 23 and above, a missing CAMERA grant opens
     * a system prompt with request code 124 and returns false; onRequestPermissionsResult then
     * opens the scanner if the user grants it. Older versions grant permissions at install, so
     * they pass straight through.
     */
    private boolean checkCameraPermission() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            if (PermissionChecker.checkSelfPermission(this, Manifest.permission.CAMERA) != PackageManager.PERMISSION_GRANTED) {
                ActivityCompat.requestPermissions(this,
                        new String[]{Manifest.permission.CAMERA}, 124);
                return false;
            }
        }
        return true;
    }

    private void hideKeyboard() {
        InputMethodManager inputManager = (InputMethodManager)
                getSystemService(Context.INPUT_METHOD_SERVICE);
        if (getCurrentFocus() != null && inputManager != null)
            inputManager.hideSoftInputFromWindow(getCurrentFocus()
                            .getWindowToken(),
                    0);
    }

    /**
     * Wires every clickable view to onClick and the parent layout to onTouch. The cursor stays
     * hidden until the number field is tapped, and DashSeparatorWatcher sees each edit of the
     * field, including setText calls.
     */
    private void initViews() {
        cardNumberEditText = findViewById(R.id.
                activity_connect_physical_card_reward_card_number_edittext);
        cardNumberEditText.setCursorVisible(false);
        cardNumberEditText.setOnClickListener(this);
        Button submitButton = findViewById(R.id.
                activity_connect_physical_reward_card_submit_button);
        submitButton.setOnClickListener(this);
        Button cancelButton = findViewById(R.id.
                activity_connect_physical_reward_card_cancel_button);
        cancelButton.setOnClickListener(this);
        LinearLayout parentLayout = findViewById(R.id.
                activity_register_physical_reward_card_layout);
        parentLayout.setOnTouchListener(this);
        findViewById(R.id.activity_connect_physical_reward_card_scan_button).setOnClickListener(this);
        cardNumberEditText.addTextChangedListener(new DashSeparatorWatcher(cardNumberEditText));
    }

    // Inserts a dash before every fourth character, except before the last one.
    public String addDash(String inputValue) {
        StringBuilder resultOutput = new StringBuilder();

        // An empty input skips the loop and returns an empty string; a null input throws on
        // length().
        if (inputValue.length() > 0) {

            for (int i = 0; i < inputValue.length(); i++) {
                // Index 8 of "123456789" is the last index, so only index 4 gets a dash, giving
                // "1234-56789"; eight digits give "1234-5678".
                if (i % 4 == 0 && i > 0 && i != (inputValue.length() - 1)) {
                    resultOutput.append("-").append(inputValue.charAt(i));
                } else {
                    resultOutput.append(inputValue.charAt(i));
                }
            }
        }
        return resultOutput.toString();

    }

    @Override
    public void dismissProgress(RequestType requestType) {
        if (progressDialog != null) {
            progressDialog.dismiss();
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only the result code is checked. BarCodeScanner is started with request code 3, and the
        // scanned number is read from the "rewardCardNo" extra and reformatted by addDash.
        if (resultCode == 3) {
            cardNumberEditText.setText(addDash(data.getStringExtra("rewardCardNo")));
        }
    }

    @Override
    public void onAuthFailure() {
        // Shows the error, then clears the stored session through SessionLogoutHelper.
        Toast.makeText(this, "Authentication Error", Toast.LENGTH_LONG).show();
        new SessionLogoutHelper(this).clearSession();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.activity_connect_physical_card_reward_card_number_edittext:
                cardNumberEditText.setCursorVisible(true);
                break;
            case R.id.activity_connect_physical_reward_card_submit_button:
                String rewardCardNumber = cardNumberEditText.getText().toString();
                // Dashes are stripped so that validation and the request see only the card
                // characters.
                String rewardCardNumberEditedText = rewardCardNumber.replaceAll("-", "");
                GlobalState.instance.getUserInfo();
                hideKeyboard();
                RewardCardValidator cardValidator = new RewardCardValidator(this);
                // Only a number that RewardCardValidator accepts is sent; the request carries the
                // contact id, the fixed "269", the number, the auth key and the current language.
                if (cardValidator.rewardCardData(rewardCardNumberEditedText)) {
                    cardPresenter.request(new AuthRequest(this.userInfo.getContact_id(),
                            "269", rewardCardNumberEditedText,
                            this.userInfo.getAuth_key(),
                            new LanguageHelper(this).getlanguage()));
                }
                break;
            case R.id.activity_connect_physical_reward_card_cancel_button:
                super.onBackPressed();
                break;
            case R.id.activity_connect_physical_reward_card_scan_button:
                // While permission is still pending, the scanner opens later from
                // onRequestPermissionsResult instead.
                if (checkCameraPermission()) {
                    openBarCode();
                }
                break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_register_physical_reward_card);
        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        AppCompatTextView titleTextView = (AppCompatTextView) toolbar
                .findViewById(R.id.title_toolbar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setTitle(null);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        ApplicationIdHelper applicationIdHelper = new ApplicationIdHelper(this);
        int applicationId = applicationIdHelper.getApplicationId();

        // Application ids 1, 2, 10 and 11 get the ic_arrow_back icon; every other id gets
        // ic_back_thestand.
        if (applicationId == 1 ||
                applicationId == 2 ||
                applicationId == 10 ||
                applicationId == 11) {
            getSupportActionBar().setHomeAsUpIndicator(R.drawable.ic_arrow_back);
        } else {
            getSupportActionBar().setHomeAsUpIndicator(R.drawable.ic_back_thestand);
        }
        titleTextView.setText("Connect Card");
        initViews();
        progressDialog = new LoadingDialog(this);

        Gson jsonConverter = new Gson();
        // The account JSON from GlobalState is parsed here once, so onClick reuses this copy for
        // every submit.
        userInfo = jsonConverter.fromJson(GlobalState.instance.getValidUserInfo(), UserAccount.class);
        cardPresenter = new RegisterCardPresenterImpl(this);
    }

    @Override
    public void onInvalidResponse(RequestType requestType, ApiStatus apiStatus) {
        Toast.makeText(this, apiStatus.getMessage(), Toast.LENGTH_LONG).show();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case android.R.id.home: {
                // The home arrow goes back directly through super.onBackPressed, and the event is
                // still passed on to the superclass handler.
                super.onBackPressed();
                break;
            }
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // 124 is the request code used by checkCameraPermission; an empty result array, as when
        // the prompt is cancelled, counts as denied.
        if (requestCode == 124) {
            if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                openBarCode();
            } else {
                Toast.makeText(this, "Camera permission denied..",
                        Toast.LENGTH_SHORT).show();
            }
        }
    }


    @Override
    public void onServerNetworkIssue(RequestType requestType, ApiStatus apiStatus) {
        Toast.makeText(this, apiStatus.getMessage(), Toast.LENGTH_LONG).show();
    }

    @Override
    public void onSuccess(ApiStatus apiStatus) {
        Toast.makeText(this, apiStatus.getMessage(), Toast.LENGTH_LONG).show();
        Intent resultIntent = new Intent();
        // Result code 2 tells the caller that a card was linked; RewardCardListActivity reacts to
        // code 2 by reloading its list from page 1.
        setResult(2, resultIntent);
        finish();
    }

    @Override
    public boolean onTouch(View view, MotionEvent event) {
        cardNumberEditText.setCursorVisible(false);
        InputMethodManager inputManager = (InputMethodManager)
                getSystemService(Context.INPUT_METHOD_SERVICE);
        if (getCurrentFocus() != null && inputManager != null)
            inputManager.hideSoftInputFromWindow(getCurrentFocus()
                            .getWindowToken(),
                    0);
        // Returning true consumes the touch on the parent layout after the cursor and keyboard are
        // hidden, so a tap outside the field closes the keyboard.
        return true;
    }

    public void openBarCode() {
        Intent intent = new Intent(this, BarCodeScanner.class);
        // Uses request code 3; onActivityResult reads the scanned number when the scanner finishes
        // with result code 3.
        startActivityForResult(intent, 3);
    }

    @Override
    public void showProgress(RequestType requestType) {
        progressDialog.show();
    }
}
