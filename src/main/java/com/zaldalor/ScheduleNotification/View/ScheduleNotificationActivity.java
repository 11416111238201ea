/*
 * Shows the details of one promotion on a screen opened from a notification. onCreate sets up the
 * toolbar, then looks up the views and builds both presenters, and only then reads the intent,
 * because that step uses the presenters and the stored user account. When the intent carries a
 * "badge" extra, a reset request is sent first. A promotion-details request is sent in every case,
 * and its result arrives in getScheduleResponse, which fills in the logo, title and description.
 */
package com.zaldalor.ScheduleNotification.View;

import android.content.Intent;
import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.Toolbar;

import com.zaldalor.activity.BaseActivity;
import com.zaldalor.activity.DrawerActivity;
import com.zaldalor.custom.GlobalState;
import com.zaldalor.pojo.ApiStatus;
import com.zaldalor.pojo.UserAccount;
import com.zaldalor.quesada.R;
import com.squareup.picasso.Picasso;

import app.dialog.LoadingDialog;

import app.presenter.ResetNotificationPresenter;
import app.presenter.ResetNotificationPresenterImpl;

import app.promotion.model.PromotionDetails;
import app.promotion.model.PromotionNotificationRequest;

import app.request2.RequestType;

import app.util.ApplicationIdHelper;
import app.util.LanguageHelper;
import app.util.NetworkChecker;
import app.util.SessionLogoutHelper;

import views.ResetNotificationView;

import login.model.SessionInfo;

import promotion.PromotionPresenter;
import promotion.PromotionRequester;

public class ScheduleNotificationActivity extends BaseActivity implements ScheduleNotificationView, ResetNotificationView {
    private GlobalState globalState;
    private LoadingDialog progressDialog;
    /**
     * Sends the promotion-details request; its result comes back through getScheduleResponse.
     */
    private PromotionRequester notificationPresenter;
    /**
     * Sends the reset request, made only when the intent has a "badge" extra.
     */
    private ResetNotificationPresenter promotionPresenter;
    ImageView promotionLogoView, toolbarImage;
    TextView titleView, descriptionView;
    UserAccount userInfo;
    String promotionId = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_schedule_notification);
        initializeToolBar();
        initializeView();
        getIntentFromNotification();
    }

    /**
     * Hides the text title and shows the toolbar image instead, with the action bar title cleared
     * so no text appears beside it.
     */
    public void initializeToolBar() {
        Toolbar toolbar = findViewById(R.id.toolbar);
        AppCompatTextView toolbarTitle = toolbar.findViewById(R.id.title_toolbar);
        toolbarTitle.setVisibility(View.GONE);
        toolbarImage = toolbar.findViewById(R.id.toolbar_img);
        toolbarImage.setVisibility(View.VISIBLE);
        setSupportActionBar(toolbar);
        getSupportActionBar().setTitle(null);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        int applicationId = new ApplicationIdHelper(this).getApplicationId();
        // The four listed application ids get the standard back arrow; any other id gets the
        // alternative drawable.
        if (applicationId == 1
                || applicationId == 2
                || applicationId == 10
                || applicationId == 11) {
            getSupportActionBar().setHomeAsUpIndicator(R.drawable.ic_arrow_back);
        } else {
            getSupportActionBar().setHomeAsUpIndicator(R.drawable.ic_back_thestand);
        }
    }

    /**
     * Must run before getIntentFromNotification, which reads userInfo and both presenters set
     * here; each presenter gets this activity as its view.
     */
    public void initializeView() {
        promotionLogoView = findViewById(R.id.main_image);
        titleView = findViewById(R.id.title_textview);
        descriptionView = findViewById(R.id.description_textview);
        NetworkChecker networkUtil = new NetworkChecker(this);
        progressDialog = new LoadingDialog(this);
        notificationPresenter = new PromotionPresenter(this);
        promotionPresenter = new ResetNotificationPresenterImpl(this);
        globalState = GlobalState.instance;
        userInfo = globalState.getUserInfo();
    }

    public void getIntentFromNotification(){
        if (getIntent().hasExtra("badge")) {
            promotionPresenter.request(new SessionInfo(userInfo.getAuth_key(), userInfo.getContact_id(), "BTOB", "269", new LanguageHelper(this).getlanguage()));
        }
        // A missing "promotion_id" extra falls back to "0", so the details request is still sent.
        if (getIntent().hasExtra("promotion_id")) {
            promotionId = getIntent().getStringExtra("promotion_id");
        } else {
            promotionId = "0";
        }
        requestResponse();
    }
    public void requestResponse() {
        // The auth key and contact id are read from userInfo at call time; the third argument is
        // passed as null.
        notificationPresenter.request(new PromotionNotificationRequest(userInfo.getAuth_key(), userInfo.getContact_id(), null, promotionId, "269", new LanguageHelper(this).getlanguage()));
    }

    @Override
    public void onBackPressed() {
        // Replaces the default back behaviour: DrawerActivity starts with the new-task and
        // clear-task flags, so the task that hosts it is emptied first and this screen is not
        // returned to.
        Intent mainActivityIntent = new Intent(this, DrawerActivity.class);
        mainActivityIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        startActivity(mainActivityIntent);
    }

    @Override
    public void showProgress(RequestType type) {
        progressDialog.show();
    }

    @Override
    public void dismissProgress(RequestType type) {
        // The dialog is only created in initializeView, hence the null check.
        if (progressDialog != null) {
            progressDialog.dismiss();
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();
        // The toolbar up arrow takes the same route as the back button, and every item is reported
        // as handled.
        if (id == android.R.id.home) {
            onBackPressed();
        }
        return true;
    }

    public void bindView(PromotionDetails promoDetails) {
        // The logo path is appended directly to a fixed base address and loaded asynchronously by
        // Picasso; the name and description are set at once.
        Picasso.get().load("https://portal.example/uploads" + promoDetails.getPromotion_logo()).into(promotionLogoView);
        titleView.setText(promoDetails.getName());
        descriptionView.setText(promoDetails.getDescription());
    }

    @Override
    public void onAuthFailure() {
        Toast.makeText(this, "Authentication Error", Toast.LENGTH_LONG).show();
        new SessionLogoutHelper(this).clearSession();
    }

    @Override
    public void onResetSuccess(ApiStatus response) {
    }

    @Override
    public void onInvalidResponse(RequestType requestType, ApiStatus apiStatus) {
        // Shows the server's message from apiStatus; network failures below are handled the same
        // way.
        Toast.makeText(ScheduleNotificationActivity.this, apiStatus.getMessage(), Toast.LENGTH_SHORT).show();
    }

    @Override
    public void onServerNetworkIssue(RequestType requestType, ApiStatus apiStatus) {
        Toast.makeText(ScheduleNotificationActivity.this, apiStatus.getMessage(), Toast.LENGTH_SHORT).show();
    }

    @Override
    public void getScheduleResponse(PromotionDetails promoDetails) {
        bindView(promoDetails);
    }
}
