/*
 * Lets the user link a gift card by typing its number and PIN or by scanning a barcode, then
 * returns the updated card list to the caller. A tap on submit strips the dashes from the number
 * and builds a UserInfo from the stored login JSON. It runs GiftCardValidator on it and, only if
 * that passes, hands it to the presenter. The presenter reports back through the GiftCardView
 * callbacks, which show and hide one shared LoadingDialog, show toast messages, and on success add
 * the returned card to the list passed in. Scanning first goes through the camera permission
 * check, and the scanned number comes back through onActivityResult.
 */
package com.zaldalor.GiftCard.ConnectGiftCard;

import android.app.Activity;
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

import com.zaldalor.BarCodeScanner.BarCodeScanner;
import com.zaldalor.activity.BaseActivity;
import com.zaldalor.custom.DashSeparatorWatcher;
import com.zaldalor.custom.GlobalState;
import com.zaldalor.pojo.GiftCardList;
import com.zaldalor.pojo.ApiStatus;
import com.zaldalor.pojo.UserAccount;
import com.zaldalor.quesada.R;

import app.dialog.LoadingDialog;

import permission.PermissionChecker;

import m3.InitialRuleCreator;

import app.model.ApiResponse;
import app.model.UserInfo;

import app.request2.RequestType;

import giftcard5.GiftCardConnectPresenter;
import giftcard5.GiftCardConnectPresenterImpl;

import app.util.ApplicationIdHelper;
import app.util.SessionLogoutHelper;

import app.giftcard5.GiftCardValidator;

import app.giftcard5.GiftCardView;

import json.JsonConverter;

public class ConnectGiftCardActivity extends BaseActivity implements
        GiftCardView, View.OnClickListener, View.OnTouchListener {
    /**
     * The number field hides its cursor until it is tapped, and onTouch hides it again when the
     * user taps outside.
     */
    private EditText cardNumberEdit, pinEdit;
    private GiftCardConnectPresenter presenter;
    /**
     * Card list passed in under the "gift_card" extra, or null when the caller sent none; the same
     * object is sent back on success and on back.
     */
    private GiftCardList giftCard;
    /**
     * Created on the first showProgress call and reused after that, so dismissProgress does
     * nothing before any request has started.
     */
    private LoadingDialog progressDialog;

    /**
     * On API 23 and above without camera permission, this starts the request with code 124 and
     * returns false. The scanner is then opened from onRequestPermissionsResult once the user
     * grants it. Below API 23 it always returns true.
     */
    private boolean checkCameraPermission() {
        if (Build.VERSION.SDK_INT >= 23) {
            if (PermissionChecker.checkSelfPermission(this, "android.permission.CAMERA") != PackageManager.PERMISSION_GRANTED) {
                ActivityCompat.requestPermissions(
                        this,
                        new String[]{"android.permission.CAMERA"},
                        124
                );
                return false;
            }
        }
        return true;
    }

    // Puts a dash before every fourth character, except before the last one
    public String addDash(String code) {
        // For example, "12345678" gives "1234-5678", while "123456789" gives "1234-56789", because
        // index 8 is the last character. An empty string gives "".
        StringBuilder input2 = new StringBuilder();
        if (code.length() > 0) {
            for (int i = 0; i < code.length(); i++) {
                if (i > 0 && i % 4 == 0 && i != code.length() - 1) {
                    input2.append("-");
                    input2.append(code.charAt(i));
                } else {
                    input2.append(code.charAt(i));
                }
            }
        }

        return input2.toString();
    }

    @Override
    public void connectToAGiftCardSuccess(ApiResponse response, ApiStatus status) {


        // Clears the number field before leaving, so any dash-formatting watcher on it sees empty
        // text.
        cardNumberEdit.setText("");
        Intent intent = new Intent();
        // When a list was passed in, the returned card is appended to it and the result is
        // RESULT_OK. Without a list the result code is 1, so the caller can tell the two cases
        // apart.
        if (giftCard != null) {
            giftCard.getCards().add(response.getData());
            setResult(Activity.RESULT_OK, intent);
        } else {
            setResult(1, intent);
        }
        Toast.makeText(this, status.getMessage(), Toast.LENGTH_LONG).show();

        // This is the same Intent object that was given to setResult, so the list is attached to
        // the result that gets delivered.
        intent.putExtra("gift_card", giftCard);
        finish();
    }


    @Override
    public void dismissProgress(RequestType requestType) {
        if (progressDialog != null) {
            progressDialog.dismiss();
        }
    }


    public void initializeView() {
        pinEdit = findViewById(R.id.fragment_connect_gift_card_gift_card_pin_edittext);
        LinearLayout layout = findViewById(R.id.connect_gift_card_parent_layout);
        layout.setOnTouchListener(this::onTouch);
        cardNumberEdit = findViewById(R.id.fragment_connect_gift_card_gift_card_number_edittext);
        cardNumberEdit.setOnClickListener(this);
        cardNumberEdit.setCursorVisible(false);
        (findViewById(R.id.scan_bar_code)).setOnClickListener(this);
        Button buttonConnectToGiftCard =
                findViewById(R.id.connect_gift_card_submit_button);
        buttonConnectToGiftCard.setOnClickListener(this);
        cardNumberEdit.addTextChangedListener(new DashSeparatorWatcher(cardNumberEdit));
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Branches on the result code set by the scanner, 3, rather than on the request code. The
        // scanned number arrives unformatted, so addDash formats it before it is shown.
        switch (resultCode) {
            case 3:
                String rewardCardNo = data.getStringExtra("rewardCardNo");
                String cardNoWithDah = addDash(rewardCardNo);
                cardNumberEdit.setText(cardNoWithDah);
                break;
        }
    }

    @Override
    public void onAuthFailure() {
        Toast.makeText(this, "Authentication Error", Toast.LENGTH_LONG).show();
        // Clears the stored session after an authentication failure reported for the request.
        new SessionLogoutHelper(this).clearSession();
    }

    @Override
    public void onBackPressed() {
        // Back always reports RESULT_OK with the list, even if nothing was added; the list may be
        // null if none was passed in.
        Intent intent = new Intent();
        intent.putExtra("gift_card", giftCard);
        setResult(Activity.RESULT_OK, intent);
        finish();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.connect_gift_card_submit_button:
                // Removes the dashes added for display, so only the raw card number is validated
                // and sent.
                String giftCardNumber = cardNumberEdit.getText().toString().replaceAll("-", "");
                String giftCardPin = pinEdit.getText().toString();
                GlobalState globalState = GlobalState.instance;
                // Reads the logged-in account from GlobalState's stored JSON. Its auth key,
                // contact id and vendor id travel with the card number and PIN.
                UserAccount loggedInUserInfo = new JsonConverter().fromJson(globalState.getValidUserInfo(), UserAccount.class);
                UserInfo userInfo =
                        new UserInfo(
                                loggedInUserInfo.getAuth_key(),
                                loggedInUserInfo.getContact_id(),
                                giftCardNumber,
                                giftCardPin,
                                loggedInUserInfo.getVendor_id()
                        );
                GiftCardValidator validator = new GiftCardValidator(this);

                boolean isValid = validator.validate(userInfo);
                // An invalid entry stops here without a request; what the user is shown then is
                // left to GiftCardValidator.
                if (isValid)
                    presenter.connectToAGiftCard(userInfo);

                break;

            case R.id.fragment_connect_gift_card_gift_card_number_edittext:
                cardNumberEdit.setCursorVisible(true);
                break;

            case R.id.scan_bar_code:
                // If permission is still missing, the scanner opens later from
                // onRequestPermissionsResult, not from here.
                if (checkCameraPermission()) openBarCode();
                break;
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.connect_gift_card);
        Toolbar mToolbar = findViewById(R.id.toolbar);
        AppCompatTextView mTitle = mToolbar.findViewById(R.id.title_toolbar);
        setSupportActionBar(mToolbar);
        getSupportActionBar().setTitle(null);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        ApplicationIdHelper applicationIdHelper = new ApplicationIdHelper(this);
        int applicationId = applicationIdHelper.getApplicationId();

        // Application ids 1, 2, 10 and 11 get the ic_arrow_back icon; every other id gets
        // ic_back_thestand.
        if (applicationId == 1 || applicationId == 2 || applicationId == 10 || applicationId == 11) {
            getSupportActionBar().setHomeAsUpIndicator(R.drawable.ic_arrow_back);
        } else {
            getSupportActionBar().setHomeAsUpIndicator(R.drawable.ic_back_thestand);
        }

        mTitle.setText("Add New Card");
        presenter = new GiftCardConnectPresenterImpl(this);
        // Without this extra, giftCard stays null, and the success path then returns result code
        // 1.
        if (getIntent().hasExtra("gift_card"))
            giftCard = (GiftCardList) getIntent().getSerializableExtra("gift_card");
        new InitialRuleCreator().createInitialRule(this, null);
        // Runs last, after the presenter and the card list are set, so the listeners it attaches
        // find them ready.
        initializeView();
    }

    @Override
    public void onInvalidResponse(RequestType requestType, ApiStatus status) {
        Toast.makeText(this, status.getMessage(), Toast.LENGTH_SHORT).show();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {

        // The toolbar's up arrow follows the same path as the back button, so the list is returned
        // either way.
        if (item.getItemId() == android.R.id.home) {
            onBackPressed();
        }
        return super.onOptionsItemSelected(item);
    }


    @Override
    public void onRequestPermissionsResult(int requestCode,
                                           String permissions[], int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        switch (requestCode) {
            case 124: {
                // Checks only the first result, since the request at code 124 asks for the camera
                // permission alone.
                if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    openBarCode();
                } else {
                    Toast.makeText(this, "Camera permission denied..", Toast.LENGTH_SHORT).show();
                }
                break;
            }
        }
    }

    @Override
    public void onServerNetworkIssue(RequestType requestType, ApiStatus status) {
        Toast.makeText(this, status.getMessage(), Toast.LENGTH_SHORT).show();
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        // Returning true consumes the touch on the parent layout. A tap outside the fields hides
        // the cursor and the soft keyboard of whichever view has focus.
        cardNumberEdit.setCursorVisible(false);
        InputMethodManager inputManager = (InputMethodManager)
                this.getSystemService(Context.INPUT_METHOD_SERVICE);

        if (this.getCurrentFocus() != null && inputManager != null)
            inputManager.hideSoftInputFromWindow(
                    this.getCurrentFocus().getWindowToken(), 0);
        return true;
    }

    public void openBarCode() {
        Intent intent = new Intent(this, BarCodeScanner.class);
        // Request code 3; onActivityResult expects the scanner to answer with result code 3 and a
        // "rewardCardNo" extra.
        startActivityForResult(intent, 3);
    }


    @Override
    public void showProgress(RequestType requestType) {
        if (progressDialog == null)
            progressDialog = new LoadingDialog(this);
        progressDialog.show();
    }
}
