/*
 * Shows one promotion fetched from the server and lets the signed-in user request a redeem code
 * for it. onCreate reads the request and the push flags from the launching Intent, parses the user
 * from GlobalState JSON and asks PromotionPresenter for the promotion. The presenter reports back
 * through showProgress, dismissProgress and the success, invalid-response and network-issue
 * callbacks, and each of these switches on the RequestType. A successful fetch stores
 * promotionDetail, which the QR code and the redeem button later read, so redeeming depends on
 * that fetch having finished. A successful redeem opens RedeemCodeDialogFragment; when the screen
 * was launched from a push, back and up both restart DrawerActivity in a new task.
 */
package com.zaldalor.Promotion;

import android.annotation.TargetApi;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Build;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentTransaction;

import com.zaldalor.activity.BaseActivity;
import com.zaldalor.activity.DrawerActivity;
import com.zaldalor.custom.GlobalState;
import com.zaldalor.pojo.ApiStatus;
import com.zaldalor.pojo.UserInfo;
import com.zaldalor.pojo.UserAccount;
import com.zaldalor.quesada.R;
import com.squareup.picasso.Picasso;
import com.google.gson.Gson;

import app.dialog.LoadingDialog;

import app.promotion.model.PromotionDetails;
import app.promotion.model.PromotionNotificationRequest;
import app.promotion.model.PromotionRequest;
import app.promotion.model.Redemption;

import app.promotion.presenter.PromotionContract;
import app.promotion.presenter.PromotionPresenter;
import app.promotion.presenter.RedeemCodeContract;
import app.promotion.presenter.RedeemCodePresenter;

import promotionview.PromotionCallback;
import promotionview.PromotionView;

import encoder.BarcodeEncoder;

import app.util.LanguageHelper;
import app.util.NetworkChecker;
import app.util.SessionLogoutHelper;
import app.util.ApplicationIdHelper;
import app.util.DateFormatter;

import app.request2.RequestType;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.WriterException;

public class BusinessPromotionDetailActivity extends BaseActivity implements PromotionView, View.OnClickListener, PromotionCallback {
    Toolbar toolbar;

    AppCompatTextView toolbarTitle;
    LoadingDialog progressDialog;
    private LinearLayout bodyLayout;
    private UserAccount userInfo;
    private LinearLayout connectionIssueLayout;
    private ImageView logoImage;
    private ImageView qrCodeImage;
    private TextView nameText;
    private TextView dateText;
    private TextView redeemDateText;
    private TextView descriptionText;

    GlobalState globalState;

    /**
     * Kept so the retry button can resend the same request that onCreate sent.
     */
    private PromotionNotificationRequest getPromotionRequest;
    /**
     * Null until onGetPromotionSuccess stores the fetched promotion; setQRCode and the redeem
     * button read it.
     */
    private PromotionDetails promotionDetail;
    private PromotionContract promotionService;
    RedeemCodeContract redeemCodeService;
    /**
     * True when the Intent's received_from_push extra is true; leaving the screen then opens
     * DrawerActivity instead of returning to the previous screen.
     */
    private boolean receivedFromPush = false;

    /**
     * Passed to DrawerActivity as the loadFragment extra; it stays empty unless the Intent carries
     * onBack.
     */
    String onBackFragment = "";

    /**
     * Looks up the views the callbacks use and wires the retry and redeem buttons to onClick.
     * onCreate calls this after setContentView, because findViewById needs the inflated layout,
     * and before any request is sent, so the callbacks find their views.
     */
    @TargetApi(Build.VERSION_CODES.JELLY_BEAN_MR1)

    private void initializeView() {
        bodyLayout = (LinearLayout) findViewById(R.id.activity_business_promotion_details_body_layout);
        logoImage = (ImageView) findViewById(R.id.promotion_logo);
        qrCodeImage = (ImageView) findViewById(R.id.promotion_qr_code_image);
        nameText = (TextView) findViewById(R.id.promotion_name);
        dateText = (TextView) findViewById(R.id.promotion_date);
        redeemDateText = (TextView) findViewById(R.id.promotion_redeem_date);
        descriptionText = (TextView) findViewById(R.id.promotion_description);
        LinearLayout networkErrorLayout = (LinearLayout) findViewById(R.id.activity_business_promotion_details_no_network_layout);
        connectionIssueLayout = (LinearLayout) findViewById(R.id.activity_business_promotion_details_connection_issue_layout);
        Button connectionIssueRetryButton = (Button) findViewById(R.id.common_connection_issue_layout_retry_button);
        Button redeemButton = (Button) findViewById(R.id.redeem_button);
        connectionIssueRetryButton.setOnClickListener(this);
        redeemButton.setOnClickListener(this::onClick);
    }

    @Override
    public void dismissProgress(RequestType requestType) {
        // The GET_PROMOTION case also reveals the body that showProgress hid, while a redeem only
        // closes the dialog. Other request types do nothing.
        switch (requestType) {
            case GET_PROMOTION:
                if (progressDialog != null) {
                    progressDialog.dismiss();
                }
                bodyLayout.setVisibility(View.VISIBLE);
                break;
            case CREATE_REDEEM_CODE:
                if (progressDialog != null) {
                    progressDialog.dismiss();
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
        // A screen opened from a push may have no screen under it, so back starts DrawerActivity
        // with onBackFragment. NEW_TASK together with CLEAR_TASK first removes the existing task,
        // this screen included.
        if (receivedFromPush) {
            Intent intent = new Intent(this, DrawerActivity.class);
            intent.putExtra("loadFragment", onBackFragment);
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
            startActivity(intent);
        } else
            super.onBackPressed();
    }

    @Override
    public void onClick(View view) {
        // Each click checks connectivity first; without a network neither button acts and only a
        // toast appears.
        NetworkChecker networkChecker = new NetworkChecker(getApplicationContext());
        if (networkChecker.isNetworkAvailable()) {
            int id = view.getId();
            if (id == R.id.common_connection_issue_layout_retry_button) {
                // Hides the issue layout and resends the stored request; showProgress then hides
                // the body until the new result arrives.
                connectionIssueLayout.setVisibility(View.GONE);
                promotionService.requestToGetPromotion(getPromotionRequest);
            } else if (id == R.id.redeem_button) {
                // A new presenter is made on each tap. The request carries the user's auth key and
                // contact id, the fetched promotion's id, the fixed value "269" and the current
                // language, so promotionDetail must already be set by a successful fetch.
                redeemCodeService = new RedeemCodePresenter(this);
                redeemCodeService.createRedeemCode(new PromotionRequest(userInfo.getAuth_key(), userInfo.getContact_id(), promotionDetail.getPromotion_id(), "269", new LanguageHelper(this).getlanguage()));
            }
        } else {
            Toast.makeText(this, getResources().getString(R.string.no_active_network_text), Toast.LENGTH_SHORT).show();
        }
    }

    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout must be set before the toolbar and the views in initializeView are looked up.
        setContentView(R.layout.activity_business_promotion_details);
        toolbar = (Toolbar) findViewById(R.id.toolbar);
        toolbarTitle = toolbar.findViewById(R.id.title_toolbar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setTitle(null);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        // The application id picks one of two back-arrow drawables for the up button.
        int applicationId = new ApplicationIdHelper(this).getApplicationId();
        if (applicationId == 1 || applicationId == 2 || applicationId == 10 || applicationId == 11) {
            getSupportActionBar().setHomeAsUpIndicator(R.drawable.ic_arrow_back);
        } else {
            getSupportActionBar().setHomeAsUpIndicator(R.drawable.ic_back_thestand);
        }
        toolbarTitle.setText("Promotion Detail");
        progressDialog = new LoadingDialog(this);
        initializeView();


        // receivedFromPush ends up equal to the received_from_push extra, and stays false when the
        // extra is absent.
        if (getIntent().getBooleanExtra("received_from_push", false)) {
            receivedFromPush = getIntent().getBooleanExtra("received_from_push", false);
        }

        if (getIntent().hasExtra("onBack")) {
            onBackFragment = getIntent().getStringExtra("onBack");
        }

        Gson jsonConverter = new Gson();
        globalState = GlobalState.instance;

        // The user JSON from GlobalState supplies the auth key, contact id and phone that the
        // redeem request and the QR code use.
        String userInfoJson = globalState.getValidUserInfo();
        userInfo = jsonConverter.fromJson(userInfoJson, UserAccount.class);
        // The launching Intent must carry a serialized PromotionNotificationRequest under
        // GetPromotionRequest. The presenter is created and called last, after the views and
        // fields its callbacks touch are ready.
        getPromotionRequest = (PromotionNotificationRequest) getIntent().getSerializableExtra("GetPromotionRequest");
        promotionService = new PromotionPresenter(this);
        promotionService.requestToGetPromotion(getPromotionRequest);
    }

    @Override
    public void onGetPromotionSuccess(RequestType requestType, PromotionDetails promotionDetail, ApiStatus apiStatus) {
        // Only GET_PROMOTION is handled; other request types are ignored.
        switch (requestType) {
            case GET_PROMOTION:
                // The parameter shadows the field, so this. is needed to keep the promotion for
                // setQRCode and the redeem button.
                this.promotionDetail = promotionDetail;
                bodyLayout.setVisibility(View.VISIBLE);
                // The logo path from the server is appended to a fixed base address, and the
                // placeholder shows until Picasso finishes loading.
                Picasso.get()
                        .load("https://media.example/uploads" + promotionDetail.getPromotion_logo())
                        .placeholder(R.drawable.placeholder)
                        .into(logoImage);
                nameText.setText(promotionDetail.getName());

                // The redeemed date is shown only when present; the text "null" from the server
                // counts as absent, just like a real null.
                if (promotionDetail.getRedeemed_date() != null && !promotionDetail.getRedeemed_date().equalsIgnoreCase("null")) {
                    redeemDateText.setVisibility(View.VISIBLE);
                    // When the value has a hyphen, only the part before the first hyphen goes to
                    // DateFormatter; for "A-B" that part is "A".
                    if (promotionDetail.getRedeemed_date().contains("-")) {
                        String[] dateArray;
                        dateArray = promotionDetail.getRedeemed_date().split("-");
                        redeemDateText.setText("Last redeemed on: " + new DateFormatter(this).convertToDate(dateArray[0]));
                    } else {
                        redeemDateText.setText("Last redeemed on: " + new DateFormatter(this).convertToDate(promotionDetail.getRedeemed_date()));
                    }
                } else {
                    redeemDateText.setVisibility(View.GONE);
                }

                String[] dateArray;
                // The end date is trimmed at its first hyphen in the same way and is always shown.
                if (promotionDetail.getEnd_date().contains("-")) {
                    dateArray = promotionDetail.getEnd_date().split("-");
                    dateText.setText("Valid upto: " + new DateFormatter(this).convertToDate(dateArray[0]));
                } else {
                    dateText.setText("Valid upto: " + new DateFormatter(this).convertToDate(promotionDetail.getEnd_date()));
                }
                descriptionText.setText(promotionDetail.getDescription());


                // Runs last because it reads the promotionDetail field set above.
                setQRCode();
                break;


        }
    }

    @Override
    public void onInvalidResponse(RequestType requestType, ApiStatus apiStatus) {
        // A failed fetch shows the server message and leaves the screen through onBackPressed, so
        // the push case still lands in DrawerActivity. A failed redeem keeps the screen open.
        switch (requestType) {
            case GET_PROMOTION:
                Toast.makeText(this, apiStatus.getMessage(), Toast.LENGTH_SHORT).show();
                onBackPressed();
                break;
            case CREATE_REDEEM_CODE:
                Toast.makeText(this, apiStatus.getMessage(), Toast.LENGTH_SHORT).show();
                break;
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();

        // Up mirrors onBackPressed; the super call still runs afterward for every item.
        if (id == android.R.id.home) {
            if (receivedFromPush) {
                Intent intent = new Intent(this, DrawerActivity.class);
                intent.putExtra("loadFragment", onBackFragment);
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                startActivity(intent);
            } else
                super.onBackPressed();
        }

        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onRedeemSuccess(RequestType requestType, Redemption redeemResponse, ApiStatus apiStatus) {
        // A null redemption shows nothing. The dialog is shown through a transaction added to the
        // back stack, and false makes it display the redemption code rather than the prefix code.
        if (redeemResponse != null) {
            FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
            transaction.addToBackStack(null);
            DialogFragment fragment = RedeemCodeDialogFragment.newInstance(redeemResponse, false);
            fragment.setCancelable(true);
            fragment.show(transaction, "dialog");
        }
    }

    @Override
    public void onServerNetworkIssue(RequestType requestType, ApiStatus apiStatus) {
        // A failed fetch swaps the body for the connection-issue layout, whose retry button
        // resends the request through onClick. A failed redeem only shows the message.
        switch (requestType) {
            case GET_PROMOTION:
                bodyLayout.setVisibility(View.GONE);
                connectionIssueLayout.setVisibility(View.VISIBLE);
                break;
            case CREATE_REDEEM_CODE:
                Toast.makeText(BusinessPromotionDetailActivity.this, apiStatus.getMessage(), Toast.LENGTH_SHORT).show();
                break;
        }
    }

    public void setQRCode() {
        // The QR content is the user's phone followed directly by the promotion's coupon code,
        // with no separator.
        String code = userInfo.getPhone() + promotionDetail.getCoupon_code();

        DisplayMetrics displayMetrics = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(displayMetrics);
        // The screen width sizes both the code and the crop. On a 1080 px wide screen, width / 10
        // is 108, so 108 px come off each edge and a 1080 px square bitmap becomes 864 px square.
        int width = displayMetrics.widthPixels;


        BarcodeEncoder barcodeEncoder = new BarcodeEncoder(code, null, "TEXT_TYPE", BarcodeFormat.QR_CODE.toString(), width);

        try {
            Bitmap bitmap = barcodeEncoder.encodeAsBitmap();
            // Trim a tenth of the screen width from every edge of the code image
            if (bitmap != null)
                bitmap = Bitmap.createBitmap(bitmap, Math.round(width/10), Math.round(width/10), bitmap.getWidth() - (Math.round(width / 10) * 2), bitmap.getHeight() - (Math.round(width / 10) * 2));
            // A null bitmap clears the image. A WriterException skips this line and only prints
            // the trace.
            qrCodeImage.setImageBitmap(bitmap);

        } catch (WriterException e) {
            e.printStackTrace();
        }

    }

    @Override
    public void showProgress(RequestType requestType) {
        // A fetch hides the body until dismissProgress or the success callback shows it again; a
        // redeem only shows the dialog.
        switch (requestType) {
            case GET_PROMOTION:
                progressDialog.show();
                bodyLayout.setVisibility(View.GONE);
                break;
            case CREATE_REDEEM_CODE:
                progressDialog.show();
                break;


        }
    }


}
