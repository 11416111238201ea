/*
 * Runs the app's settings screen. It inflates the preference hierarchy, binds click and change
 * handlers for the profile, password, account deletion, store, contact, legal pages and push
 * switches, and hides entries the merchant or module settings turn off. The push switches are
 * driven by a JSON string of push settings cached in GlobalState. If that string is empty, the
 * list is fetched and the switches are bound in onGetCustomerSettingsSuccess. Each switch change
 * sends an update request, and onSetCustomerSettingSuccess writes the changed entry back into the
 * cache. Account deletion goes through a confirmation dialog, then the presenter, then a session
 * clear.
 */
package com.zaldalor.Setting;

import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.webkit.WebView;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.preference.Preference;
import androidx.preference.PreferenceCategory;
import androidx.preference.PreferenceFragmentCompat;
import androidx.preference.PreferenceGroup;
import androidx.preference.SwitchPreference;

import com.zaldalor.custom.GlobalState;
import com.zaldalor.pojo.ApiStatus;
import com.zaldalor.pojo.ClientModule;
import com.zaldalor.pojo.PushSetting;
import com.zaldalor.pojo.UserAccount;
import com.zaldalor.profile.ChangePasswordActivity;
import com.zaldalor.profile.ProfileActivity;
import com.zaldalor.progress.LoadingView;
import com.zaldalor.quesada.R;

import app.dialog.ConfirmationDialog;
import app.dialog.LoadingDialog;
import app.dialog.OkButtonListener;
import app.navigation.PageWebViewClient;
import app.request2.RequestType;
import app.settings.CustomerSettingsFetcherImpl;
import app.settings.CustomerSettingsUpdater;
import app.settings.CustomerSettingsUpdaterImpl;
import app.util.ApplicationIdHelper;
import app.util.LanguageHelper;
import app.util.NetworkChecker;
import app.util.PushSettingJsonConverter;
import app.util.SessionLogoutHelper;
import app.settingsview.CustomerSettingUpdateView;
import app.settingsview.CustomerSettingsView;
import setting.ContactAuthRequest;
import setting.SettingUpdateRequest;
import json.JsonConverter;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

/**
 * Acts as the callback target for the settings fetcher, the settings updater, the delete-account
 * presenter and the confirmation dialog, so their results arrive in the interface methods below.
 */
public class SettingsFragment extends PreferenceFragmentCompat implements CustomerSettingUpdateView, CustomerSettingsView,
        OkButtonListener, DeleteAccountView {

    /**
     * The three switches are static, so every instance shares them. Each is reassigned when
     * onCreate or onGetCustomerSettingsSuccess looks it up, and the handlers act on whichever
     * switch was assigned last.
     */
    private static SwitchPreference rewardCardPref;
    private static SwitchPreference promotionPref;
    private static SwitchPreference giftCardPref;
    /**
     * Working copy of the push settings. The toggle handlers reparse it from GlobalState before
     * each update, and onSetCustomerSettingSuccess edits it and writes it back, so it only holds
     * current data after a handler or the fetch callback has run.
     */
    private List<PushSetting> pushSettings = new ArrayList<>();

    /**
     * Sends SettingUpdateRequest calls; results come back to this fragment through
     * CustomerSettingUpdateView.
     */
    private CustomerSettingsUpdater pushSettingRequester;
    private DeleteAccountActions settingsPresenter;
    /**
     * The entry the last toggle handler matched by code. onSetCustomerSettingSuccess reads its
     * code to decide which cached entry to change, so a handler must set it before a success
     * arrives.
     */
    private PushSetting selectedPushSetting;
    private UserAccount userInfo;
    /**
     * Created lazily by showProgress and reused for every request type.
     */
    private LoadingDialog loadingDialog;
    private NetworkChecker networkHelper;
    /**
     * Kept as a field so dismissLicenseDialog can close the dialog that showLicenseDialog built
     * most recently.
     */
    private AlertDialog licenseDialog;

    /**
     * Builds the screen in one pass. It inflates the preferences, creates the helpers, parses the
     * stored user, then wires each entry. Whether the push and legal entries are wired here or the
     * settings are fetched depends on the cached push-settings string being non-empty.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        addPreferencesFromResource(R.xml.settings);
        networkHelper = new NetworkChecker(getActivity());
        pushSettingRequester = new CustomerSettingsUpdaterImpl(this);
        settingsPresenter = new DeleteAccountPresenter(this);

        // userInfo supplies the auth key and contact id for every later request, so the stored
        // user JSON must parse to a UserAccount before any handler runs.
        JsonConverter jsonConverter = new JsonConverter();
        userInfo = jsonConverter.fromJson(GlobalState.instance.getValidUserInfo(), UserAccount.class);

        PreferenceGroup group = getPreferenceScreen();

        Preference appRatePref = findPreference(getResources().getString(R.string.fragment_settings_app_rate_us_text));
        // parseBoolean gives true only for the text "true" in any case. Anything else, null
        // included, removes the rating entry.
        if (Boolean.parseBoolean(GlobalState.instance.getMerchantSetting().getAllow_customer_app_rating())) {

            appRatePref.setTitle(getResources().getString(R.string.fragment_settings_app_rate_us_text));
            appRatePref.setOnPreferenceClickListener((Preference preference) -> {
                return openAppRating(preference);
            });
        } else {
            // Removal is tried on both the top-level screen and the general category, so the entry
            // disappears whichever one holds it.
            group.removePreference(appRatePref);
            PreferenceCategory preferenceCategory = (PreferenceCategory) findPreference(getResources().getString(R.string.fragment_settings_preference_category_general_key));
            preferenceCategory.removePreference(appRatePref);
        }

        Preference appUpgradePref = findPreference(getResources().getString(R.string.fragment_settings_app_update_app));
        // The title shows the label followed by a fixed version text. The build-version entry
        // below gets the same fixed text.
        appUpgradePref.setTitle(getResources().getString(R.string.fragment_settings_app_update_app) + " (1.0.4)");

        appUpgradePref.setOnPreferenceClickListener((Preference preference) -> {
            return openAppUpdate(preference);
        });
        Preference appVersionPref = findPreference(getResources().getString(R.string.fragment_settings_build_version_key));
        Calendar calendar = Calendar.getInstance();

        Preference profilePref = findPreference(getResources().getString(R.string.fragment_settings_profile_key));
        profilePref.setOnPreferenceClickListener((Preference preference) -> {
            return openProfile(preference);
        });

        Preference changePasswordPref = findPreference(getResources().getString(R.string.fragment_settings_password_key));
        changePasswordPref.setOnPreferenceClickListener((Preference preference) -> {
            return openChangePassword(preference);
        });

        Preference deleteAccountPref = findPreference(getResources().getString(R.string.fragment_settings_delete_account_key));
        deleteAccountPref.setOnPreferenceClickListener((Preference preference) -> {
            return confirmDeleteAccount(preference);
        });

        appVersionPref.setTitle("1.0.4");

        // A non-empty cached string means the push settings are already known, so the switches can
        // be set from it directly. An empty string takes the else branch, which fetches the
        // settings and binds them in onGetCustomerSettingsSuccess.
        if (GlobalState.instance.getUserPushNotificationSettings().length() != 0) {

            Preference contactUspref = findPreference(getResources().getString(R.string.fragment_settings_contact_us_key));

            contactUspref.setOnPreferenceClickListener((Preference preference) -> {
                return contactUs(preference);
            });

            Preference termsPref = findPreference(getResources().getString(R.string.fragment_settings_terms_and_conditions_key));

            termsPref.setOnPreferenceClickListener((Preference preference) -> {
                return openTerms(preference);
            });

            Preference privacyPref = findPreference(getResources().getString(R.string.fragment_settings_privacy_policy_key));
            privacyPref.setOnPreferenceClickListener((Preference preference) -> {
                return openPrivacyPolicy(preference);
            });

            Preference licensesPref = findPreference("licenses");
            licensesPref.setOnPreferenceClickListener((Preference preference) -> {
                return openLicenses(preference);
            });

            // Reward and promotion use change listeners, which run before the new state is stored.
            // Gift card uses a click listener, which runs after the switch has already flipped, so
            // the matching handlers read isChecked() in opposite senses.
            rewardCardPref = (SwitchPreference) findPreference(getResources().getString(R.string.fragment_settings_reward_card_key));
            rewardCardPref.setOnPreferenceChangeListener((Preference preference, Object newValue) -> {
                return onRewardCardToggled(preference, newValue);
            });

            promotionPref = (SwitchPreference) findPreference(getResources().getString(R.string.fragment_settings_promotions_key));

            promotionPref.setOnPreferenceChangeListener((Preference preference, Object newValue) -> {
                return onPromotionToggled(preference, newValue);
            });

            giftCardPref = (SwitchPreference) findPreference("gift_card");
            giftCardPref.setOnPreferenceClickListener((Preference preference) -> {
                return onGiftCardToggled(preference);
            });

            // The same cached string is parsed here that the length check above tested.
            String setting = GlobalState.instance.getUserPushNotificationSettings();
            List<PushSetting> settings = new PushSettingJsonConverter().getPushSettingList(setting);

            // The mapping for each known code is: not yet set by the user gives checked, which is
            // the default on. Set with enable "true" gives checked. Set with any other enable text
            // gives unchecked. For example, is_set true with enable "false" ends unchecked.
            for (int j = 0; j < settings.size(); j++) { //setting push on off
                PushSetting pushSetting = settings.get(j);
                if (pushSetting.getCode().equalsIgnoreCase("reward_card")) {

                    // The switch is cleared first so that only the two branches below can turn it
                    // on.
                    rewardCardPref.setChecked(false);
                    if (!pushSetting.is_set()) {
                        rewardCardPref.setChecked(true);
                    } else {
                        if (Boolean.parseBoolean(pushSetting.getEnable())) {
                            rewardCardPref.setChecked(true);
                        }
                    }

                } else if (pushSetting.getCode().equalsIgnoreCase("promotion")) {
                    promotionPref.setChecked(false);
                    if (!pushSetting.is_set()) {
                        promotionPref.setChecked(true);
                    } else {
                        if (Boolean.parseBoolean(pushSetting.getEnable())) {
                            promotionPref.setChecked(true);
                        }
                    }

                } else if (pushSetting.getCode().equalsIgnoreCase("gift_card")) {
                    giftCardPref.setChecked(false);
                    if (!pushSetting.is_set()) {
                        giftCardPref.setChecked(true);
                    } else {
                        if (Boolean.parseBoolean(pushSetting.getEnable())) {
                            giftCardPref.setChecked(true);
                        }
                    }
                }

                // The module check sits inside the settings loop, so it runs once for each push
                // entry. With an empty list it never runs and no switch is hidden.
                PreferenceCategory category = (PreferenceCategory) findPreference("settingsCategory");
                PreferenceCategory preferenceCategory = (PreferenceCategory) findPreference(getActivity().getResources().getString(R.string.fragment_settings_preference_category_push_notifications_key));
                // Each flag records that one switch's module is disabled. All three are needed
                // before the whole category is dropped.
                boolean remove1 = false;
                boolean remove2 = false;
                boolean remove3 = false;

                // hide the switches of disabled modules
                for (ClientModule module : GlobalState.instance.getModuleSetting()) {
                    // Module codes are matched ignoring case. A disabled module removes its switch
                    // from the push category when that category exists, and the flag is set either
                    // way.
                    if (module.getCode().equalsIgnoreCase("MACMTR")) {
                        if (!module.isEnable()) {
                            if (preferenceCategory != null) {
                                preferenceCategory.removePreference(rewardCardPref);
                            }
                            remove1 = true;
                        }
                    }

                    if (module.getCode().equalsIgnoreCase("MACMTP")) {
                        if (!module.isEnable()) {
                            if (preferenceCategory != null) {
                                preferenceCategory.removePreference(promotionPref);
                            }
                            remove2 = true;
                        }
                    }

                    if (module.getCode().equalsIgnoreCase("MACMTGC")) {
                        if (!module.isEnable()) {
                            if (preferenceCategory != null) {
                                preferenceCategory.removePreference(giftCardPref);
                            }
                            remove3 = true;
                        }
                    }
                }

                // Only when all three switches are gone is the now-empty push category removed
                // from the screen.
                if (remove1 && remove2 && remove3) {
                    if (preferenceCategory != null) {
                        group.removePreference(preferenceCategory);
                    }
                }
            }
        } else {

            // Without a network nothing is fetched, so the push switches keep their XML defaults
            // and have no handlers.
            if (new NetworkChecker(getActivity()).isNetworkAvailable()) {
                new CustomerSettingsFetcherImpl(this).request(new ContactAuthRequest(userInfo.getContact_id(), userInfo.getAuth_key(), "269", new LanguageHelper(getActivity()).getlanguage()));
            }
        }
    }

    /**
     * Left empty. The hierarchy is added in onCreate through addPreferencesFromResource instead.
     */
    @Override
    public void onCreatePreferences(Bundle savedInstanceState, String s) {

    }

    /**
     * After the server confirms deletion, its message is shown and the local session is cleared
     * through SessionLogoutHelper.
     */
    @Override
    public void onAccountDeleted(DeleteAccountResponse response) {
        Toast.makeText(getActivity(), response.getMessage(), Toast.LENGTH_SHORT).show();
        SessionLogoutHelper logoutHelper = new SessionLogoutHelper(getActivity());
        logoutHelper.clearSession();

    }

    /**
     * Any authentication failure reported by the presenter or the settings requests logs the user
     * out the same way as a deletion.
     */
    @Override
    public void onAuthFailure() {

        Toast.makeText(getActivity(), "Authentication Error", Toast.LENGTH_LONG).show();
        SessionLogoutHelper logoutHelper = new SessionLogoutHelper(getActivity());
        logoutHelper.clearSession();

    }

    /**
     * The request type is ignored. One shared dialog serves every request, so overlapping requests
     * share one show and dismiss pair.
     */
    @Override
    public void showProgress(RequestType type) {

        if (loadingDialog == null) {
            loadingDialog = new LoadingDialog(getActivity());
        }

        loadingDialog.show();
    }

    /**
     * Safe to call before any showProgress, because a null dialog is skipped.
     */
    @Override
    public void dismissProgress(RequestType type) {
        if (loadingDialog != null) {
            loadingDialog.dismiss();
        }
    }

    /**
     * Shows the server's message for a rejected request. Switch states are not rolled back here.
     */
    @Override
    public void onInvalidResponse(RequestType requestType, ApiStatus response) {

        Toast.makeText(getActivity(), response.getMessage(), Toast.LENGTH_SHORT).show();
    }

    @Override
    public void onServerNetworkIssue(RequestType requestType, ApiStatus response) {
        Toast.makeText(getActivity(), response.getMessage(), Toast.LENGTH_SHORT).show();

    }

    /**
     * Applies the confirmed change to the cached list. It finds the entry whose code matches
     * selectedPushSetting, updates its state, and saves the whole list back to GlobalState so the
     * next parse sees it.
     */
    @Override
    public void onSetCustomerSettingSuccess(ApiStatus response) {
        Toast.makeText(getActivity(), response.getMessage(), Toast.LENGTH_SHORT).show();

        // Depends on pushSettings having been reparsed by the toggle handler that set
        // selectedPushSetting, because a null selection would fail on getCode().
        for (int k = 0; k < pushSettings.size(); k++) {

            if (pushSettings.get(k).getCode().equalsIgnoreCase(selectedPushSetting.getCode())) {
                // Four cases. Set and enabled becomes disabled. Any unset entry becomes set and
                // disabled, because unset is shown as on. Set and disabled becomes enabled. For
                // example, is_set false with enable "true" ends as is_set true, enable "false".
                if (pushSettings.get(k).is_set() && Boolean.parseBoolean(pushSettings.get(k).getEnable())) {
                    pushSettings.get(k).setEnable("false");

                } else if (!pushSettings.get(k).is_set() && !Boolean.parseBoolean(pushSettings.get(k).getEnable())) {
                    pushSettings.get(k).setIs_set(true);
                    pushSettings.get(k).setEnable("false");

                } else if (!pushSettings.get(k).is_set() && Boolean.parseBoolean(pushSettings.get(k).getEnable())) {
                    pushSettings.get(k).setIs_set(true);
                    pushSettings.get(k).setEnable("false");

                } else {
                    pushSettings.get(k).setEnable("true");
                }

                // The list is serialised and saved inside the match, so the cache is rewritten
                // once for each matching entry.
                String setting = new PushSettingJsonConverter().getPushSettingString(pushSettings);
                GlobalState.instance.setUserPushNotificationSettings(setting, 1);
            }
        }
    }

    /**
     * Callback for the fetch started in onCreate. It caches the fetched list as JSON, binds click
     * listeners to the three switches, then sets their states from the cached copy.
     */
    @Override
    public void onGetCustomerSettingsSuccess(final List<PushSetting> pushSettings) {
        this.pushSettings = pushSettings;
        GlobalState.instance.setUserPushNotificationSettings(new PushSettingJsonConverter().getPushSettingString(pushSettings), 1);

        // The reward switch is looked up here by a literal key, while onCreate uses a string
        // resource. All three switches get click listeners in this path, so their handlers read
        // the state after the flip.
        rewardCardPref = (SwitchPreference) findPreference("reward_card_notification");
        rewardCardPref.setOnPreferenceClickListener(preference -> onRewardCardClicked(preference));

        promotionPref = (SwitchPreference) findPreference("promotion");
        promotionPref.setOnPreferenceClickListener((Preference preference) -> {
            return onPromotionClicked(preference);
        });

        giftCardPref = (SwitchPreference) findPreference("gift_card");
        giftCardPref.setOnPreferenceClickListener((Preference preference) -> {
            return onGiftCardClicked(preference);
        });

        // The list just saved is read back and reparsed, so the switches reflect exactly what
        // later handlers will parse.
        String setting = GlobalState.instance.getUserPushNotificationSettings();
        List<PushSetting> settings = new PushSettingJsonConverter().getPushSettingList(setting);

        // Uses the same state mapping as onCreate: unset means checked, and set means checked only
        // when enable is "true".
        for (int j = 0; j < settings.size(); j++) { //setting push on off
            PushSetting pushSetting = settings.get(j);
            if (pushSetting.getCode().equalsIgnoreCase("reward_card")) {

                rewardCardPref.setChecked(false);
                if (!pushSetting.is_set()) {
                    rewardCardPref.setChecked(true);
                } else {
                    if (Boolean.parseBoolean(pushSetting.getEnable())) {
                        rewardCardPref.setChecked(true);
                    }
                }

            } else if (pushSetting.getCode().equalsIgnoreCase("promotion")) {
                promotionPref.setChecked(false);
                if (!pushSetting.is_set()) {
                    promotionPref.setChecked(true);
                } else {
                    if (Boolean.parseBoolean(pushSetting.getEnable())) {
                        promotionPref.setChecked(true);
                    }
                }

            } else if (pushSetting.getCode().equalsIgnoreCase("gift_card")) {
                giftCardPref.setChecked(false);
                if (!pushSetting.is_set()) {
                    giftCardPref.setChecked(true);
                } else {
                    if (Boolean.parseBoolean(pushSetting.getEnable())) {
                        giftCardPref.setChecked(true);
                    }
                }
            }
        }
    }

    /**
     * Opens an email composer addressed to the support mailbox for this app's application id.
     * Unlisted ids keep the initial empty values.
     */
    public void sendEmail() {
        // ACTION_SENDTO with a bare mailto URI limits the chooser to apps that handle email.
        Intent emailIntent = new Intent(Intent.ACTION_SENDTO);
        String uriText = "mailto:";
        Uri data = Uri.parse(uriText);
        emailIntent.setData(data);
        emailIntent.putExtra(Intent.EXTRA_SUBJECT, "Email subject");
        String[] suppportMails = new String[]{""};
        String emailsendfrom = "";
        ApplicationIdHelper appidHeler = new ApplicationIdHelper(getActivity());


        // The application id picks both the recipient array and the chooser title.
        switch (appidHeler.getApplicationId()) {
            case 2:
                suppportMails = new String[]{"feedback@brandtwo.example"};
                emailsendfrom = "Contact Sunny Grill using: ";
                break;
            case 8:
                suppportMails = new String[]{"info@brandeight.example"};
                emailsendfrom = "Contact Maple Lodge using: ";
                break;
            case 3:
                suppportMails = new String[]{"support@brandthree.example"};
                emailsendfrom = "Contact Corner Bites using: ";
                break;
            case 6:
                suppportMails = new String[]{"tech@brandsix.example"};
                emailsendfrom = "Contact Harbor Roasters using: ";
                break;
            case 7:
                suppportMails = new String[]{"info@brandseven.example"};
                emailsendfrom = "Contact Bean Street using: ";
                break;
            case 11:
                suppportMails = new String[]{"marketing@bakerygroup.example"};
                emailsendfrom = "Contact Hearth Kitchen using: ";
                break;
            case 1:
                suppportMails = new String[]{"marketing@bakerygroup.example"};
                emailsendfrom = "Contact Golden Crust using: ";
                break;
            case 10:
                suppportMails = new String[]{"marketing@bakerygroup.example"};
                emailsendfrom = "Contact Morning Bun using: ";
                break;
            // Ids 4 and 5 fall through to the same address and title.
            case 4:
            case 5:
                suppportMails = new String[]{"apployalty@brandfour.example"};
                emailsendfrom = "Contact Fiesta Grill using: ";
                break;
        }


        // EXTRA_EMAIL expects a String array, which is why single addresses are wrapped in arrays.
        emailIntent.putExtra(Intent.EXTRA_EMAIL, suppportMails);
        startActivity(Intent.createChooser(emailIntent, emailsendfrom));
    }

    /**
     * Returning false from the click listeners lets normal click handling continue after the
     * activity starts.
     */
    private boolean openChangePassword(Preference preference) {
        Intent changePassword = new Intent(getActivity(), ChangePasswordActivity.class);
        startActivity(changePassword);
        return false;
    }

    private boolean openProfile(Preference preference) {

        Intent profile = new Intent(getActivity(), ProfileActivity.class);
        // The extra "putBack" is read by ProfileActivity.
        profile.putExtra("putBack", true);
        startActivity(profile);
        return false;
    }

    /**
     * Shows a confirmation dialog with this fragment as its OkButtonListener, so confirming
     * reaches okButtonClicked.
     */
    private boolean confirmDeleteAccount(Preference preference) {
        ConfirmationDialog confirmationDialog = new ConfirmationDialog(getActivity(), this);
        confirmationDialog.setupDialog(getString(R.string.delete_account_dialog_title),
                getString(R.string.delete_account_dialog_body),
                getResources().getString(R.string.YES)).show();
        return false;
    }

    /**
     * Delegates to sendEmail and does no network check.
     */
    private boolean contactUs(Preference preference) {
        sendEmail();
        return false;
    }

    /**
     * Offline, only a toast is shown. Online, language 1 gets one page variant and every other
     * language the other, shown in the in-app WebView dialog.
     */
    private boolean openTerms(Preference preference) {
        if (networkHelper.isNetworkAvailable()) {
            if (new LanguageHelper(getActivity()).getlanguage() == 1) {
                showLicenseDialog("https://customer.loyaltyportal.example/app/terms-and-conditions/269/1");
            } else {
                showLicenseDialog("https://customer.loyaltyportal.example/app/terms-and-conditions/269/2");
            }
        } else {
            Toast.makeText(getActivity(), getResources().getString(R.string.no_active_network_text), Toast.LENGTH_SHORT).show();
        }
        return false;
    }

    private boolean openPrivacyPolicy(Preference preference) {

        if (networkHelper.isNetworkAvailable()) {
            if (new LanguageHelper(getActivity()).getlanguage() == 1) {
                showLicenseDialog("https://customer.loyaltyportal.example/app/privacy-policy/269/1");
            } else {
                showLicenseDialog("https://customer.loyaltyportal.example/app/privacy-policy/269/2");
            }
        } else {

            Toast.makeText(getActivity(), getResources().getString(R.string.no_active_network_text), Toast.LENGTH_SHORT).show();
        }
        return false;
    }

    /**
     * Works like openTerms. The language-1 URL is also written to the debug log.
     */
    private boolean openLicenses(Preference preference) {
        if (networkHelper.isNetworkAvailable()) {
            if (new LanguageHelper(getActivity()).getlanguage() == 1) {
                Log.d("devlicense", "https://customer.loyaltyportal.example/app/license/269/1/1");
                showLicenseDialog("https://customer.loyaltyportal.example/app/license/269/1/1");
            } else {
                showLicenseDialog("https://customer.loyaltyportal.example/app/license/269/1/2");
            }
        } else {
            Toast.makeText(getActivity(), getResources().getString(R.string.no_active_network_text), Toast.LENGTH_SHORT).show();
        }
        return false;
    }

    /**
     * Change listener for the reward switch. It runs before the switch stores newValue, so
     * isChecked() is still the old state. For example, a switch that was off (false) sends "true".
     * Returning true accepts the change. Returning false offline rejects it, so the switch keeps
     * its prior state.
     */
    private boolean onRewardCardToggled(Preference preference, Object newValue) {

        // The cache is reparsed so that selectedPushSetting and pushSettings match what
        // onSetCustomerSettingSuccess will edit.
        if (networkHelper.isNetworkAvailable()) {
            String setting = GlobalState.instance.getUserPushNotificationSettings();
            pushSettings = new PushSettingJsonConverter().getPushSettingList(setting);

            for (int i = 0; i < pushSettings.size(); i++) {
                if (pushSettings.get(i).getCode().equalsIgnoreCase("reward_card")) {
                    selectedPushSetting = pushSettings.get(i);
                }
            }
            // If no cached entry has the code "reward_card", selectedPushSetting keeps its
            // previous value and getCode() can fail when that value is null.
            if (!rewardCardPref.isChecked()) {
                pushSettingRequester.request(new SettingUpdateRequest(userInfo.getAuth_key(), userInfo.getContact_id(), "true", selectedPushSetting.getCode(), "269", new LanguageHelper(getActivity()).getlanguage()));
            } else {

                pushSettingRequester.request(new SettingUpdateRequest(userInfo.getAuth_key(), userInfo.getContact_id(), "false", selectedPushSetting.getCode(), "269", new LanguageHelper(getActivity()).getlanguage()));
            }
        } else {
            // Offline, a toast is shown and false is returned.
            Toast.makeText(getActivity(), getActivity().getResources().getString(R.string.no_active_network_text), Toast.LENGTH_SHORT).show();
            if (rewardCardPref.isChecked()) {
                rewardCardPref.setChecked(true);
            } else {
                rewardCardPref.setChecked(false);
            }
            return false;
        }
        return true;
    }

    /**
     * Click listener bound after a fetch. It runs after the switch has already flipped, so
     * isChecked() is the new state and is sent as is.
     */
    private boolean onRewardCardClicked(Preference preference) {
        if (networkHelper.isNetworkAvailable()) {

            String setting = GlobalState.instance.getUserPushNotificationSettings();
            pushSettings = new PushSettingJsonConverter().getPushSettingList(setting);

            for (int i = 0; i < pushSettings.size(); i++) {
                if (pushSettings.get(i).getCode().equalsIgnoreCase("reward_card")) {
                    selectedPushSetting = pushSettings.get(i);
                }
            }
            if (rewardCardPref.isChecked()) {
                pushSettingRequester.request(new SettingUpdateRequest(userInfo.getAuth_key(), userInfo.getContact_id(), "true", selectedPushSetting.getCode(), "269", new LanguageHelper(getActivity()).getlanguage()));
            } else {

                pushSettingRequester.request(new SettingUpdateRequest(userInfo.getAuth_key(), userInfo.getContact_id(), "false", selectedPushSetting.getCode(), "269", new LanguageHelper(getActivity()).getlanguage()));
            }
        } else {
            // Offline, the switch is flipped back to undo the toggle that has already happened.
            Toast.makeText(getActivity(), getActivity().getResources().getString(R.string.no_active_network_text), Toast.LENGTH_SHORT).show();
            if (!rewardCardPref.isChecked()) {
                rewardCardPref.setChecked(true);
            } else {
                rewardCardPref.setChecked(false);
            }
            return false;
        }
        return true;
    }

    /**
     * Same flow as onRewardCardClicked, for the "promotion" entry.
     */
    private boolean onPromotionClicked(Preference preference) {
        if (networkHelper.isNetworkAvailable()) {

            String setting = GlobalState.instance.getUserPushNotificationSettings();
            pushSettings = new PushSettingJsonConverter().getPushSettingList(setting);

            for (int i = 0; i < pushSettings.size(); i++) {
                if (pushSettings.get(i).getCode().equalsIgnoreCase("promotion")) {
                    selectedPushSetting = pushSettings.get(i);
                }
            }
            if (promotionPref.isChecked()) {
                pushSettingRequester.request(new SettingUpdateRequest(userInfo.getAuth_key(), userInfo.getContact_id(), "true", selectedPushSetting.getCode(), "269", new LanguageHelper(getActivity()).getlanguage()));
            } else {

                pushSettingRequester.request(new SettingUpdateRequest(userInfo.getAuth_key(), userInfo.getContact_id(), "false", selectedPushSetting.getCode(), "269", new LanguageHelper(getActivity()).getlanguage()));
            }
        } else {
            Toast.makeText(getActivity(), getActivity().getResources().getString(R.string.no_active_network_text), Toast.LENGTH_SHORT).show();
            if (!promotionPref.isChecked()) {
                promotionPref.setChecked(true);
            } else {
                promotionPref.setChecked(false);
            }
            return false;
        }
        return true;
    }

    /**
     * Same flow as onRewardCardClicked, except that the request sends the literal code "gift_card"
     * instead of the matched entry's code.
     */
    private boolean onGiftCardClicked(Preference preference) {
        if (networkHelper.isNetworkAvailable()) {

            String setting = GlobalState.instance.getUserPushNotificationSettings();
            pushSettings = new PushSettingJsonConverter().getPushSettingList(setting);

            for (int i = 0; i < pushSettings.size(); i++) {
                if (pushSettings.get(i).getCode().equalsIgnoreCase("gift_card")) {
                    selectedPushSetting = pushSettings.get(i);
                }
            }
            if (giftCardPref.isChecked()) {
                pushSettingRequester.request(new SettingUpdateRequest(userInfo.getAuth_key(), userInfo.getContact_id(), "true", "gift_card", "269", new LanguageHelper(getActivity()).getlanguage()));
            } else {

                pushSettingRequester.request(new SettingUpdateRequest(userInfo.getAuth_key(), userInfo.getContact_id(), "false", "gift_card", "269", new LanguageHelper(getActivity()).getlanguage()));
            }
        } else {
            Toast.makeText(getActivity(), getActivity().getResources().getString(R.string.no_active_network_text), Toast.LENGTH_SHORT).show();
            if (!giftCardPref.isChecked()) {
                giftCardPref.setChecked(true);
            } else {
                giftCardPref.setChecked(false);
            }
            return false;
        }
        return true;
    }

    /**
     * Builds a new cancelable dialog for each call, holding a WebView that loads the given URL.
     * The WebView is handed PageWebViewClient together with the progress view.
     */
    private void showLicenseDialog(String url) {

        licenseDialog = new AlertDialog.Builder(getActivity()).setCancelable(true).create();
        View licenseDialogView = View.inflate(getActivity(), R.layout.dialog_license, null);
        WebView webView = (WebView) licenseDialogView.findViewById(R.id.dialog_license_webview);
        LoadingView progressBar = (LoadingView) licenseDialogView.findViewById(R.id.dialog_license_progress);

        // The client is attached right after loadUrl, before the dialog is shown.
        webView.loadUrl(url);
        webView.setWebViewClient(new PageWebViewClient(getActivity(), webView, progressBar, null));

        licenseDialog.setView(licenseDialogView);
        // The negative button is labelled as the done action and only closes the dialog.
        licenseDialog.setButton(AlertDialog.BUTTON_NEGATIVE, getResources().getString(R.string.Dialog_done), (dialog, which) -> {
            dismissLicenseDialog(dialog, which);
        });

        licenseDialog.show();
    }

    /**
     * Closes the dialog stored in the field, which is the most recently built one.
     */
    private void dismissLicenseDialog(DialogInterface dialog, int which) {

        licenseDialog.dismiss();
    }

    /**
     * Tries the store app through the market scheme first. With no app to handle it, startActivity
     * throws ActivityNotFoundException and the web page for the same package is opened instead.
     */
    private boolean openAppRating(Preference preference) {
        String appPackageName = getActivity().getPackageName();

        try {
            startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + appPackageName)));
        } catch (android.content.ActivityNotFoundException anfe) {
            startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id=" + appPackageName)));
        }

        return false;
    }

    /**
     * Same store fallback as openAppRating, used for the update entry.
     */
    private boolean openAppUpdate(Preference preference){
        String appPackageName = getActivity().getPackageName();

        try {
            startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + appPackageName)));
        } catch (android.content.ActivityNotFoundException anfe) {
            startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id=" + appPackageName)));
        }

        return false;
    }

    /**
     * Change listener for the promotion switch. isChecked() is the pre-change state, so an
     * unchecked switch sends "true". Offline it returns false so the change is rejected.
     */
    private boolean onPromotionToggled(Preference preference, Object newValue)  {

        if (networkHelper.isNetworkAvailable()) {
            String setting = GlobalState.instance.getUserPushNotificationSettings();
            pushSettings = new PushSettingJsonConverter().getPushSettingList(setting);

            for (int i = 0; i < pushSettings.size(); i++) {
                if (pushSettings.get(i).getCode().equalsIgnoreCase("promotion")) {
                    selectedPushSetting = pushSettings.get(i);
                }
            }
            if (!promotionPref.isChecked()) {
                pushSettingRequester.request(new SettingUpdateRequest(userInfo.getAuth_key(), userInfo.getContact_id(), "true", selectedPushSetting.getCode(), "269", new LanguageHelper(getActivity()).getlanguage()));
            } else {

                pushSettingRequester.request(new SettingUpdateRequest(userInfo.getAuth_key(), userInfo.getContact_id(), "false", selectedPushSetting.getCode(), "269", new LanguageHelper(getActivity()).getlanguage()));
            }
        } else {
            Toast.makeText(getActivity(), getActivity().getResources().getString(R.string.no_active_network_text), Toast.LENGTH_SHORT).show();
            if (promotionPref.isChecked()) {
                promotionPref.setChecked(true);
            } else {
                promotionPref.setChecked(false);
            }
            return false;
        }
        return true;
    }

    /**
     * Click listener bound in onCreate. isChecked() is already the new state and is sent with the
     * literal code "gift_card".
     */
    private boolean onGiftCardToggled(Preference preference)  {
        if (networkHelper.isNetworkAvailable()) {
            String setting = GlobalState.instance.getUserPushNotificationSettings();
            pushSettings = new PushSettingJsonConverter().getPushSettingList(setting);

            for (int i = 0; i < pushSettings.size(); i++) {
                if (pushSettings.get(i).getCode().equalsIgnoreCase("gift_card")) {
                    selectedPushSetting = pushSettings.get(i);
                }
            }
            if (giftCardPref.isChecked()) {
                pushSettingRequester.request(new SettingUpdateRequest(userInfo.getAuth_key(), userInfo.getContact_id(), "true", "gift_card", "269", new LanguageHelper(getActivity()).getlanguage()));
            } else {

                pushSettingRequester.request(new SettingUpdateRequest(userInfo.getAuth_key(), userInfo.getContact_id(), "false", "gift_card", "269", new LanguageHelper(getActivity()).getlanguage()));
            }
        } else {
            // Offline, the switch is flipped back to undo the click's toggle, and false is
            // returned.
            Toast.makeText(getActivity(), getActivity().getResources().getString(R.string.no_active_network_text), Toast.LENGTH_SHORT).show();
            if (giftCardPref.isChecked()) {
                giftCardPref.setChecked(false);
            } else {
                giftCardPref.setChecked(true);
            }
            return false;
        }
        return true;
    }

    /**
     * Called by ConfirmationDialog when the user confirms deletion. It sends the delete request
     * through the presenter, whose result arrives in onAccountDeleted or onAuthFailure.
     */
    @Override
    public void okButtonClicked() {

        // The contact id is stored as a string and parsed here. A non-numeric value throws
        // NumberFormatException before any request is sent.
        settingsPresenter.requestforAccountDelete(new DeleteAccountRequest(userInfo.getAuth_key()
                , Integer.parseInt(userInfo.getContact_id())
                , "269",
                new LanguageHelper(getActivity()).getlanguage()));
    }
}
