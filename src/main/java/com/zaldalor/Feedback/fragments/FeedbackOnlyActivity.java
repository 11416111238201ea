/*
 * Screen for rating a reward-program store and leaving a written message. onCreate reads the
 * account from JSON kept in GlobalState and creates the store loader and the feedback sender with
 * this activity as their callback. initializeView then wires the views and calls requestData to
 * load the stores. The loader and sender report back through the progress and failure callbacks,
 * which switch on RequestType, and through the two success callbacks. The chosen store is kept in
 * selectedStoreId, set by preselection or through setSelectedStore, and is sent with the message
 * and rating when a submit passes validation.
 */
package com.zaldalor.Feedback.fragments;

import android.content.DialogInterface;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RatingBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.RecyclerView;

import app.dialog.LoadingDialog;
import app.request2.RequestType;
import app.util.ApplicationIdHelper;
import app.util.LanguageHelper;
import app.util.NetworkChecker;
import app.util.SessionLogoutHelper;

import feedback.FeedbackSender;
import feedback.FeedbackSenderImpl;
import feedback.RewardStoresLoader;
import feedback.RewardStoresLoaderImpl;

import com.zaldalor.activity.BaseActivity;
import com.zaldalor.adapter.StoreSelectAdapter;
import com.zaldalor.custom.CustomDivider;
import com.zaldalor.custom.CustomLinearLayoutManager2;
import com.zaldalor.custom.GlobalState;
import com.zaldalor.pojo.ApiStatus;
import com.zaldalor.pojo.UserInfo;
import com.zaldalor.pojo.UserAccount;
import com.zaldalor.quesada.R;

import feedback.FeedbackValidator;
import feedback2.FeedbackCallback;
import feedback2.RewardStoresCallback;

import font.FontLoader;

import reward.RewardProgramRequest;
import reward.StoreRatingRequest;

import store.Store;

import json.JsonConverter;

import java.util.ArrayList;
import java.util.List;

public class FeedbackOnlyActivity extends BaseActivity implements FeedbackCallback, RewardStoresCallback, View.OnClickListener, StoreSelectAdapter.StoreSelectListener {

    private FeedbackSender feedbackSender;
    private RewardStoresLoader rewardStoresLoader;
    private GlobalState globalState;
    private UserAccount userInfo;
    private LoadingDialog progressDialog;
    private LinearLayout noNetworkLayout;
    private LinearLayout noDataLayout;
    private LinearLayout mainLayout;
    private LinearLayout connectionIssueLayout;

    private TextView locationText;
    private TextView rateDetailsText;
    private EditText messageEdit;
    private RatingBar ratingBar;

    /**
     * Null until a store is chosen or preselected; a submit before that builds its request with a
     * null store id and leaves the check to the validator.
     */
    private String selectedStoreId = null;

    /**
     * Starts empty so size checks work before loading; it is replaced by whatever list the loader
     * returns.
     */
    private List<Store> rewardStores = new ArrayList<>();
    private NetworkChecker networkChecker;

    /**
     * Looks up the views and then starts loading; it relies on networkChecker, globalState,
     * userInfo and rewardStoresLoader already being set, which is why onCreate calls it last.
     */
    private void initializeView() {

        mainLayout = findViewById(R.id.main_layout_feedback);

        noDataLayout = findViewById(R.id.feedback_no_data_layout);

        locationText = findViewById(R.id.fragment_feedback_only_location);
        locationText.setOnClickListener(this);

        ratingBar = findViewById(R.id.fragment_feedback_ratingbar);

        rateDetailsText = findViewById(R.id.rate_details_text);

        ImageView feedBackEditImage = findViewById(R.id.fragment_feedback_edit);
        feedBackEditImage.setOnClickListener(this);

        messageEdit = findViewById(R.id.fragment_feedback_message);
        // Long press is disabled and a tap opens the feedback dialog, so the message is edited
        // through that dialog and not in place.
        messageEdit.setLongClickable(false);
        messageEdit.setOnClickListener(this);

        Button submitButton = findViewById(R.id.fragment_feedback_submit_button);
        submitButton.setOnClickListener(this);

        noNetworkLayout = findViewById(R.id.feedback_no_network_layout);
        ImageView retry = findViewById(R.id.common_no_network_layout_retry_image);
        retry.setOnClickListener(this);
        Button retry1 = findViewById(R.id.common_no_network_layout_retry_button);
        retry1.setOnClickListener(this);

        TextView noDataText = findViewById(R.id.common_no_result_response);
        noDataText.setText(getResources().getString(R.string.no_transaction));

        connectionIssueLayout = findViewById(R.id.feedback_connection_issue_layout);

        Button conIssueRetryButton = findViewById(R.id.common_connection_issue_layout_retry_button);
        conIssueRetryButton.setOnClickListener(this);


        requestData();

        setTypeFace();

    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.fragment_feedback_only);

        final Toolbar toolbar = findViewById(R.id.toolbar);
        final AppCompatTextView mTitle = toolbar.findViewById(R.id.title_toolbar);

        setSupportActionBar(toolbar);

        // Clears the default title so only the custom toolbar TextView shows one.
        getSupportActionBar().setTitle(null);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        ApplicationIdHelper applicationIdHelper = new ApplicationIdHelper(this);
        // Apps 1, 11, 10 and 2 use one back-arrow drawable; every other id uses the other.
        switch (applicationIdHelper.getApplicationId()) {
            case 1:
            case 11:
            case 10:
            case 2:
                getSupportActionBar().setHomeAsUpIndicator(R.drawable.ic_arrow_back);
                break;
            default:
                getSupportActionBar().setHomeAsUpIndicator(R.drawable.ic_back_thestand);
                break;
        }
        mTitle.setText(getResources().getString(R.string.TAG_FEED_BACK));

        globalState = GlobalState.instance;
        // Later requests read the auth key and contact id from this parsed account.
        String userInfoStored = globalState.getValidUserInfo();
        JsonConverter converter = new JsonConverter();
        userInfo = converter.fromJson(userInfoStored, UserAccount.class);

        networkChecker = new NetworkChecker(this);

        progressDialog = new LoadingDialog(this);

        rewardStoresLoader = new RewardStoresLoaderImpl(this);
        feedbackSender = new FeedbackSenderImpl(this);

        initializeView();
    }

    @Override
    public void onServerNetworkIssue(RequestType requestType, ApiStatus status) {

        switch (requestType) {
            case FEEDBACK_REWARD_STORES:
                mainLayout.setVisibility(View.GONE);
                connectionIssueLayout.setVisibility(View.VISIBLE);
                break;

            case SEND_FEEDBACK:
                Toast.makeText(this, status.getMessage(), Toast.LENGTH_SHORT).show();
                break;
        }

    }

    @Override
    public void showProgress(RequestType requestType) {
        switch (requestType) {
            case FEEDBACK_REWARD_STORES:
                progressDialog.show();
                mainLayout.setVisibility(View.GONE);
                break;

            case SEND_FEEDBACK:
                progressDialog.show();
                break;
        }

    }

    @Override
    public void dismissProgress(RequestType requestType) {

        switch (requestType) {
            case FEEDBACK_REWARD_STORES:
                if (progressDialog != null)
                    progressDialog.dismiss();
                mainLayout.setVisibility(View.VISIBLE);
                break;

            case SEND_FEEDBACK:
                if (progressDialog != null)
                    progressDialog.dismiss();
                break;
        }

    }

    @Override
    public void onAuthFailure() {

        Toast.makeText(this, "Authentication Error", Toast.LENGTH_LONG).show();
        SessionLogoutHelper sessionLogoutHelper = new SessionLogoutHelper(this);
        sessionLogoutHelper.clearSession();

    }

    @Override
    public void onInvalidResponse(RequestType requestType, ApiStatus status) {
        switch (requestType) {
            case FEEDBACK_REWARD_STORES:
                mainLayout.setVisibility(View.GONE);
                connectionIssueLayout.setVisibility(View.VISIBLE);
                break;

            case SEND_FEEDBACK:
                Toast.makeText(this, status.getMessage(), Toast.LENGTH_SHORT).show();
                break;
        }
    }

    @Override
    public void onFeedbackRewardStoresSuccess(List<Store> stores) {

        // Stored before the checks, so a null or empty result also replaces any earlier list.
        this.rewardStores = stores;

        // With no stores there is nothing to rate, so the no-data layout replaces the form.
        if (stores == null || stores.size() <= 0) {

            mainLayout.setVisibility(View.GONE);
            noDataLayout.setVisibility(View.VISIBLE);

        } else {

            mainLayout.setVisibility(View.VISIBLE);

            // with a single store there is nothing to choose, so preselect it
            if (stores.size() == 1) {
                // Removing the dropdown drawable and the click listener stops the list dialog from
                // opening; the store is filled in only when a reward card id is stored, otherwise
                // selectedStoreId stays null.
                locationText.setCompoundDrawablesWithIntrinsicBounds(null, null, null, null);
                locationText.setOnClickListener(null);
                if (!globalState.getPrefsRewardCardId().isEmpty()) {
                    locationText.setText(stores.get(0).getStore_name());
                    selectedStoreId = rewardStores.get(0).getStore_id();
                }
            }
            // Every successful load starts the rating at five stars.
            ratingBar.setRating(5.0f);

        }

    }

    @Override
    public void onSendFeedBackSuccess(RequestType requestType, ApiStatus status) {

        Toast.makeText(this, status.getMessage(), Toast.LENGTH_SHORT).show();
        messageEdit.setText("");
        if (rewardStores.size() > 1) {
            locationText.setText(getString(R.string.fragment_feedback_only_store_location_hint_text));
            selectedStoreId = null;
        }
        ratingBar.setRating(5.0f);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {

            case R.id.common_connection_issue_layout_retry_button:
                connectionIssueLayout.setVisibility(View.GONE);
                requestData();
                break;

            case R.id.common_no_network_layout_retry_button:
                noNetworkLayout.setVisibility(View.GONE);
                requestData();
                break;

            case R.id.common_no_network_layout_retry_image:
                noNetworkLayout.setVisibility(View.GONE);
                requestData();
                break;


            // The edit image and the message field open the same dialog, and only when a reward
            // card id is stored.
            case R.id.fragment_feedback_edit:
                if (!globalState.getPrefsRewardCardId().isEmpty())
                    showFeedbackDialog();
                else
                    Toast.makeText(this, "Please Join the Reward card to enable Feedback", Toast.LENGTH_SHORT).show();
                break;
            case R.id.fragment_feedback_message:
                if (!globalState.getPrefsRewardCardId().isEmpty())
                    showFeedbackDialog();
                else
                    Toast.makeText(this, "Please Join the Reward card to enable Feedback", Toast.LENGTH_SHORT).show();

                break;

            case R.id.fragment_feedback_only_location:
                // Opening the store list needs a network, then a reward card, then a loaded,
                // non-empty store list, checked in that order, and each failed check shows its own
                // toast.
                if (networkChecker.isNetworkAvailable()) {
                    if (!globalState.getPrefsRewardCardId().isEmpty()) {
                        if (rewardStores != null && !rewardStores.isEmpty())
                            showStoreList(rewardStores);
                        else
                            Toast.makeText(this, "Loading Stores...", Toast.LENGTH_SHORT).show();
                    } else
                        Toast.makeText(this, "Please Join the Reward card to enable Feedback", Toast.LENGTH_SHORT).show();
                } else
                    Toast.makeText(this, getResources().getString(R.string.no_active_network_text), Toast.LENGTH_SHORT).show();
                break;

            case R.id.fragment_feedback_submit_button:
                if (networkChecker.isNetworkAvailable()) {


                    // Message, rating, store and language are read at the moment of the tap; for
                    // example 3.5 stars is doubled to 7.0 and sent as the string "7.0".
                    UserAccount userInfo1 = userInfo;
                    // the rating is sent on a scale of ten
                    StoreRatingRequest ratingRequest = new StoreRatingRequest(userInfo1.getAuth_key(), userInfo1.getContact_id(), messageEdit.getText().toString(), String.valueOf(ratingBar.getRating() * 2.0f), selectedStoreId, "269", new LanguageHelper(this).getlanguage());
                    // The validator gets the request and the reward card id, and only a request
                    // that passes is handed to feedbackSender.
                    FeedbackValidator validator = new FeedbackValidator(this);
                    if (validator.validateFeedback(ratingRequest, globalState.getPrefsRewardCardId()))
                        feedbackSender.request(ratingRequest);
                } else
                    Toast.makeText(this, getResources().getString(R.string.no_active_network_text), Toast.LENGTH_SHORT).show();
                break;
        }
    }

    /**
     * Opens a dialog filled with the current message, with the cursor at its end. Done copies the
     * trimmed text back into messageEdit, and Cancel leaves messageEdit unchanged.
     */
    private AlertDialog showFeedbackDialog() {
        final AlertDialog dialog = new AlertDialog.Builder(this).setTitle(getResources().getString(R.string.fragment_feedback_only_feedback_title_text)).create();
        View dialogView = View.inflate(this, R.layout.dialog_feedback_message, null);
        final EditText dialogEdit = dialogView.findViewById(R.id.dialog_feedback_message_edittext);
        dialogEdit.hasFocus();
        // Keeps the soft keyboard visible once the dialog's text field has focus.
        dialogEdit.setOnFocusChangeListener((v, hasFocus) -> {
            if (hasFocus) {
                dialog.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_VISIBLE);
            }
        });
        dialogEdit.setText(messageEdit.getText().toString());
        dialogEdit.setSelection(dialogEdit.getText().length());
        dialog.setView(dialogView);

        dialog.setButton(DialogInterface.BUTTON_NEGATIVE, getResources().getString(R.string.activity_manage_cards_cancel_button_text), (dialog1, delta) -> dialog.dismiss());
        dialog.setButton(DialogInterface.BUTTON_POSITIVE, getResources().getString(R.string.activity_manage_cards_done_button_text), (dialog1, delta) -> {
            messageEdit.setText(dialogEdit.getText().toString().trim());
            dialog.dismiss();
        });
        // Back press and outside taps cannot close it; only the two buttons do.
        dialog.setCancelable(false);
        dialog.show();
        return dialog;
    }

    /**
     * Shows the stores as a list in a dialog. The adapter gets this activity as its listener along
     * with the dialog and locationText, and a pick comes back through setSelectedStore as a
     * position in the list passed here.
     */
    private void showStoreList(List<Store> rewardStores) {
        final AlertDialog dialog = new AlertDialog.Builder(FeedbackOnlyActivity.this).setTitle(getResources().getString(R.string.fragment_feedback_only_store_location_hint_text)).create();

        View dialogView = View.inflate(FeedbackOnlyActivity.this, R.layout.dialog_store_list_v2, null);
        RecyclerView storeRecyclerView = dialogView.findViewById(R.id.dialog_store_list_recyclerview);

        StoreSelectAdapter adapter = new StoreSelectAdapter(this, rewardStores, this, dialog, locationText);
        storeRecyclerView.setAdapter(adapter);
        CustomLinearLayoutManager2 layoutManager4 = new CustomLinearLayoutManager2(this);
        storeRecyclerView.setHasFixedSize(true);
        storeRecyclerView.setLayoutManager(layoutManager4);
        storeRecyclerView.setItemAnimator(new DefaultItemAnimator());
        Drawable dividerDrawable = null;
        // The theme-aware getDrawable overload exists only from Lollipop on; older versions use
        // the plain one.
        if (android.os.Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            dividerDrawable = getResources().getDrawable(R.drawable.divider, this.getTheme());
        } else {
            dividerDrawable = getResources().getDrawable(R.drawable.divider);
        }

        storeRecyclerView.addItemDecoration(new CustomDivider(dividerDrawable, false, true));

        dialog.setView(dialogView);
        dialog.show();
    }

    /**
     * Loads the stores for the stored reward program. Without a network it dismisses the loading
     * state, which also makes the form visible, and shows the no-network layout with its retry
     * controls; without a reward program id it shows the no-data layout and sends no request.
     */
    public void requestData() {

        if (networkChecker.isNetworkAvailable()) {
            if (!globalState.getPrefsRewardProgramId().isEmpty()) {
                if (new NetworkChecker(this).isNetworkAvailable()) {
                    rewardStoresLoader.request(new RewardProgramRequest(userInfo.getAuth_key(), userInfo.getContact_id(), globalState.getPrefsRewardProgramId(), "269", new LanguageHelper(this).getlanguage()));
                }

            } else {
                mainLayout.setVisibility(View.GONE);
                noDataLayout.setVisibility(View.VISIBLE);
            }

        } else {
            dismissProgress(RequestType.FEEDBACK_REWARD_STORES);
            noNetworkLayout.setVisibility(View.VISIBLE);
        }

    }


    @Override
    public void setSelectedStore(int position) {
        locationText.setText(rewardStores.get(position).getStore_name());

        selectedStoreId = rewardStores.get(position).getStore_id();
    }

    /**
     * Only the rating-details text gets a per-app font: ids 2 and 1 have their own fonts, and
     * every other id falls to the default case.
     */
    public void setTypeFace() {
        ApplicationIdHelper applicationIdHelper = new ApplicationIdHelper(this);
        switch (applicationIdHelper.getApplicationId()) {

            default:
                rateDetailsText.setTypeface(FontLoader.getFont(this, R.font.gothic));
                break;

            case 2:
                rateDetailsText.setTypeface(FontLoader.getFont(this, R.font.proximanova_regular));
                break;

            case 1:
                rateDetailsText.setTypeface(FontLoader.getFont(this, R.font.montserrat_regular));
                break;
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        feedbackSender.onScreenPause();
        rewardStoresLoader.onScreenPause();
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            onBackPressed();
        }
        return super.onOptionsItemSelected(item);
    }
}
