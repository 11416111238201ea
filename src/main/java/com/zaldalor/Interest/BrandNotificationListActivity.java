/*
 * Shows a brand's communication settings and lets the user save them. onCreate sets up the toolbar
 * with a disabled save label and reads the session account, then onCreatedView binds the views and
 * reload fetches the settings for the intent's "brand_id". On success the communication list
 * becomes notificationSettings, the live list handed to the adapter. A field-by-field copy of each
 * entry is appended to notificationsCopy, which serves as the saved baseline. onChange enables the
 * save label only while hasChanges finds an entry whose enabled flag differs; either save control
 * sends every live entry, and on success applyChanges writes the live flags into the copies.
 */
package com.zaldalor.Interest;

import android.graphics.drawable.Drawable;
import android.os.Build;
import android.os.Bundle;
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
import app.interest.network.SetCommunicationSettingFetcher;
import app.interest.network.SetCommunicationSettingRequester;
import app.request2.RequestType;
import app.util.ApplicationIdHelper;
import app.util.LanguageHelper;
import app.util.NetworkChecker;
import app.util.SessionLogoutHelper;

import com.zaldalor.Interest.Model.BrandRequest;
import com.zaldalor.Interest.Model.SettingsRequest;
import com.zaldalor.activity.BaseActivity;
import com.zaldalor.adapter.NotificationAdapter;
import com.zaldalor.custom.CustomDivider;
import com.zaldalor.custom.GlobalState;
import com.zaldalor.pojo.ApiStatus;
import com.zaldalor.pojo.Interest;
import com.zaldalor.pojo.ModuleConfig;
import com.zaldalor.pojo.ModuleSetting;
import com.zaldalor.pojo.UserInfo;
import com.zaldalor.pojo.UserAccount;
import com.zaldalor.quesada.R;

import preferences.InterestChangeListener;

import java.util.ArrayList;
import java.util.List;

import settings.CommunicationSettingView;
import settings.CustomerBrandSettingView;

import json.JsonConverter;

public class BrandNotificationListActivity extends BaseActivity implements CustomerBrandSettingView, CommunicationSettingView, View.OnClickListener, InterestChangeListener {
    private UserAccount userInfo;
    private LoadingDialog progressDialog;
    private Button saveButton;
    private LinearLayout mainLayout;
    private RecyclerView recyclerView;
    private NetworkChecker networkChecker;
    private LinearLayout noNetworkLayout;
    private LinearLayout connectionIssueLayout;
    /**
     * Created once in onCreate and reused for every save; results arrive through
     * onSetCommunicationSettingSuccess or through the error callbacks with
     * SET_COMMUNICATION_SETTING.
     */
    private SetCommunicationSettingRequester saveRequest;
    /**
     * Replaced by the server's communication list on load; it is the same list object the adapter
     * receives.
     */
    private List<ModuleSetting> notificationSettings = new ArrayList<>();
    /**
     * Baseline built from new ModuleSetting objects, so toggling the live entries does not change
     * it; each load appends to it rather than replacing it.
     */
    private List<ModuleSetting> notificationsCopy = new ArrayList<>();
    /**
     * Payload of ModuleConfig entries that is cleared and refilled on every save.
     */
    private List<ModuleConfig> updatedNotifications = new ArrayList<>();
    private TextView saveMenuButton;
    Toolbar toolbar;
    AppCompatTextView titleView;

    /**
     * Loops over the baseline's length, reading notificationSettings at the same index, and
     * returns true if any enabled flag differs. Example: copy [on, off, on] against live [on, on,
     * on] differs at index 1, giving true. Before any load the copy is empty, so the result is
     * false and both save paths just toast "No changes made".
     */
    private boolean hasChanges() {
        boolean d = false;
        for (int i = 0; i < notificationsCopy.size(); i++) {
            /**
             * Checks if value has changed */

            if (notificationsCopy.get(i).isEnabled() != notificationSettings.get(i).isEnabled()) {
                d = true;
            }
        }
        return d;
    }

    /**
     * Copies the live flag into the baseline at each differing index; both branches amount to that
     * copy. Example: copy[1] off and live[1] on sets copy[1] on, after which hasChanges returns
     * false.
     */
    private void applyChanges() {
        for (int i = 0; i < notificationsCopy.size(); i++) {
            /**
             * Applies changes to original value. */

            if (notificationsCopy.get(i).isEnabled() != notificationSettings.get(i).isEnabled()) {
                if (notificationSettings.get(i).isEnabled()) {
                    notificationsCopy.get(i).setEnabled(true);
                } else {
                    notificationsCopy.get(i).setEnabled(false);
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
        // The home (up) arrow goes through onBackPressed; other items fall to the superclass.
        switch (item.getItemId()) {
            case android.R.id.home:
                onBackPressed();
                return true;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.fragment_brand_notification);
        toolbar = (Toolbar) findViewById(R.id.toolbar);
        titleView = toolbar.findViewById(R.id.title_toolbar);
        saveMenuButton = (TextView) toolbar.findViewById(R.id.menu_toolbar);

        setSupportActionBar(toolbar);
        getSupportActionBar().setTitle(null);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        // Application ids 1, 2, 10 and 11 get ic_arrow_back as the up indicator; every other id
        // gets ic_back_thestand.
        int id = new ApplicationIdHelper(this).getApplicationId();
        if (id == 1 ||
                id == 2 ||
                id == 10 || id == 11) {
            getSupportActionBar().setHomeAsUpIndicator(R.drawable.ic_arrow_back);

        } else {
            getSupportActionBar().setHomeAsUpIndicator(R.drawable.ic_back_thestand);
        }
        titleView.setText(getResources().getString(R.string.TAG_PREFERENCE));
        saveMenuButton.setVisibility(View.VISIBLE);
        saveMenuButton.setOnClickListener(this::onClick);
        // The save label starts disabled until onChange sees a difference.
        showHideMenu(false);
        userInfo = new JsonConverter().fromJson(GlobalState.instance.getValidUserInfo(), UserAccount.class);
        networkChecker = new NetworkChecker(this);
        progressDialog = new LoadingDialog(this);
        saveRequest = new SetCommunicationSettingFetcher(this);

        // Runs after userInfo, networkChecker and progressDialog are set, since reload may start
        // the fetch right away.
        onCreatedView();
    }

    public void onCreatedView() {
        mainLayout = (LinearLayout) findViewById(R.id.fragment_brand_notification_main_layout);
        recyclerView = (RecyclerView) findViewById(R.id.fragment_brand_notification_list_recyclerview);
        saveButton = (Button) findViewById(R.id.fragment_brand_notification_save_button);
        saveButton.setOnClickListener(this);

        noNetworkLayout = (LinearLayout) findViewById(R.id.fragment_brand_notification_no_network_layout);
        ((Button) findViewById(R.id.common_no_network_layout_retry_button)).setOnClickListener(this);

        LinearLayout noResultLayout = (LinearLayout) findViewById(R.id.fragment_brand_notification_no_result_layout);

        connectionIssueLayout = (LinearLayout) findViewById(R.id.fragment_brand_notification_connection_issue_layout);
        ((Button) findViewById(R.id.common_connection_issue_layout_retry_button)).setOnClickListener(this);

        reload();
    }

    /**
     * Hides the list and both error panels and resets the save button text before each attempt, so
     * only the outcome of this attempt stays visible. Both retry buttons call it as well.
     */
    private void reload() {
        mainLayout.setVisibility(View.GONE);
        noNetworkLayout.setVisibility(View.GONE);
        connectionIssueLayout.setVisibility(View.GONE);
        saveButton.setText(getResources().getString(R.string.save_notification_button_text_new));
        if (networkChecker.isNetworkAvailable()) {
            BrandSettingRequester requester = new CustomerBrandSettingFetcher(this);
            // Sends the intent's "brand_id" extra as the key, with a null brand argument.
            requester.request(new BrandRequest(userInfo.getAuth_key(), null, userInfo.getContact_id(), getIntent().getStringExtra("brand_id"), "269", new LanguageHelper(this).getlanguage()));
        } else {
            // The load dismissal also sets mainLayout visible, so on this path it is hidden again
            // before the no-network layout is shown.
            dismissProgress(RequestType.CUSTOMER_BRAND_SETTING);
            mainLayout.setVisibility(View.GONE);
            noNetworkLayout.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.menu_toolbar:
                // The toolbar path and the save button share the same logic: check hasChanges,
                // rebuild the payload, then send.
                if (hasChanges()) {
                    if (updatedNotifications != null) {
                        updatedNotifications.clear();
                    }
                    for (ModuleSetting data : notificationSettings) {
                        // Each entry is sent with its disabled flag, enabled flag, name and type;
                        // all entries go out, not only the changed ones.
                        updatedNotifications.add(new ModuleConfig(data.isDisabled(), data.isEnabled(), data.getName(), data.getType()));
                    }
                    saveRequest.request(new SettingsRequest(userInfo.getAuth_key(), getIntent().getStringExtra("brand_id"), userInfo.getContact_id(), updatedNotifications, "269", new LanguageHelper(this).getlanguage()));
                } else {
                    Toast.makeText(this, "No changes made", Toast.LENGTH_SHORT).show();
                }
                break;
            case R.id.fragment_brand_notification_save_button:
                if (hasChanges()) {
                    // Rebuilds updatedNotifications from the live settings, as the toolbar save does.
                    updatedNotifications.clear();
                    for (ModuleSetting data : notificationSettings) {
                        updatedNotifications.add(new ModuleConfig(data.isDisabled(), data.isEnabled(), data.getName(), data.getType()));
                    }
                    saveRequest.request(new SettingsRequest(userInfo.getAuth_key(), getIntent().getStringExtra("brand_id"), userInfo.getContact_id(), updatedNotifications, "269", new LanguageHelper(this).getlanguage()));
                } else {
                    Toast.makeText(this, "No changes made", Toast.LENGTH_SHORT).show();
                }
                break;
            // Both retry buttons simply rerun reload.
            case R.id.common_no_network_layout_retry_button:
                reload();
                break;
            case R.id.common_connection_issue_layout_retry_button:
                reload();
                break;
        }
    }

    @Override
    public void showProgress(RequestType requestType) {
        // For the load, the list is hidden while the dialog shows; for the save, only the dialog
        // appears, and any other request type does nothing.
        switch (requestType) {
            case CUSTOMER_BRAND_SETTING:
                mainLayout.setVisibility(View.GONE);
                progressDialog.show();
                break;
            case SET_COMMUNICATION_SETTING:
                progressDialog.show();
                break;
        }
    }

    @Override
    public void dismissProgress(RequestType requestType) {
        // Dismissing after a load shows mainLayout again; the load error callbacks then hide it
        // for the failure case.
        switch (requestType) {
            case SET_COMMUNICATION_SETTING:
                if (progressDialog != null) {
                    progressDialog.dismiss();
                }
                break;
            case CUSTOMER_BRAND_SETTING:
                if (progressDialog != null) {
                    progressDialog.dismiss();
                }
                mainLayout.setVisibility(View.VISIBLE);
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
    public void onCustomerBrandSettingSuccess(List<ModuleSetting> communication, List<ModuleSetting> push_notification, List<Interest> target_interests, List<Interest> interest, ApiStatus apiStatus) {
        // Only the communication list is read from this response, and the adapter gets the same
        // list object, so its toggles change notificationSettings directly.
        notificationSettings = communication;
        // Each copy is a new ModuleSetting built from the four fields, which is what keeps the
        // baseline independent of later toggles.
        for (int i = 0; i < communication.size(); i++) {
            notificationsCopy.add(new ModuleSetting(communication.get(i).isDisabled(), communication.get(i).isEnabled(), communication.get(i).getName(), communication.get(i).getType()));
        }
        mainLayout.setVisibility(View.VISIBLE);
        // The activity is passed as the adapter's change listener, so toggles reach onChange.
        NotificationAdapter notificationAdapter = new NotificationAdapter(this, communication, this);
        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        recyclerView.setHasFixedSize(true);
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setItemAnimator(new DefaultItemAnimator());
        // Uses the themed getDrawable overload on API 21 and above, and the older one-argument
        // overload below that.
        Drawable d = Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP ? getResources().getDrawable(R.drawable.divider, getTheme()) : getResources().getDrawable(R.drawable.divider);
        recyclerView.addItemDecoration(new CustomDivider(d, true, true));
        recyclerView.setAdapter(notificationAdapter);
        notificationAdapter.notifyDataSetChanged();
    }

    @Override
    public void onServerNetworkIssue(RequestType requestType, ApiStatus apiStatus) {
        // A failed load hides the list and shows the connection-issue panel, while a failed save
        // only toasts the server message.
        switch (requestType) {
            case CUSTOMER_BRAND_SETTING:
                mainLayout.setVisibility(View.GONE);
                connectionIssueLayout.setVisibility(View.VISIBLE);
                break;
            case SET_COMMUNICATION_SETTING:
                Toast.makeText(this, apiStatus.getMessage(), Toast.LENGTH_SHORT).show();
                break;
        }
    }

    @Override
    public void onInvalidResponse(RequestType requestType, ApiStatus apiStatus) {
        // Invalid responses follow the same split as network issues.
        switch (requestType) {
            case CUSTOMER_BRAND_SETTING:
                mainLayout.setVisibility(View.GONE);
                connectionIssueLayout.setVisibility(View.VISIBLE);
                break;
            case SET_COMMUNICATION_SETTING:
                Toast.makeText(this, apiStatus.getMessage(), Toast.LENGTH_SHORT).show();
                break;
        }
    }

    @Override
    public void onSetCommunicationSettingSuccess(ApiStatus apiStatus) {
        // Disables the label and syncs the baseline to the saved values, so the next toggle is
        // compared against what was sent.
        showHideMenu(false);
        applyChanges();
        Toast.makeText(this, apiStatus.getMessage(), Toast.LENGTH_SHORT).show();
    }

    @Override
    public void onChange() {
        // Rescans every entry on each toggle, so switching an entry back to its earlier value
        // disables the label again.
        if (hasChanges())
            showHideMenu(true);
        else
            showHideMenu(false);
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }

    public void showHideMenu(boolean visible) {
        // The label text comes from a string resource. When enabled it is white for application
        // ids 1, 2, 10 and 11 and black otherwise; when disabled it uses disableColor and
        // setEnabled(false) stops clicks from reaching onClick.
        SpannableString s = new SpannableString(getResources().getString(R.string.save));
        if (visible) {
            int id = new ApplicationIdHelper(this).getApplicationId();
            if (id == 1 ||
                    id == 2 ||
                    id == 10 || id == 11) {
                s.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.white)), 0, s.length(), 0);
                saveMenuButton.setText(s);
                saveMenuButton.setEnabled(true);
            }
            else {
                s.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.black)), 0, s.length(), 0);
                saveMenuButton.setText(s);
                saveMenuButton.setEnabled(true);
            }
        } else {
            s.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.disableColor)), 0, s.length(), 0);
            saveMenuButton.setText(s);
            saveMenuButton.setEnabled(false);
        }
    }
}
