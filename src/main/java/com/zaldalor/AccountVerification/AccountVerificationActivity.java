/*
 * Lets a signed-in user resend the account confirmation email and check whether the account is
 * confirmed, then continues to the flow this screen was opened for. onCreate reads the intent
 * extras into activityType and storeId, builds four presenters that each take this activity as
 * their view, and reads the user from GlobalState. The two buttons send requests through those
 * presenters, and their results come back through the view callbacks this class implements. Once
 * the account is confirmed, activityType picks one of three steps: fetch a gift card pay URL, open
 * the card transfer screen, or fetch a redeem URL. Both URL results open WebViewActivity.
 */
package com.zaldalor.AccountVerification;

import android.content.Intent;
import android.os.Bundle;
import android.util.Patterns;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.Toast;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.Toolbar;

import com.zaldalor.TransferCardDetails.TransferCardActivity;
import com.zaldalor.activity.BaseActivity;
import com.zaldalor.custom.GlobalState;
import com.zaldalor.dashboard.Model.AccountVerification;
import com.zaldalor.dashboard.Model.AuthParams;
import com.zaldalor.pojo.ApiStatus;
import com.zaldalor.pojo.UserAccount;
import com.zaldalor.quesada.R;
import com.zaldalor.webView.WebViewActivity;

import app.dialog.LoadingDialog;
import app.giftcard4.GiftCardData;
import app.giftcard4.GiftCardPayUrlActions;
import app.giftcard4.GiftCardPayUrlPresenter;
import app.giftcard4.GiftCardPayUrlView;
import app.promotion.model.CouponRedeemRequest;
import app.promotion.model.OrderNowInfo;
import app.promotion.presenter.RedeemUrlContract;
import app.promotion.presenter.RedeemUrlPresenter;
import redeemview.RedeemUrlView;
import app.request.AccountCardRequest;
import app.request2.RequestType;
import confirmation.SendConfirmationRequest;
import app.util.ApplicationIdHelper;
import app.util.LanguageHelper;
import app.util.NetworkChecker;
import app.util.SessionLogoutHelper;
import app.verify.AccountVerificationInteractor;
import app.verify.AccountVerificationRequester;
import verification.VerificationPresenter;
import verification.VerificationPresenterImpl;
import email.EmailSendView;
import account.AccountVerifiedView;

public class AccountVerificationActivity extends BaseActivity implements EmailSendView, AccountVerifiedView,
        View.OnClickListener, GiftCardPayUrlView, RedeemUrlView {
    /**
     * Sends the confirmation email request; it is also told when the screen pauses.
     */
    private VerificationPresenter verificationPresenter;
    Button resendEmailButton, clickHereButton;
    private LoadingDialog progressDialog;
    /**
     * Checks the confirmation status; its answer arrives in onAccountVerified.
     */
    private AccountVerificationInteractor verificationStatusPresenter;
    private GiftCardPayUrlActions giftCardPresenter;
    private RedeemUrlContract redeemPresenter;
    /**
     * Read once in onCreate; every request body takes its auth key and contact id from here.
     */
    UserAccount userInfo;
    private GlobalState globalState;

    /**
     * activityType is compared against these two values; any other value, including the default 0,
     * takes the redeem URL branch in onAccountVerified.
     */
    private static int TYPE_GIFT_CARD_PAY = 1;
    private static int TYPE_TRANSFER_CARD = 2;

    /**
     * Stays 0 when the intent carries none of the extras read in readIntentExtras.
     */
    private int activityType = 0;
    /**
     * Only the third branch of readIntentExtras replaces this; Bundle.getString gives null there
     * when StoreDetailStoreID is absent.
     */
    private String storeId = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_account_verification);
        readIntentExtras();
        resendEmailButton = findViewById(R.id.resendEmailbutton);
        clickHereButton = findViewById(R.id.button_clickhere);
        clickHereButton.setOnClickListener(this);
        resendEmailButton.setOnClickListener(this);
        Toolbar mToolbar = findViewById(R.id.toolbar);
        AppCompatTextView mToolbarTitle = mToolbar.findViewById(R.id.title_toolbar);
        setSupportActionBar(mToolbar);
        getSupportActionBar().setTitle(null);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        // Application ids 1, 2, 10 and 11 get ic_arrow_back; every other id gets the alternate
        // back drawable.
        int AppId = new ApplicationIdHelper(this).getApplicationId();
        if ((AppId == 1) || (AppId == 2) || (AppId == 10) || (AppId == 11)) {
            getSupportActionBar().setHomeAsUpIndicator(R.drawable.ic_arrow_back);
        } else {
            getSupportActionBar().setHomeAsUpIndicator(R.drawable.ic_back_thestand);
        }
        mToolbarTitle.setText(getResources().getString(R.string.TAG_VERIFY_EMAILADDRESS));
        NetworkChecker networkChecker = new NetworkChecker(this);
        progressDialog = new LoadingDialog(this);
        verificationPresenter = new VerificationPresenterImpl(this);
        verificationStatusPresenter = new AccountVerificationRequester(this);
        giftCardPresenter = new GiftCardPayUrlPresenter(this);
        redeemPresenter = new RedeemUrlPresenter(this);
        // The user must already be set on GlobalState, because the button handlers call methods on
        // userInfo directly.
        globalState = GlobalState.instance;
        userInfo = globalState.getUserInfo();
    }

    /**
     * Checks keys in a fixed order: MenuActivityManage, then MenuActivityTransfer, then any extras
     * bundle. An intent holding both MenuActivityManage=1 and MenuActivityTransfer=2 therefore
     * yields activityType 1, and storeId stays "" in the first two cases.
     */
    private void readIntentExtras() {
        Intent intent = this.getIntent();
        if (intent.hasExtra("MenuActivityManage")) {
            activityType = intent.getIntExtra("MenuActivityManage", 0);
        } else if (intent.hasExtra("MenuActivityTransfer")) {
            activityType = intent.getIntExtra("MenuActivityTransfer", 0);
        } else if (intent.getExtras() != null) {
            Bundle bundle = getIntent().getExtras();
            activityType = bundle.getInt("StoreDetail", 0);
            storeId = bundle.getString("StoreDetailStoreID");
        }
    }

    @Override
    public void emailsendSuccessfully(String message) {
        Toast.makeText(this, message, Toast.LENGTH_LONG).show();
    }

    @Override
    public void getGiftCardPayURLSuccess(GiftCardData giftCardData) {
        // The URL must be non-null, non-empty and match Patterns.WEB_URL; otherwise only an
        // invalid_url toast is shown.
        if (giftCardData.getAccountCardUrl() != null && !giftCardData.getAccountCardUrl().isEmpty() &&
                Patterns.WEB_URL.matcher(giftCardData.getAccountCardUrl()).matches()) {
            Intent mIntent = new Intent(this, WebViewActivity.class);
            mIntent.putExtra("url", giftCardData.getAccountCardUrl());
            mIntent.putExtra("isForGiftCardPay", true);
            mIntent.putExtra("FROM_ACCOUNT_VERIFICATION", true);
            // Passed as a string, so activityType 1 arrives as "1".
            mIntent.putExtra("FROM_ACTIVITY", String.valueOf(activityType));
            startActivity(mIntent);
        } else {
            Toast.makeText(this, getResources().getString(R.string.invalid_url), Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    public void onAccountVerified(AccountVerification accountVerification) {
        // The flag is stored before branching, so the preference is updated for a confirmed or an
        // unconfirmed result alike.
        globalState.setIsAccountConfirmedPref(accountVerification.getAccountConfirmed());
        if (!accountVerification.getAccountConfirmed()) {
            Toast.makeText(this, getResources().getString(R.string.emailnot_verified_mesage), Toast.LENGTH_LONG).show();
        } else {
            // Stays null in the gift card and redeem branches, which continue in their own success
            // callbacks; only the transfer branch starts an activity here.
            Intent mIntent = null;
            if (activityType == TYPE_GIFT_CARD_PAY) {
                giftCardPresenter.getGiftCardPayURL(
                        new AccountCardRequest(userInfo.getContact_id(), userInfo.getAuth_key(),
                                "269", new LanguageHelper(AccountVerificationActivity.this).getlanguage()));
            } else if (activityType == TYPE_TRANSFER_CARD) {
                mIntent = new Intent(getApplicationContext(), TransferCardActivity.class);
                mIntent.putExtra("FROM_ACCOUNT_VERIFICATION", true);
            } else {
                // Reached for any confirmed account whose activityType is neither 1 nor 2; the
                // result arrives in onRedeemUrlSuccess.
                redeemPresenter.getRedeemUrl(new CouponRedeemRequest(userInfo.getAuth_key(), userInfo.getContact_id(),
                        "0", "", storeId, "269", new LanguageHelper(this).getlanguage()));
            }
            if (mIntent != null) startActivity(mIntent);
        }
    }

    @Override
    public void onAuthFailure() {
        Toast.makeText(this, "Authentication Error", Toast.LENGTH_LONG).show();
        // After the toast, the session is cleared through SessionLogoutHelper.
        SessionLogoutHelper helper = new SessionLogoutHelper(this);
        helper.clearSession();
    }

    @Override
    public void onClick(View v) {
        // button_clickhere asks for the confirmation status, and resendEmailbutton asks for
        // another confirmation email; both use the same auth key, contact id and language.
        switch (v.getId()) {
            case R.id.button_clickhere:
                requestVerificationStatus(new AuthParams(userInfo.getAuth_key(), userInfo.getContact_id(),
                        "269", new LanguageHelper(AccountVerificationActivity.this).getlanguage()));
                break;
            case R.id.resendEmailbutton:
                requestVerification(new SendConfirmationRequest(
                        userInfo.getAuth_key(), userInfo.getContact_id(),
                        "269", new LanguageHelper(AccountVerificationActivity.this).getlanguage()));
                break;
        }
    }

    @Override
    public void onInvalidResponse(RequestType requestType, ApiStatus status) {
        Toast.makeText(this, status.getMessage(), Toast.LENGTH_SHORT).show();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case android.R.id.home:
                // The toolbar home arrow behaves as the back button.
                super.onBackPressed();
                break;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Only the email presenter is notified of the pause; the other three are not.
        verificationPresenter.onScreenPause();
    }

    @Override
    public void onRedeemUrlSuccess(OrderNowInfo orderNowInfo) {
        if (orderNowInfo.getOrderNowUrl() != null && !orderNowInfo.getOrderNowUrl().isEmpty() &&
                Patterns.WEB_URL.matcher(orderNowInfo.getOrderNowUrl()).matches()) {
            Intent mIntent = new Intent(this, WebViewActivity.class);
            mIntent.putExtra("url", orderNowInfo.getOrderNowUrl());
            mIntent.putExtra("FROM_ACCOUNT_VERIFICATION", true);
            mIntent.putExtra("FROM_ACTIVITY", String.valueOf(activityType));
            mIntent.putExtra("store_id", storeId);
            startActivity(mIntent);
        } else {
            Toast.makeText(this, getString(R.string.invalid_url), Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    public void onServerNetworkIssue(RequestType requestType, ApiStatus status) {
        Toast.makeText(this, status.getMessage(), Toast.LENGTH_SHORT).show();
    }

    /**
     * Public entry that forwards the request unchanged to the email presenter.
     */
    public void requestVerification(SendConfirmationRequest request) {
        verificationPresenter.request(request);
    }

    /**
     * Public entry that forwards to the status requester, whose reply goes to onAccountVerified.
     */
    public void requestVerificationStatus(AuthParams authParams) {
        verificationStatusPresenter.request(authParams);
    }

    @Override
    public void showProgress(RequestType type) {
        // The same dialog is shown for every request type.
        progressDialog.show();;
    }

    @Override
    public void dismissProgress(RequestType type) {
        // Closes the dialog whatever the request type, and only when it has been created.
        if (progressDialog != null)
            progressDialog.dismiss();
    }
}
