/*
 * Screen that shows the user's name and email above a list of menu entries, and turns a selected
 * entry into another screen, a logout confirmation or a gift card pay-URL request. onCreate reads
 * the user from GlobalState and builds the list, whose entries depend on the application id.
 * onMenuSelected switches on the entry's numeric id and reads the reward card id and confirmation
 * flag from GlobalState at that moment. The gift card request goes through
 * GiftCardPayUrlPresenter, and a confirmed logout comes back through okButtonClicked.
 */
package com.zaldalor.menu;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.util.Patterns;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.zaldalor.AccountVerification.AccountVerificationActivity;
import com.zaldalor.Feedback.fragments.FeedbackOnlyActivity;
import com.zaldalor.History.HistoryActivity;
import com.zaldalor.Interest.BrandNotificationListActivity;
import com.zaldalor.MyOrders.MyOrdersActivity;
import com.zaldalor.MyStores.MyStoresActivity;
import com.zaldalor.Setting.SettingActivity;
import com.zaldalor.Support.SupportFragment.SupportActivity;
import com.zaldalor.TransferCardDetails.TransferCardActivity;
import com.zaldalor.activity.BaseActivity;
import com.zaldalor.custom.GlobalState;
import com.zaldalor.pojo.ApiStatus;
import com.zaldalor.pojo.UserAccount;
import com.zaldalor.profile.ProfileActivity;
import com.zaldalor.quesada.R;
import com.zaldalor.referral.ReferralActivity;
import com.zaldalor.webView.WebViewActivity;

import app.dialog.ConfirmationDialog;
import app.dialog.LoadingDialog;
import app.dialog.OkButtonListener;

import app.giftcard4.GiftCardData;
import app.giftcard4.GiftCardPayUrlActions;
import app.giftcard4.GiftCardPayUrlPresenter;
import app.giftcard4.GiftCardPayUrlView;

import app.request.AccountCardRequest;
import app.request2.RequestType;

import app.util.ApplicationIdHelper;
import app.util.LanguageHelper;
import app.util.NetworkChecker;
import app.util.SessionLogoutHelper;

import menulist.MenuAdapter;
import menucallback.MenuView;
import menuitem.MenuEntry;

import java.util.ArrayList;
import java.util.List;

/**
 * Serves as MenuView for the list adapter, OkButtonListener for the logout dialog and
 * GiftCardPayUrlView for the gift card presenter, so all three call back into this one object.
 */
public class MenuActivity extends BaseActivity implements MenuView, OkButtonListener, GiftCardPayUrlView {
    /**
     * User record read once in setupViews; it supplies the header text and the contact id and auth
     * key for the gift card request.
     */
    private UserAccount userInfo;
    /**
     * Same object as this, kept so Toasts and helpers can take it as their context.
     */
    private Activity activity;
    private RecyclerView menuRecyclerView;
    private NetworkChecker networkChecker;
    private GiftCardPayUrlActions giftCardPresenter;
    private LoadingDialog progressDialog;
    /**
     * Shared GlobalState singleton, read again on each selection, so the reward card id and
     * confirmation flag reflect the state when an entry is picked rather than at creation.
     */
    GlobalState globalState;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout must be set before setupViews, because every findViewById there depends on
        // it.
        setContentView(R.layout.activity_menu);
        setupViews();
    }

    private void setupViews() {
        activity = this;
        menuRecyclerView = (RecyclerView) findViewById(R.id.fragment_menu_recyclerview);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(activity);
        menuRecyclerView.setHasFixedSize(true);
        menuRecyclerView.setLayoutManager(linearLayoutManager);
        globalState = GlobalState.instance;
        userInfo = globalState.getUserInfo();
        networkChecker = new NetworkChecker(this);


        progressDialog = new LoadingDialog(this);
        // The presenter is given this activity as its view, so progress, failures and the URL
        // result come back through the callbacks at the end of this class.
        giftCardPresenter = new GiftCardPayUrlPresenter(this);

        // Setup header part of menu
        TextView username = (TextView) findViewById(R.id.recyclerview_drawer_header_username);
        ImageView backIcon = (ImageView) findViewById(R.id.backIcon);
        backIcon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onBackPressed();
            }
        });

        TextView email = (TextView) findViewById(R.id.recyclerview_drawer_header_email);
        // A null or empty first name falls back to the generic welcome string; the email is shown
        // as is, with no such fallback.
        if (userInfo.getFirst_name() != null && userInfo.getFirst_name().length() > 0) {
            username.setText(userInfo.getFirst_name());
        } else {
            username.setText(getResources().getString(R.string.welcome_header));
        }

        email.setText(userInfo.getEmail());

        setupMenuItems();
    }

    private void setupMenuItems() {

        ApplicationIdHelper applicationIdHelper = new ApplicationIdHelper(this);
        // Setup menu items
        List<MenuEntry> menus;
        MenuAdapter menuAdapter;
        // Only the application id decides which list is built: ids 1, 2 and 7 through 11 get
        // thirteen entries, including Transfer Points (menu id 12) after Manage Gift, and every
        // other id gets the same twelve entries without it.
        switch (applicationIdHelper.getApplicationId()){
            case 1:
            case 2:
            case 7:
            case 8:
            case 9:
            case 10:
            case 11:
                // These apps also offer point transfer
                menus = new ArrayList<MenuEntry>();
                // The second argument is the menu id that onMenuSelected switches on. The ids do
                // not follow list order (11 and 12 sit after 2), so a new entry needs an unused id
                // and a matching case there.
                menus.add(new MenuEntry(getResources().getString(R.string.TAG_PROFILE), 0));
                menus.add(new MenuEntry(getResources().getString(R.string.TAG_MY_ORDERS), 1));
                menus.add(new MenuEntry(getResources().getString(R.string.TAG_MY_STORES), 2));
                menus.add(new MenuEntry(getResources().getString(R.string.TAG_MANAGE_GIFT), 11));
                menus.add(new MenuEntry(getResources().getString(R.string.TAG_TRANSFER_POINTS), 12));
                menus.add(new MenuEntry(getResources().getString(R.string.TAG_HISTORY), 3));
                menus.add(new MenuEntry(getResources().getString(R.string.TAG_REFERRAL), 4));
                menus.add(new MenuEntry(getResources().getString(R.string.TAG_PREFERENCE), 5));
                menus.add(new MenuEntry(getResources().getString(R.string.TAG_FEED_BACK), 6));
                menus.add(new MenuEntry(getResources().getString(R.string.TAG_SUPPORT), 7));
                menus.add(new MenuEntry(getResources().getString(R.string.TAG_FAQ), 8));
                menus.add(new MenuEntry(getResources().getString(R.string.TAG_SETTINGS), 9));
                menus.add(new MenuEntry(getResources().getString(R.string.TAG_LOGOUT), 10));
                menuAdapter = new MenuAdapter(this, menus, this);
                menuRecyclerView.setAdapter(menuAdapter);
                break;

            default:

                menus = new ArrayList<MenuEntry>();
                menus.add(new MenuEntry(getResources().getString(R.string.TAG_PROFILE), 0));
                menus.add(new MenuEntry(getResources().getString(R.string.TAG_MY_ORDERS), 1));
                menus.add(new MenuEntry(getResources().getString(R.string.TAG_MY_STORES), 2));
                menus.add(new MenuEntry(getResources().getString(R.string.TAG_MANAGE_GIFT), 11));
                menus.add(new MenuEntry(getResources().getString(R.string.TAG_HISTORY), 3));
                menus.add(new MenuEntry(getResources().getString(R.string.TAG_REFERRAL), 4));
                menus.add(new MenuEntry(getResources().getString(R.string.TAG_PREFERENCE), 5));
                menus.add(new MenuEntry(getResources().getString(R.string.TAG_FEED_BACK), 6));
                menus.add(new MenuEntry(getResources().getString(R.string.TAG_SUPPORT), 7));
                menus.add(new MenuEntry(getResources().getString(R.string.TAG_FAQ), 8));
                menus.add(new MenuEntry(getResources().getString(R.string.TAG_SETTINGS), 9));
                menus.add(new MenuEntry(getResources().getString(R.string.TAG_LOGOUT), 10));
                menuAdapter = new MenuAdapter(this, menus, this);
                menuRecyclerView.setAdapter(menuAdapter);
        }

    }


    @Override
    public void okButtonClicked() {
        SessionLogoutHelper sessionLogoutHelper = new SessionLogoutHelper(this);
        sessionLogoutHelper.clearSession();
    }

    @Override
    public void onMenuSelected(MenuEntry model) {
        // Stays null for entries that act by themselves (history, logout, the gift card request)
        // and for failed checks, so the final check starts nothing for them.
        Intent intent = null;
        switch (model.getMenu_id()) {
            case 0:
                intent = new Intent(this, ProfileActivity.class);
                intent.putExtra("putBack", true);
                break;
            case 1:
                intent = new Intent(this, MyOrdersActivity.class);
                break;
            case 2:
                intent = new Intent(this, MyStoresActivity.class);
                break;
            case 3:
                // A reward card id of "0" means the user has not joined, so history is refused
                // with a Toast. Otherwise the card id is passed on with a fixed vendor id and an
                // empty filter.
                if (!globalState.getPrefsRewardCardId().equalsIgnoreCase("0")) {
                    intent = new Intent(this, HistoryActivity.class);
                    intent.putExtra("service", "history");
                    intent.putExtra("reward_card_id", globalState.getPrefsRewardCardId());
                    intent.putExtra("vendor_id", "269");
                    intent.putExtra("filter_by", "");
                    // History is started here and intent is reset to null, so the shared
                    // startActivity at the end does not launch it a second time.
                    startActivity(intent);
                    intent = null;
                } else {
                    Toast.makeText(activity, "Please join the program to use this feature", Toast.LENGTH_SHORT).show();
                }
                break;
            case 4:
                intent = new Intent(this, ReferralActivity.class);
                break;
            case 5:
                intent = new Intent(this, BrandNotificationListActivity.class);
                break;
            case 6:
                intent = new Intent(this, FeedbackOnlyActivity.class);
                break;
            case 7:
                intent = new Intent(this, SupportActivity.class);
                break;
            case 8:
                intent = new Intent(this, WebViewActivity.class);
                break;
            case 9:
                intent = new Intent(this, SettingActivity.class);
                break;
            case 10:
                // No screen opens here; the dialog is given this activity as its listener, so a
                // confirmation reaches okButtonClicked.
                new ConfirmationDialog(this, this)
                        .setupDialog(getResources().getString(R.string.TAG_LOGOUT), getResources().getString(R.string.logout_sure), getResources().getString(R.string.YES))
                        .show();
                break;
            case 11:
                // Manage Gift needs a network. A confirmed account requests the pay URL, which is
                // handled in getGiftCardPayURLSuccess, while an unconfirmed one goes to
                // AccountVerificationActivity with MenuActivityManage=1 marking which entry sent
                // it.
                if (networkChecker.isNetworkAvailable()) {
                    if (globalState.getIsAccountConfirmed()) {
                        giftCardPresenter.getGiftCardPayURL(new AccountCardRequest(userInfo.getContact_id(),
                                userInfo.getAuth_key(), "269", new LanguageHelper(this).getlanguage()));
                    } else {
                        intent = new Intent(this, AccountVerificationActivity.class);
                        intent.putExtra("MenuActivityManage", 1);
                    }
                } else {
                    Toast.makeText(activity, getString(R.string.no_active_network_text), Toast.LENGTH_SHORT).show();

                }
                break;
            case 12:
                // Transfer Points makes the same network and confirmation checks, but a confirmed
                // account opens TransferCardActivity directly, and the verification screen
                // receives MenuActivityTransfer=2 instead.
                if (networkChecker.isNetworkAvailable()) {
                    if (globalState.getIsAccountConfirmed()) {
                        intent = new Intent(this, TransferCardActivity.class);
                    } else {
                        intent = new Intent(this, AccountVerificationActivity.class);
                        intent.putExtra("MenuActivityTransfer", 2);
                    }

                } else {
                    Toast.makeText(activity, getString(R.string.no_active_network_text), Toast.LENGTH_SHORT).show();

                }
                break;
        }

        // A menu id matching no case leaves intent null, so selecting it does nothing.
        if (intent != null) {
            startActivity(intent);
        }
    }

    @Override
    public void onAuthFailure() {
        // An authentication failure from the presenter ends the session through
        // SessionLogoutHelper instead of only reporting it.
        Toast.makeText(activity, "Authentication Error", Toast.LENGTH_LONG).show();
        SessionLogoutHelper sessionLogoutHelper = new SessionLogoutHelper(activity);
        sessionLogoutHelper.clearSession();
    }

    @Override
    public void onBackPressed() {
        // finish is called after the default back handling as well, so this screen closes either
        // way.
        super.onBackPressed();
        finish();
    }

    @Override
    public void onInvalidResponse(RequestType requestType, ApiStatus status) {
        // Both failure callbacks show the server's status message whatever the request type, since
        // the gift card URL is the only request this class sends through its presenter.
        Toast.makeText(activity, status.getMessage(), Toast.LENGTH_SHORT).show();
    }

    @Override
    public void onServerNetworkIssue(RequestType requestType, ApiStatus status) {
        Toast.makeText(activity, status.getMessage(), Toast.LENGTH_SHORT).show();
    }

    @Override
    public void showProgress(RequestType requestType) {
        // Shown for the gift card request and closed again in dismissProgress.
        progressDialog.show();
    }

    @Override
    public void dismissProgress(RequestType requestType) {
        if (progressDialog != null || progressDialog.isShowing()) {
            progressDialog.dismiss();
        }
    }

    @Override
    public void getGiftCardPayURLSuccess(GiftCardData model) {
        // The URL must be non-null, non-empty and match Patterns.WEB_URL. The checks short-circuit
        // in that order, so an empty string reaches the invalid_url Toast without running the
        // matcher.
        if (model.getAccountCardUrl() != null && !model.getAccountCardUrl().isEmpty() && Patterns.WEB_URL.matcher(model.getAccountCardUrl()).matches()) {
            Intent intent = new Intent(this, WebViewActivity.class);
            intent.putExtra("url", model.getAccountCardUrl());
            // This flag sets the launch apart from the FAQ entry, which opens WebViewActivity with
            // no extras.
            intent.putExtra("isForGiftCardPay", true);
            startActivity(intent);
        } else {
            Toast.makeText(activity, getString(R.string.invalid_url), Toast.LENGTH_SHORT).show();
        }

    }
}
