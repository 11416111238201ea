/*
 * Screen listing new offers. onCreate sets up the toolbar, rebuilds the user from GlobalState's
 * stored JSON and calls loadOffers, which asks OfferPresenter for offers or shows a no-network
 * layout. When opened with a badge extra, it also sends a notification reset through
 * ResetNotificationPresenter. Both presenters report to this activity's view callbacks, which
 * check the RequestType to keep the reset's progress and failures hidden. Retry controls hide
 * their failure layout and call loadOffers again, and back or the toolbar home button restarts
 * DrawerActivity in a cleared task.
 */
package com.zaldalor.offer;

import android.content.Intent;
import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.Gson;
import com.zaldalor.activity.BaseActivity;
import com.zaldalor.activity.DrawerActivity;
import com.zaldalor.adapter.PromotionAdapter;
import com.zaldalor.custom.GlobalState;
import com.zaldalor.offer.Model.PromotionRequest;
import com.zaldalor.pojo.ApiStatus;
import com.zaldalor.pojo.UserAccount;
import com.zaldalor.quesada.R;

import app.presenter.ResetNotificationPresenter;
import app.presenter.ResetNotificationPresenterImpl;
import app.promotion.model.StorePromotions;
import app.request2.RequestType;
import app.util.ApplicationIdHelper;
import app.util.LanguageHelper;
import app.util.NetworkChecker;
import app.util.SessionLogoutHelper;

import login.model.SessionInfo;

import promotionview.MyPromotionsView;
import views.ResetNotificationView;
import offers.OfferPresenter;
import offers.OfferPresenterImpl;

public class NewOfferActivity extends BaseActivity implements MyPromotionsView, View.OnClickListener, ResetNotificationView {
    private RecyclerView promotionRecyclerView;
    /**
     * Status layouts whose visibility is switched by the callbacks and retry handlers; each shows
     * one outcome of a load.
     */
    private LinearLayout progressLayout, noNetworkLayout, noResultLayout, connectionIssueLayout;
    private NetworkChecker networkChecker;
    private OfferPresenter offerPresenter;
    private UserAccount userInfo;
    private ResetNotificationPresenter requestPresenter;
    /**
     * Taken from the promotion_id extra, or "0" when that extra is absent, and parsed to an int
     * for each request.
     */
    private String promotionId;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_new_offer);
        requestPresenter = new ResetNotificationPresenterImpl(this);
        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        AppCompatTextView mTitle = (AppCompatTextView) toolbar.findViewById(R.id.title_toolbar);
        setSupportActionBar(toolbar);
        // The action bar's own title is cleared because the title_toolbar view inside the toolbar
        // shows the text.
        getSupportActionBar().setTitle(null);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        //Change the icon on the back button depending on the app id
        ApplicationIdHelper applicationIdHelper = new ApplicationIdHelper(this);
        // Ids 1, 2, 10 and 11 use ic_arrow_back; every other id gets ic_back_thestand.
        switch (applicationIdHelper.getApplicationId()){
            case 1:
            case 2:
                getSupportActionBar().setHomeAsUpIndicator(R.drawable.ic_arrow_back);
                break;
            case 10:
            case 11:
                getSupportActionBar().setHomeAsUpIndicator(R.drawable.ic_arrow_back);
                break;
            default:
                getSupportActionBar().setHomeAsUpIndicator(R.drawable.ic_back_thestand);
                break;
        }

        mTitle.setText("New Offer");
        // The user is rebuilt from a JSON string with Gson. userInfo, networkChecker and
        // offerPresenter must all be set before initializeView, because it ends by calling
        // loadOffers, which uses them.
        userInfo = new Gson().fromJson(GlobalState.instance.getValidUserInfo(), UserAccount.class);
        networkChecker = new NetworkChecker(this);
        offerPresenter = new OfferPresenterImpl(this);
        initializeView();
        // The reset is sent only when a badge extra is present; the failure and progress callbacks
        // skip RESET_NOTIFICATION, so it runs without any visible feedback.
        if (getIntent().hasExtra("badge")) {
            requestPresenter.request(new SessionInfo(
                    userInfo.getAuth_key(),
                    userInfo.getContact_id(),
                    "BTOB",
                    "269",
                    new LanguageHelper(this).getlanguage()));
        }
    }

    @Override
    public void onBackPressed() {
        Intent intent = new Intent(this, DrawerActivity.class);
        // NEW_TASK together with CLEAR_TASK discards the current task, this screen included, so
        // DrawerActivity becomes the new root instead of being stacked on top.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        startActivity(intent);
    }

    private void initializeView() {
        promotionRecyclerView = (RecyclerView) findViewById(R.id.new_offer_promotion_recyclerview);
        LinearLayoutManager mLayoutManager = new LinearLayoutManager(this);
        promotionRecyclerView.setHasFixedSize(true);
        promotionRecyclerView.setLayoutManager(mLayoutManager);
        promotionRecyclerView.setItemAnimator(new DefaultItemAnimator());
        progressLayout = (LinearLayout) findViewById(R.id.new_offer_promotion_progress_layout);
        noNetworkLayout = (LinearLayout) findViewById(R.id.new_offer_promotion_no_network_layout);
        // The retry image and the retry button lead to the same case in onClick.
        findViewById(R.id.common_no_network_layout_retry_image).setOnClickListener(this);
        findViewById(R.id.common_no_network_layout_retry_button).setOnClickListener(this);
        noResultLayout = (LinearLayout) findViewById(R.id.new_offer_promotion_no_result_layout);
        TextView textView = (TextView) findViewById(R.id.common_no_result_response);
        textView.setText(R.string.no_new_offer_tex);
        connectionIssueLayout = (LinearLayout) findViewById(R.id.new_offer_promotion_connection_issue_layout);
        findViewById(R.id.common_connection_issue_layout_retry_button).setOnClickListener(this);

        // With no promotion_id extra, the request is sent with promotion id 0.
        promotionId = this.getIntent().hasExtra("promotion_id") ? this.getIntent().getStringExtra("promotion_id") : "0";
        loadOffers();
    }

    private void loadOffers() {
        // Without a network, the progress layout is hidden and the no-network layout is shown; no
        // request is sent until a retry control calls this again.
        if (networkChecker.isNetworkAvailable()) {
            // Integer.parseInt requires promotionId and the contact id to be decimal integer
            // strings; the vendor id string is the same one used for the reset request.
            offerPresenter.getNewOffers(new PromotionRequest(Integer.parseInt(promotionId), Integer.parseInt(userInfo.getContact_id()), userInfo.getAuth_key(), "269",
                    new LanguageHelper(this).getlanguage()));
        } else {
            progressLayout.setVisibility(View.GONE);
            noNetworkLayout.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void onAuthFailure() {
        // An authentication failure ends the session through SessionLogoutHelper after the Toast.
        Toast.makeText(this, "Authentication Error", Toast.LENGTH_LONG).show();
        SessionLogoutHelper sessionLogoutHelper = new SessionLogoutHelper(this);
        sessionLogoutHelper.clearSession();
    }

    @Override
    public void onInvalidResponse(RequestType requestType, ApiStatus status) {
        // Failures of the notification reset are not shown to the user
        if (!requestType.equals(RequestType.RESET_NOTIFICATION))
            connectionIssueLayout.setVisibility(View.VISIBLE);
    }

    @Override
    public void onServerNetworkIssue(RequestType requestType, ApiStatus status) {
        // Failures of the notification reset are not shown to the user
        if (!requestType.equals(RequestType.RESET_NOTIFICATION))
            connectionIssueLayout.setVisibility(View.VISIBLE);
    }

    @Override
    public void showProgress(RequestType requestType) {
        // The notification reset runs without a visible progress indicator
        if (!requestType.equals(RequestType.RESET_NOTIFICATION))
            progressLayout.setVisibility(View.VISIBLE);
    }

    @Override
    public void dismissProgress(RequestType requestType) {
        // Hides progress for every request type; for the reset it was never shown, so hiding it
        // changes nothing.
        progressLayout.setVisibility(View.GONE);
    }

    @Override
    public void onGetMyPromotionsSuccess(StorePromotions storePromotions) {
        // On success, a new PromotionAdapter is built each time with the constant 2 and the
        // response's store id. An empty list hides the recycler and shows the no-result layout,
        // which is the same outcome as onNoPromotion.
        if (!storePromotions.getPromotion_list().isEmpty()) {
            promotionRecyclerView.setAdapter(new PromotionAdapter(this, storePromotions.getPromotion_list(), 2, storePromotions.getStore_id()));
            PromotionAdapter promotionAdapter = (PromotionAdapter) promotionRecyclerView.getAdapter();
            promotionRecyclerView.setHasFixedSize(true);
            promotionRecyclerView.setVisibility(View.VISIBLE);
            // Refreshes the adapter that was just attached, so the new list is drawn.
            promotionAdapter.notifyDataSetChanged();
        } else {
            promotionRecyclerView.setVisibility(View.GONE);
            noResultLayout.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void onClick(View view) {
        // Each retry hides its own failure layout before reloading, so a new failure can show it
        // again.
        switch (view.getId()) {
            case R.id.common_no_network_layout_retry_image:
            case R.id.common_no_network_layout_retry_button:
                noNetworkLayout.setVisibility(View.GONE);
                loadOffers();
                break;
            case R.id.common_connection_issue_layout_retry_button:
                connectionIssueLayout.setVisibility(View.GONE);
                loadOffers();
                break;
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();
        // The toolbar up arrow takes the same path as the back key and restarts DrawerActivity;
        // the event is still passed on to the superclass.
        if (id == android.R.id.home) {
            onBackPressed();
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onResetSuccess(ApiStatus status) {

    }

    @Override
    public void onPause() {
        super.onPause();
        // The offer presenter is told of every pause, after the superclass handling.
        offerPresenter.onScreenPause();
    }

    @Override
    public void onNoPromotion(ApiStatus status, String promotionType) {
        // As in the empty-list case, this hides the list and shows the no-result layout.
        promotionRecyclerView.setVisibility(View.GONE);
        noResultLayout.setVisibility(View.VISIBLE);
    }
}
