/*
 * Shows a referral screen. On creation it parses the stored user account, asks for the referral
 * settings with a ReferralRequest, and then shows either the share message, title and image, or a
 * no-result, no-network or connection-issue layout. The activity passes itself to both requesters
 * and implements their callback interfaces, so results arrive in showProgress, dismissProgress,
 * the two onReferralSuccess overloads, onInvalidResponse, onServerNetworkIssue and onAuthFailure,
 * split by RequestType. A second request, ReferralEmailRequest, sends the email address the user
 * typed.
 */
package com.zaldalor.referral;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.view.MenuItem;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.zaldalor.activity.BaseActivity;
import com.zaldalor.custom.GlobalState;
import com.zaldalor.pojo.ApiStatus;
import com.zaldalor.pojo.UserAccount;
import com.zaldalor.quesada.R;
import com.squareup.picasso.Picasso;

import app.dialog.LoadingDialog;
import app.referral.ReferralRequester;
import app.referral.ReferralRequesterImpl;
import app.referral.SendReferralRequester;
import app.referral.SendReferralRequesterImpl;
import app.register.RegisterValidator;
import app.request2.RequestType;
import app.util.ApplicationIdHelper;
import app.util.LanguageHelper;
import app.util.NetworkChecker;
import app.util.SessionLogoutHelper;

import app.referralview.ReferralListener;
import app.referralview.ReferralView;

import referral.ReferralEmailRequest;
import referral.ReferralInfo;
import referral.ReferralRequest;

import json.JsonConverter;

public class ReferralActivity extends BaseActivity implements ReferralView, View.OnClickListener, ReferralListener,
        View.OnTouchListener {

    /**
     * Parsed once in onCreate from GlobalState; its contact id and auth key go into every request
     * this screen sends.
     */
    UserAccount userInfo;
    TextView shareMessageText, referralTitleText;
    EditText emailInput;
    LoadingDialog loadingDialog;
    Button submitButton;
    LinearLayout noResultLayout, noNetworkLayout, connectionIssueLayout;
    ConstraintLayout mainLayout;
    private NetworkChecker networkHelper;
    private ImageView referralImage;

    /**
     * infoRequester fetches the referral settings and emailRequester sends the email; both receive
     * this activity in their constructor.
     */
    ReferralRequester infoRequester;
    SendReferralRequester emailRequester;


    private void submitEmail() {
        if (networkHelper.isNetworkAvailable()) {

            if (new RegisterValidator(this).validateEmail(emailInput.getText().toString().trim()))
                emailRequester.onRequest(new ReferralEmailRequest(userInfo.getContact_id(),
                        userInfo.getAuth_key(), emailInput.getText().toString().trim(), "269", new LanguageHelper(this).getlanguage()));
        } else {
            Toast.makeText(ReferralActivity.this, getResources().getString(R.string.no_active_network_text), Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Closes the shared loading dialog whatever the request type; the null check covers a call
     * made before onCreate creates the dialog.
     */
    @Override
    public void dismissProgress(RequestType requestType) {

        if (loadingDialog != null) {
            loadingDialog.dismiss();
        }

    }

    /**
     * Binds the views, wires the submit button and both retry buttons to onClick, then starts the
     * first fetch, so it must run after setContentView and after the helpers in onCreate exist.
     */
    public void initializeView() {

        referralImage = findViewById(R.id.activity_referral_image);
        noResultLayout = findViewById(R.id.activity_referral_progress_no_result_layout);


        noNetworkLayout = findViewById(R.id.activity_referral_progress_no_network_layout);
        Button noNetworkRetryButton = findViewById(R.id.common_no_network_layout_retry_button);
        noNetworkRetryButton.setOnClickListener(this);


        connectionIssueLayout = findViewById(R.id.activity_referral_progress_connection_issue_layout);
        Button connectionIssueRetryButton = findViewById(R.id.common_connection_issue_layout_retry_button);
        connectionIssueRetryButton.setOnClickListener(this);

        mainLayout = findViewById(R.id.activity_referral_main_layout);

        submitButton = findViewById(R.id.activity_referral_button);
        shareMessageText = findViewById(R.id.activity_referral_text);
        emailInput = findViewById(R.id.activity_referral_referral_email);
        referralTitleText = findViewById(R.id.referral_text_header);

        submitButton.setOnClickListener(this);


        TextView notAvailableTextView = findViewById(R.id.activity_referral_not_available_text_view);

        requestData();
    }

    /**
     * Shows a long toast and clears the stored session through SessionLogoutHelper.
     */
    @Override
    public void onAuthFailure() {
        Toast.makeText(this, "Authentication Error", Toast.LENGTH_LONG).show();
        new SessionLogoutHelper(ReferralActivity.this).clearSession();
    }

    @Override
    public void onClick(View v) {
        // The two retry buttons share one branch that rebuilds the same ReferralRequest as
        // requestData.
        switch (v.getId()) {
            case R.id.activity_referral_button:
                submitEmail();
                break;
            case R.id.common_connection_issue_layout_retry_button:
            case R.id.common_no_network_layout_retry_button:
                // Without a network the current layout stays as it is and only a toast is shown.
                if (networkHelper.isNetworkAvailable()) {
                    noNetworkLayout.setVisibility(View.GONE);
                    infoRequester.onRequest(new ReferralRequest(userInfo.getContact_id(),
                            userInfo.getAuth_key(), "269", new LanguageHelper(this).getlanguage()));
                } else {
                    Toast.makeText(ReferralActivity.this, getResources().getString(R.string.no_active_network_text), Toast.LENGTH_SHORT).show();
                }
                break;
        }
    }

    @SuppressLint("ClickableViewAccessibility")
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_referral);

        Toolbar toolbar = findViewById(R.id.toolbar);
        AppCompatTextView titleText = toolbar.findViewById(R.id.title_toolbar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setTitle(null);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        // The back arrow drawable depends on the application id: ids 1, 2, 10 and 11 get
        // ic_arrow_back, every other id gets ic_back_thestand.
        int id = new ApplicationIdHelper(this).getApplicationId();
        if (id == 1 || id == 2 || id == 10 || id == 11)
            getSupportActionBar().setHomeAsUpIndicator(R.drawable.ic_arrow_back);
        else
            getSupportActionBar().setHomeAsUpIndicator(R.drawable.ic_back_thestand);
        titleText.setText(getString(R.string.TAG_REFERRAL));


        // Touches on the parent layout go to onTouch, which hides the keyboard.
        RelativeLayout parentLayout = findViewById(R.id.activity_referral_parent_layout);
        parentLayout.setOnTouchListener(this);


        // The order of these lines matters: initializeView calls requestData, which reads
        // networkHelper, infoRequester and userInfo, so all three must be set first.
        userInfo = new JsonConverter().fromJson(GlobalState.instance.getValidUserInfo(), UserAccount.class);
        networkHelper = new NetworkChecker(this);
        infoRequester = new ReferralRequesterImpl(this);
        emailRequester = new SendReferralRequesterImpl(this);
        loadingDialog = new LoadingDialog(this);
        initializeView();

    }

    /**
     * For the settings fetch, an invalid response replaces the main layout with the no-result
     * layout and its no_referral text. For any other request type, such as the email send, only
     * the error message is toasted.
     */
    @Override
    public void onInvalidResponse(RequestType requestType, ApiStatus error) {

        if (requestType.equals(RequestType.REFERRAL)) {
            mainLayout.setVisibility(View.GONE);
            noResultLayout.setVisibility(View.VISIBLE);
            TextView text = noResultLayout.findViewById(R.id.common_no_result_response);
            text.setText(getResources().getString(R.string.no_referral));
        } else {
            Toast.makeText(ReferralActivity.this, error.getMessage(), Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();

        if (id == android.R.id.home) {
            onBackPressed();
            return true;
        }

        return super.onOptionsItemSelected(item);
    }

    /**
     * Called with the fetched settings. Boolean.parseBoolean gives true only for "true" in any
     * letter case, so "TRUE" shows the referral content, while "1", "yes" or null fall to the
     * no-result layout.
     */
    @Override
    public void onReferralSuccess(ReferralInfo info) {
        if (Boolean.parseBoolean(info.getAllow_customer_referral())) {
            try {
                mainLayout.setVisibility(View.VISIBLE);
                shareMessageText.setText(info.getReferee_share_message());
                referralTitleText.setText(info.getReferral_title());
                // The image address is a fixed upload base followed directly by referral_image
                // with no separator added, so a value of "/r.png" yields base + "/r.png". Picasso
                // shows referal_generic until the download finishes.
                StringBuilder imageURL = new StringBuilder();
                imageURL.append("https://portalmerchant.service.example/uploads");
                imageURL.append(info.getReferral_image());
                Picasso.get().load(imageURL.toString()).placeholder(R.drawable.referal_generic).into(referralImage);

            } catch (Exception e) {
                e.printStackTrace();
            }
        } else {
            mainLayout.setVisibility(View.GONE);
            noResultLayout.setVisibility(View.VISIBLE);
            TextView text2 = noResultLayout.findViewById(R.id.common_no_result_response);
            text2.setText(getResources().getString(R.string.no_referral));
        }
    }

    /**
     * Overload for the email send: empties the input and toasts the message it receives.
     */
    @Override
    public void onReferralSuccess(String message) {
        emailInput.setText("");
        Toast.makeText(ReferralActivity.this, message, Toast.LENGTH_SHORT).show();
    }

    /**
     * For the settings fetch, a server or network failure swaps the main layout for the
     * connection-issue layout, whose retry button leads back to onClick. Other request types only
     * toast the error.
     */
    @Override
    public void onServerNetworkIssue(RequestType requestType, ApiStatus error) {
        if (requestType.equals(RequestType.REFERRAL)) {
            mainLayout.setVisibility(View.GONE);
            connectionIssueLayout.setVisibility(View.VISIBLE);
        } else
            Toast.makeText(ReferralActivity.this, error.getMessage(), Toast.LENGTH_SHORT).show();

    }

    /**
     * Hides the soft keyboard when a view has focus, clears focus from the touched view, and
     * returns true so the event is consumed and not passed on.
     */
    @Override
    public boolean onTouch(View v, MotionEvent event) {
        InputMethodManager imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
        if (getCurrentFocus() != null && imm != null)
            imm.hideSoftInputFromWindow(getCurrentFocus().getWindowToken(), 0);
        v.clearFocus();
        return true;
    }

    /**
     * Starts the settings fetch when online. Offline, it hides the main layout and shows the
     * no-network layout, whose retry button repeats the request.
     */
    public void requestData() {
        if (networkHelper.isNetworkAvailable()) {
            infoRequester.onRequest(new ReferralRequest(userInfo.getContact_id(),
                    userInfo.getAuth_key(), "269", new LanguageHelper(this).getlanguage()));
        } else {
            mainLayout.setVisibility(View.GONE);
            noNetworkLayout.setVisibility(View.VISIBLE);
        }

    }

    /**
     * For the settings fetch, every content layout is hidden so only the loading dialog is visible
     * until a callback shows a layout again. For the email send, the form stays visible beneath
     * the dialog.
     */
    @Override
    public void showProgress(RequestType requestType) {

        if (requestType.equals(RequestType.REFERRAL)) {
            mainLayout.setVisibility(View.GONE);
            connectionIssueLayout.setVisibility(View.GONE);
            noResultLayout.setVisibility(View.GONE);
            noNetworkLayout.setVisibility(View.GONE);

        }
        loadingDialog.show();
    }


}
