/*
 * Shows one brand's interest toggles and lets the user save them. onCreate sets up the toolbar
 * with a disabled SAVE label and reads the session account, then onCreatedView either fetches the
 * brand settings or shows the no-network panel. On success the target interest list becomes
 * originalInterests, which is the list handed to the adapter and the one every save is built from.
 * The other interest list is wrapped as interestData and serves as the comparison baseline. Each
 * toggle calls onChange, which enables SAVE only while hasChanges finds a differing index; after a
 * successful save, applyChanges copies originalInterests' flags into interestData so the two lists
 * match again.
 */
package com.zaldalor.Interest;

import android.graphics.drawable.Drawable;
import android.os.Build;
import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.ForegroundColorSpan;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.dialog.LoadingDialog;
import app.interest.network.BrandSettingRequester;
import app.interest.network.CustomerBrandSettingFetcher;
import app.interest.network.SetCustomerInterestFetcher;
import app.interest.network.SetCustomerInterestRequester;
import app.request2.RequestType;
import app.util.ApplicationIdHelper;
import app.util.LanguageHelper;
import app.util.NetworkChecker;
import app.util.SessionLogoutHelper;

import com.zaldalor.Interest.Model.BrandRequest;
import com.zaldalor.Interest.Model.InterestsRequest;
import com.zaldalor.activity.BaseActivity;
import com.zaldalor.adapter.InterestAdapter;
import com.zaldalor.custom.CustomDivider;
import com.zaldalor.custom.GlobalState;
import com.zaldalor.pojo.ApiStatus;
import com.zaldalor.pojo.Interest;
import com.zaldalor.pojo.InterestList;
import com.zaldalor.pojo.InterestRequest;
import com.zaldalor.pojo.ModuleSetting;
import com.zaldalor.pojo.UserInfo;
import com.zaldalor.pojo.UserAccount;
import com.zaldalor.quesada.R;

import preferences.InterestChangeListener;

import java.util.ArrayList;
import java.util.List;

import settings.CustomerBrandSettingView;
import settings.CustomerInterestView;

import json.JsonConverter;

public class BrandInterestListActivity extends BaseActivity implements CustomerBrandSettingView, CustomerInterestView, View.OnClickListener, InterestChangeListener {
    private UserAccount userInfo;
    private LoadingDialog progressDialog;
    private Button saveButton;
    private LinearLayout mainLayout;
    private RecyclerView recyclerView;
    private NetworkChecker networkChecker;
    private LinearLayout noNetworkLayout;
    private LinearLayout noResultLayout;
    private LinearLayout connectionIssueLayout;
    /**
     * Holds the most recent brand-setting fetch so onPause can notify it; each retry replaces it
     * with a new fetcher.
     */
    private BrandSettingRequester activeRequest; // To cancel the request, if needed.
    /**
     * Created once in onCreate and reused for every save; results come back through
     * onSetCustomerInterestSuccess or through the error callbacks with SET_CUSTOMER_INTEREST.
     */
    private SetCustomerInterestRequester saveRequest;
    private TextView saveMenuButton;
    /**
     * Replaced by the server's target interest list on each successful load; the adapter receives
     * this same list.
     */
    private List<Interest> originalInterests = new ArrayList<>();
    /**
     * Request payload that is cleared and refilled on every save, so repeated saves never send
     * duplicate entries.
     */
    private List<InterestRequest> updatedInterests = new ArrayList<>();
    /**
     * Stays null until a load succeeds; hasChanges and applyChanges both loop over its length.
     */
    private InterestList interestData;
    Toolbar toolbar;
    AppCompatTextView titleView;

    /**
     * Compares enable flags pairwise by index, reading originalInterests at the same positions as
     * interestData, and returns true if any pair differs. The loop does not stop early; it only
     * raises the flag. Example: interestData [on, off] against originalInterests [on, on] differs
     * at index 1, so the result is true.
     */
    private boolean hasChanges() {
        boolean d = false;
        for (int i = 0; i < interestData.getInterestList().size(); i++) {
            /**
             * INFO: Checks if value has changed.
             */
            if (interestData.getInterestList().get(i).isEnable() != originalInterests.get(i).isEnable()) {
                d = true;
            }
        }
        return d;
    }

    /**
     * At each index where the two lists disagree, sets interestData's flag to originalInterests'
     * flag; both branches amount to copying that value. Example: interestData [off] and
     * originalInterests [on] leaves interestData[0] on, after which hasChanges returns false until
     * the next toggle.
     */
    private void applyChanges() {
        for (int i = 0; i < interestData.getInterestList().size(); i++) {
            /**
             * INFO: Applies changes to original value.
             */
            if (interestData.getInterestList().get(i).isEnable() != originalInterests.get(i).isEnable()) {
                if (originalInterests.get(i).isEnable()) {
                    interestData.getInterestList().get(i).setEnable(true);
                } else {
                    interestData.getInterestList().get(i).setEnable(false);
                }
            }
        }
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        return true;
    }

    @Override
    public boolean onPrepareOptionsMenu(Menu menu) {
        return super.onPrepareOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The home (up) arrow goes through onBackPressed; any other item falls through to the
        // superclass.
        switch (item.getItemId()) {
            case android.R.id.home:
                onBackPressed();
                return true;
            default:
                return super.onOptionsItemSelected(item);
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.fragment_brand_interest);
      int id;
        toolbar = (Toolbar) findViewById(R.id.toolbar);
        titleView = toolbar.findViewById(R.id.title_toolbar);
        saveMenuButton = (TextView) toolbar.findViewById(R.id.menu_toolbar);

        setSupportActionBar(toolbar);
        getSupportActionBar().setTitle(null);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        // Application ids 1, 2, 10 and 11 get ic_arrow_back as the up indicator; every other id
        // gets ic_back_thestand.
        id = new ApplicationIdHelper(this).getApplicationId();
        if (id == 1 ||
                id == 2 || id == 10 || id == 11) {

            getSupportActionBar().setHomeAsUpIndicator(R.drawable.ic_arrow_back);
        } else {
            getSupportActionBar().setHomeAsUpIndicator(R.drawable.ic_back_thestand);
        }
        titleView.setText("Interests");
        saveMenuButton.setVisibility(View.VISIBLE);
        // The toolbar label shares onClick with the screen's buttons and is told apart there by
        // its id menu_toolbar.
        saveMenuButton.setOnClickListener(this::onClick);
        // SAVE starts disabled; only onChange enables it, once a toggle makes hasChanges true.
        showHideMenu(false);
        // The account parsed here supplies the auth key and contact id that every request in this
        // screen sends.
        userInfo = new JsonConverter().fromJson(GlobalState.instance.getValidUserInfo(), UserAccount.class);
        networkChecker = new NetworkChecker(this);
        progressDialog = new LoadingDialog(this);
        saveRequest = new SetCustomerInterestFetcher(this);

        // Must run after userInfo, networkChecker and progressDialog are set, because it may start
        // the fetch immediately.
        onCreatedView();
    }

    @Override
    public void onPause() {
        super.onPause();
        // Only the brand-setting fetch is told about the pause; the save requester is not.
        if (activeRequest != null) {
            activeRequest.onScreenPause();
        }
    }

    public void onCreatedView() {


        mainLayout = (LinearLayout) findViewById(R.id.fragment_brand_interest_main_layout);
        recyclerView = (RecyclerView) findViewById(R.id.fragment_brand_interest_recyclerview);
        saveButton = (Button) findViewById(R.id.fragment_brand_interest_save_button);
        saveButton.setOnClickListener(this);

        noNetworkLayout = (LinearLayout) findViewById(R.id.fragment_brand_interest_no_network_layout);
        ((Button) findViewById(R.id.common_no_network_layout_retry_button)).setOnClickListener(this);

        connectionIssueLayout = (LinearLayout) findViewById(R.id.fragment_brand_interest_connection_issue_layout);
        ((Button) findViewById(R.id.common_connection_issue_layout_retry_button)).setOnClickListener(this);

        noResultLayout = (LinearLayout) findViewById(R.id.fragment_brand_interest_no_result_layout);
        ((TextView) findViewById(R.id.common_no_result_response)).setText(getString(R.string.no_interest_text));

        // With a network, a new fetcher requests the settings using a null brand argument and the
        // key read from a string resource. Without a network, any progress dialog is dismissed and
        // the no-network panel is shown instead.
        if (networkChecker.isNetworkAvailable()) {
            activeRequest = new CustomerBrandSettingFetcher(this);
            activeRequest.request(new BrandRequest(userInfo.getAuth_key(), null, userInfo.getContact_id(), getString(R.string.fragment_brand_interest_customer_brand_setting_request_key), "269", new LanguageHelper(this).getlanguage()));
        } else {
            dismissProgress(RequestType.CUSTOMER_BRAND_SETTING);
            noNetworkLayout.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.fragment_brand_interest_save_button://Save Button
                // Unlike the toolbar path, this button does not first check that originalInterests
                // is non-empty before calling hasChanges.
                if (hasChanges()) {
                    // Rebuilds updatedInterests from the live interests, as the toolbar save does.
                    updatedInterests.clear();
                    for (Interest interest : originalInterests) {
                        updatedInterests.add(new InterestRequest(interest.isEnable(), interest.getInterest_id(), interest.getName()));
                    }
                    // The brand id comes from the launching intent's "brand_id" extra, and every
                    // interest is sent, not only the changed ones.
                    saveRequest.request(new InterestsRequest(userInfo.getAuth_key(), getIntent().getStringExtra("brand_id"), userInfo.getContact_id(), updatedInterests, "269", new LanguageHelper(this).getlanguage()));
                } else {
                    Toast.makeText(this, "No changes made", Toast.LENGTH_SHORT).show();
                }
                break;
            case R.id.menu_toolbar:
                // When the list is empty the toolbar tap does nothing at all, not even the "No
                // changes made" toast.
                if (originalInterests != null && originalInterests.size() > 0) {
                    if (hasChanges()) {
                        if (updatedInterests != null) {
                            updatedInterests.clear();
                        }
                        for (Interest interest : originalInterests) {
                            updatedInterests.add(new InterestRequest(interest.isEnable(), interest.getInterest_id(), interest.getName()));
                        }
                        saveRequest.request(new InterestsRequest(userInfo.getAuth_key(), getIntent().getStringExtra("brand_id"), userInfo.getContact_id(), updatedInterests, "269", new LanguageHelper(this).getlanguage()));
                    } else {
                        Toast.makeText(this, "No changes made", Toast.LENGTH_SHORT).show();
                    }
                }
                break;
            // Both retry buttons repeat the fetch from onCreatedView; the panels stay visible
            // until onCustomerBrandSettingSuccess hides them.
            case R.id.common_no_network_layout_retry_button://No Network Retry Button
                if (networkChecker.isNetworkAvailable()) {
                    activeRequest = new CustomerBrandSettingFetcher(this);
                    activeRequest.request(new BrandRequest(userInfo.getAuth_key(), null, userInfo.getContact_id(), getString(R.string.fragment_brand_interest_customer_brand_setting_request_key), "269", new LanguageHelper(this).getlanguage()));
                } else {
                    Toast.makeText(this, getResources().getString(R.string.no_active_network_text), Toast.LENGTH_SHORT).show();
                }
                break;
            case R.id.common_connection_issue_layout_retry_button://Connection Issue Retry Button
                if (networkChecker.isNetworkAvailable()) {
                    activeRequest = new CustomerBrandSettingFetcher(this);
                    activeRequest.request(new BrandRequest(userInfo.getAuth_key(), null, userInfo.getContact_id(), getString(R.string.fragment_brand_interest_customer_brand_setting_request_key), "269", new LanguageHelper(this).getlanguage()));
                } else {
                    Toast.makeText(this, getResources().getString(R.string.no_active_network_text), Toast.LENGTH_SHORT).show();
                }
                break;
        }
    }

    @Override
    public void showProgress(RequestType requestType) {
        // Ignores the request type, so one dialog covers both the load and the save.
        progressDialog.show();
    }

    @Override
    public void dismissProgress(RequestType requestType) {
        if (progressDialog != null) {
            progressDialog.dismiss();
        }
    }

    @Override
    public void onCustomerBrandSettingSuccess(List<ModuleSetting> communication, List<ModuleSetting> push_notification, List<Interest> target_interests, List<Interest> interest, ApiStatus apiStatus) {
        // Both error panels are hidden on success so that a retry that works clears them;
        // noResultLayout is left as it is.
        noNetworkLayout.setVisibility(View.GONE);
        connectionIssueLayout.setVisibility(View.GONE);
        // An empty target list shows the no-result panel and hides the list, leaving
        // originalInterests and interestData unchanged.
        if (!target_interests.isEmpty()) {
            originalInterests = target_interests;
            interestData = new InterestList(interest);
            mainLayout.setVisibility(View.VISIBLE);
            // The adapter receives this::onChange as its change callback, so each toggle re-checks
            // hasChanges.
            InterestAdapter interestAdapter = new InterestAdapter(this, target_interests, this::onChange);
            LinearLayoutManager layoutManager = new LinearLayoutManager(this);
            recyclerView.setHasFixedSize(true);
            recyclerView.setLayoutManager(layoutManager);
            recyclerView.setItemAnimator(new DefaultItemAnimator());
            // Uses the themed getDrawable overload on API 21 and above, and the older one-argument
            // overload below that.
            Drawable d = Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP ? getResources().getDrawable(R.drawable.divider, getTheme()) : getResources().getDrawable(R.drawable.divider);
            recyclerView.addItemDecoration(new CustomDivider(d, true, true));
            recyclerView.setAdapter(interestAdapter);
            interestAdapter.notifyDataSetChanged();
        } else {
            mainLayout.setVisibility(View.GONE);
            noResultLayout.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void onServerNetworkIssue(RequestType requestType, ApiStatus apiStatus) {
        // A failed load shows the connection-issue panel, while a failed save only toasts the
        // server's message; other request types are ignored.
        switch (requestType) {
            case CUSTOMER_BRAND_SETTING:
                connectionIssueLayout.setVisibility(View.VISIBLE);
                break;
            case SET_CUSTOMER_INTEREST:
                Toast.makeText(this, apiStatus.getMessage(), Toast.LENGTH_SHORT).show();
                break;
        }
    }

    @Override
    public void onInvalidResponse(RequestType requestType, ApiStatus apiStatus) {
        // Invalid responses use the same split as network issues: a panel for the load, a toast
        // for the save.
        switch (requestType) {
            case CUSTOMER_BRAND_SETTING:
                connectionIssueLayout.setVisibility(View.VISIBLE);
                break;
            case SET_CUSTOMER_INTEREST:
                Toast.makeText(this, apiStatus.getMessage(), Toast.LENGTH_SHORT).show();
                break;
        }
    }

    @Override
    public void onAuthFailure() {
        // Shows a long toast, then hands the session to SessionLogoutHelper.clearSession.
        Toast.makeText(this, "Authentication Error", Toast.LENGTH_LONG).show();
        new SessionLogoutHelper(this).clearSession();
    }

    @Override
    public void onSetCustomerInterestSuccess(ApiStatus apiStatus) {
        // Disables SAVE and syncs interestData, so later toggles are measured against the values
        // just sent.
        showHideMenu(false);
        applyChanges();
        Toast.makeText(this, apiStatus.getMessage(), Toast.LENGTH_SHORT).show();
    }

    @Override
    public void onChange() {
        // Runs on every toggle and rescans the whole list, so switching an entry back to its
        // earlier value disables SAVE again.
        if (hasChanges())
            showHideMenu(true);
        else
            showHideMenu(false);
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }

    /**
     * Rebuilds the literal "SAVE" text each time, colored primary when enabled and disableColor
     * when disabled. Because a disabled view delivers no clicks, the menu_toolbar case in onClick
     * only runs while SAVE is enabled.
     */
    public void showHideMenu(boolean visible) {
        SpannableString s = new SpannableString("SAVE");
        if (visible) {
            s.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.primary)), 0, s.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            saveMenuButton.setText(s);
            saveMenuButton.setEnabled(true);
        } else {
            s.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.disableColor)), 0, s.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            saveMenuButton.setText(s);
            saveMenuButton.setEnabled(false);
        }
    }
}
