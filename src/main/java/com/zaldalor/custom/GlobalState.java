/*
 * Acts as the application object and as a store of user, settings and notification data kept in
 * SharedPreferences files. onCreate opens each file once and keeps an editor for it. Each setter
 * then writes one key with a synchronous commit, and each getter reads that key back, turning
 * objects to and from JSON where needed. Other code reaches this object through the static
 * instance, which is set only at the end of onCreate. Several setters take a flag that chooses
 * between writing the value and removing the key.
 */
package com.zaldalor.custom;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.SharedPreferences;
import android.util.Log;

import androidx.multidex.MultiDex;
import androidx.multidex.MultiDexApplication;

import com.google.gson.reflect.TypeToken;
import com.zaldalor.pojo.ClientModule;
import com.zaldalor.pojo.UserAccount;

import json.JsonConverter;
import merchant.MerchantSetting;
import app.promotion.PromotionInfo;
import app.util.BannerJsonConverter;
import app.util.ModuleJsonMapper;

import java.lang.reflect.Type;
import java.util.List;

public class GlobalState extends MultiDexApplication {

    /**
     * Assigned as the last step of onCreate, so it is null before the application is created.
     * Every getter and setter also needs onCreate to have run, since the preference and editor
     * fields are set only there.
     */
    public static GlobalState instance;

    /**
     * CommitPrefEdits lint flags editors made without a commit or apply in the same place; here
     * each setter commits its editor later.
     */
    @SuppressLint("CommitPrefEdits")
    @Override
    public void onCreate() {
        super.onCreate();

        // Each file gets one editor made here and reused by its setters. Puts on an editor stay
        // pending until that editor's commit.
        userInfoPrefs = getSharedPreferences("validUserInfo", 0); // 0 - private mode
        userInfoEditor = userInfoPrefs.edit();
        facebookLoginPrefs = getSharedPreferences("valid facebook login", 0);
        facebookLoginEditor = facebookLoginPrefs.edit();
        rewardNotificationPrefs = getSharedPreferences("Notification_Reward", 0);
        rewardNotificationEditor = rewardNotificationPrefs.edit();
        offerNotificationPrefs = getSharedPreferences("Notification_Offer", 0);
        offerNotificationEditor = offerNotificationPrefs.edit();
        rewardCardNotificationPrefs = getSharedPreferences("reward_card_notification", 0);
        rewardCardNotificationEditor = rewardCardNotificationPrefs.edit();
        promotionNotificationPrefs = getSharedPreferences("promotion_notification", 0);
        promotionNotificationEditor = promotionNotificationPrefs.edit();
        storeCreditNotificationPrefs = getSharedPreferences("store_credit_notification", 0);
        storeCreditNotificationEditor = storeCreditNotificationPrefs.edit();
        userPushNotificationPrefs = getSharedPreferences("user_push_notification_settings", 0);
        userPushNotificationEditor = userPushNotificationPrefs.edit();
        pushNotificationPrefs = getSharedPreferences("push_notification_enabled", 0);
        pushNotificationEditor = pushNotificationPrefs.edit();
        modulePrefs = getSharedPreferences("module_settings", 0);
        moduleEditor = modulePrefs.edit();
        merchantPrefs = getSharedPreferences("merchant_settings", 0);
        merchantEditor = merchantPrefs.edit();
        bannersPrefs = getSharedPreferences("banners", 0);
        bannersEditor = bannersPrefs.edit();
        vendorNamePrefs = getSharedPreferences("vendor_name", 0);
        vendorNamePrefs.edit();
        geofencePrefs = getSharedPreferences("geofence_setting", 0);
        geofenceEditor = geofencePrefs.edit();
        deviceTokenPrefs = getSharedPreferences("device_token", 0);
        deviceTokenEditor = deviceTokenPrefs.edit();
        rewardCardIdPrefs = getSharedPreferences("reward_card_id", 0);
        rewardCardIdEditor = rewardCardIdPrefs.edit();
        rewardProgramIdPrefs = getSharedPreferences("reward_program_id", 0);
        rewardProgramIdEditor = rewardProgramIdPrefs.edit();
        balancedPointsPrefs = getSharedPreferences("balanced_points", 0);
        balancedPointsEditor = balancedPointsPrefs.edit();
        firstTimeLoginPrefs = getSharedPreferences("firstTimeLogin", 0);
        firstTimeLoginPrefs.edit();
        currentVersionPrefs = getSharedPreferences("currentVersion", 0);
        currentVersionEditor = currentVersionPrefs.edit();
        previousEmailPrefs = getSharedPreferences("previousEmailOrPhone", 0);
        previousEmailEditor = previousEmailPrefs.edit();
        geoLocationPrefs = getSharedPreferences("geoLocation", 0);
        geoLocationPrefs.edit();
        firstRunPrefs = getSharedPreferences("firstRun", 0);
        firstRunPrefs.edit();
        accountConfirmedPrefs = getSharedPreferences("isaccountconfirmed", 0);
        accountConfirmedEditor = accountConfirmedPrefs.edit();


        instance = this;
    }

    @Override
    protected void attachBaseContext(Context base) {
        // Installs MultiDex as soon as the base context is attached, which happens before
        // onCreate, so classes in secondary dex files can load by the time onCreate runs.
        super.attachBaseContext(base);
        MultiDex.install(this);
    }

    /**
     * Each file handle and its editor are opened once in onCreate. The files with no editor field
     * get no writes from this class.
     */
    private SharedPreferences geofencePrefs;
    private SharedPreferences.Editor geofenceEditor;
    private SharedPreferences deviceTokenPrefs;
    private SharedPreferences.Editor deviceTokenEditor;
    private SharedPreferences rewardCardIdPrefs;
    private SharedPreferences.Editor rewardCardIdEditor;
    private SharedPreferences rewardProgramIdPrefs;
    private SharedPreferences.Editor rewardProgramIdEditor;
    private SharedPreferences balancedPointsPrefs;
    private SharedPreferences.Editor balancedPointsEditor;
    private SharedPreferences firstTimeLoginPrefs;
    private SharedPreferences currentVersionPrefs;
    private SharedPreferences.Editor currentVersionEditor;
    private SharedPreferences geoLocationPrefs;
    private SharedPreferences previousEmailPrefs;
    private SharedPreferences firstRunPrefs;
    private SharedPreferences.Editor previousEmailEditor;
    private SharedPreferences accountConfirmedPrefs;
    private SharedPreferences.Editor accountConfirmedEditor;

    /**
     * Hold the last counts written by setValidNotificationCounter. Increments start from the
     * stored count, not from these fields, so the fields start at 0 on each run without losing the
     * total.
     */
    private int rewardNotificationCount = 0;
    private int offerNotificationCount = 0;

    private SharedPreferences userInfoPrefs;
    private SharedPreferences.Editor userInfoEditor;
    private SharedPreferences facebookLoginPrefs;
    private SharedPreferences.Editor facebookLoginEditor;
    private SharedPreferences rewardNotificationPrefs;
    private SharedPreferences.Editor rewardNotificationEditor;
    private SharedPreferences offerNotificationPrefs;
    private SharedPreferences.Editor offerNotificationEditor;
    private SharedPreferences rewardCardNotificationPrefs;
    private SharedPreferences.Editor rewardCardNotificationEditor;
    private SharedPreferences promotionNotificationPrefs;
    private SharedPreferences.Editor promotionNotificationEditor;
    private SharedPreferences storeCreditNotificationPrefs;
    private SharedPreferences.Editor storeCreditNotificationEditor;
    private SharedPreferences userPushNotificationPrefs;
    private SharedPreferences.Editor userPushNotificationEditor;
    private SharedPreferences pushNotificationPrefs;
    private SharedPreferences.Editor pushNotificationEditor;
    private SharedPreferences modulePrefs;
    private SharedPreferences.Editor moduleEditor;
    private SharedPreferences merchantPrefs;
    private SharedPreferences.Editor merchantEditor;
    private SharedPreferences bannersPrefs;
    private SharedPreferences.Editor bannersEditor;
    private SharedPreferences vendorNamePrefs;




    /**
     * Returns the raw stored user JSON, or an empty string when none has been saved or it was
     * cleared.
     */
    public String getValidUserInfo() {
        return userInfoPrefs.getString("validUserInfo", "");
    }

    /**
     * A validation of 1 saves the string; any other value removes the key, so later reads return
     * an empty string.
     */
    public void setValidUserInfo(String validUserInfo, int validation) {
        if (validation == 1) {
            userInfoEditor.putString("validUserInfo", validUserInfo)
                    .commit();
        } else {
            userInfoEditor.remove("validUserInfo").commit();
        }
    }

    /**
     * Parses the string from getValidUserInfo into a new UserAccount on each call. Changes to the
     * returned object are not stored unless they are written back through setValidUserInfo.
     */
    public UserAccount getUserInfo() {
        return new JsonConverter().fromJson(getValidUserInfo(), UserAccount.class);
    }

    /**
     * Stores true when validation is 1 and false for any other value.
     */
    public void setValidFacebookLogin(boolean val, int validation) {
        if (validation == 1) {
            facebookLoginEditor.putBoolean("valid facebook login", true)
                    .commit();
        } else {
            facebookLoginEditor.putBoolean("valid facebook login", false)
                    .commit();
        }
    }


    /**
     * Keeps the last entered email or phone number; the getter returns an empty string until one
     * is saved.
     */
    public void setPreviousEmailOrPhonePrefs(String mEmailOrPhoneNumber) {
        previousEmailEditor.putString("previousEmailOrPhone", mEmailOrPhoneNumber);
        previousEmailEditor.commit();
    }

    public String getPreviousEmailOrPhonePrefs() {
        return previousEmailPrefs.getString("previousEmailOrPhone", "");
    }

    /**
     * The value is logged before it is saved, so a null Boolean throws before anything is written.
     */
    public void setIsAccountConfirmedPref(Boolean isAccountConfirmed) {
        Log.i("verified2", isAccountConfirmed.toString());
        accountConfirmedEditor.putBoolean("isaccountconfirmed", isAccountConfirmed);
        accountConfirmedEditor.commit();
    }

    /**
     * Reads back as true when the flag was never saved, so a fresh install counts as confirmed.
     */
    public Boolean getIsAccountConfirmed() {
        return accountConfirmedPrefs.getBoolean("isaccountconfirmed",true);
    }


    /**
     * Stores the given version string; getCurrentVersionPrefs returns an empty string until it is
     * set.
     */
    public void setCurrentVersionPrefs(String mCurrentVersion) {
        currentVersionEditor.putString("currentVersion", mCurrentVersion);
        currentVersionEditor.commit();
    }

    public String getCurrentVersionPrefs() {
        return currentVersionPrefs.getString("currentVersion", "");
    }



    /**
     * Each increase adds 1 to the stored count, so counts survive a process restart. Increasing an unknown type does
     * nothing, while resetting an unknown type clears both counts. Example: two "NTPO" increases
     * store 2, then a reset of "NTPO" stores 0.
     */
    public void setValidNotificationCounter(boolean isIncrease, String notificationType) {
        if (isIncrease) {
            switch (notificationType) {
                case "NTPO": {
                    offerNotificationCount = offerNotificationPrefs.getInt("Notification_Offer", 0) + 1;
                    offerNotificationEditor.putInt("Notification_Offer", offerNotificationCount).commit();
                    break;
                }
                case "NTPR": {
                    rewardNotificationCount = rewardNotificationPrefs.getInt("Notification_Reward", 0) + 1;
                    rewardNotificationEditor.putInt("Notification_Reward", rewardNotificationCount).commit();
                    break;
                }
            }
        } else {
            switch (notificationType) {
                case "NTPO": {
                    offerNotificationCount = 0;
                    offerNotificationEditor.putInt("Notification_Offer", offerNotificationCount).commit();
                    break;
                }
                case "NTPR": {
                    rewardNotificationCount = 0;
                    rewardNotificationEditor.putInt("Notification_Reward", rewardNotificationCount).commit();
                    break;
                }
                default: {
                    offerNotificationCount = 0;
                    offerNotificationEditor.putInt("Notification_Offer", offerNotificationCount).commit();
                    rewardNotificationCount = 0;
                    rewardNotificationEditor.putInt("Notification_Reward", rewardNotificationCount).commit();
                    break;
                }
            }
        }
    }

    /**
     * These three setters each keep one on/off flag in its own file, written at once with commit.
     */
    public void setRewardCardNotification(boolean rewardCardNotification) {
        rewardCardNotificationEditor.putBoolean("reward_card_notification", rewardCardNotification).commit();
    }

    public void setPromotionNotification(boolean promotionSetting) {
        promotionNotificationEditor.putBoolean("promotion_notification", promotionSetting).commit();
    }

    public void setStoreCreditNotification(boolean storeCreditSetting) {
        storeCreditNotificationEditor.putBoolean("store_credit_notification", storeCreditSetting).commit();
    }

    /**
     * A validation of 1 saves the settings string; otherwise the key is removed and
     * getUserPushNotificationSettings returns an empty string.
     */
    public void setUserPushNotificationSettings(String userPushNotification, int validation) {
        if (validation == 1) {
            userPushNotificationEditor.putString("user_push_notification_settings", userPushNotification).commit();
            UserAccount userInfo = new JsonConverter().fromJson(getValidUserInfo(), UserAccount.class);

        } else {
            userPushNotificationEditor.remove("user_push_notification_settings").commit();
        }
    }

    public String getUserPushNotificationSettings() {
        return userPushNotificationPrefs.getString("user_push_notification_settings", "");
    }

    /**
     * Keeps the overall push switch in its own file, apart from the per-type flags above.
     */
    public void setPushSettingEnabled(boolean pushSettingEnabled) {
        pushNotificationEditor.putBoolean("push_notification_enabled", pushSettingEnabled).commit();
    }





    /**
     * When addOrRemove is true, ModuleJsonMapper turns the list into a string and it is saved;
     * when false, the key is removed.
     */
    public void setModuleSetting(List<ClientModule> moduleList, boolean addOrRemove) {
        if (addOrRemove) {
            ModuleJsonMapper moduleJsonMapper = new ModuleJsonMapper();
            String moduleListString = moduleJsonMapper.getModuleAsString(moduleList);
            moduleEditor.putString("module_settings", moduleJsonMapper.getModuleAsString(moduleList)).commit();
        } else {
            moduleEditor.remove("module_settings").commit();
        }
    }

    /**
     * Rebuilds the module list from the stored string on each call. A setting that was never saved
     * or was removed passes an empty string to ModuleJsonMapper.
     */
    public List<ClientModule> getModuleSetting() {
        ModuleJsonMapper moduleJsonMapper = new ModuleJsonMapper();
        return moduleJsonMapper.getModuleList(modulePrefs.getString("module_settings", ""));
    }

    /**
     * Serialises the merchant settings with JsonConverter when addOrRemove is true; otherwise
     * removes the key.
     */
    public void setMerchantSetting(MerchantSetting merchantSetting, boolean addOrRemove) {
        if (addOrRemove) {
            JsonConverter jsonConverter = new JsonConverter();
            String merchantSettingString = jsonConverter.toJson(merchantSetting);
            merchantEditor.putString("merchant_settings", merchantSettingString).commit();
        } else {
            merchantEditor.remove("merchant_settings").commit();
        }
    }

    /**
     * Parses on every call, so callers get a fresh MerchantSetting. Changes to it are not stored
     * until it is passed back to setMerchantSetting.
     */
    public MerchantSetting getMerchantSetting() {
        return new JsonConverter().fromJson(merchantPrefs.getString("merchant_settings", ""), MerchantSetting.class);
    }

    /**
     * Writes the promotion list as JSON under geofence_setting. Removing it leaves the
     * geofence_added key in the same file untouched.
     */
    public void setGeofenceSettingPrefs(List<PromotionInfo> promotionInfoList, boolean add) {
        if (add) {
            JsonConverter geofenceSettingJsonConverter = new JsonConverter();
            String geofenceJsonString = geofenceSettingJsonConverter.toJson(promotionInfoList);
            geofenceEditor.putString("geofence_setting", geofenceJsonString);
            geofenceEditor.commit();
        } else {
            geofenceEditor.remove("geofence_setting").commit();
        }
    }

    public List<PromotionInfo> getGeofenceSettingPrefs() {
        JsonConverter geofenceSettingJsonConverter = new JsonConverter();
        // The anonymous TypeToken subclass keeps the List<PromotionInfo> element type, which a
        // plain List.class would lose to erasure, so the converter is given the element type as
        // well as List.
        Type geofenceListType = new TypeToken<List<PromotionInfo>>(){}.getType();
        // Unlike the other getters, this one defaults to null rather than an empty string when
        // nothing is stored.
        return geofenceSettingJsonConverter.fromJson(geofencePrefs.getString("geofence_setting", null), geofenceListType);
    }

    /**
     * Saves the list as the string built by BannerJsonConverter when add is true; otherwise
     * removes the banners key.
     */
    public void setBannersSetting(List<Object> bannersUrlInfoList, boolean add) {
        if (add) {
            BannerJsonConverter bannerJsonConverter = new BannerJsonConverter();
            bannerJsonConverter.getBannerAsString(bannersUrlInfoList);
            bannersEditor.putString("banners", bannerJsonConverter.getBannerAsString(bannersUrlInfoList));
            bannersEditor.commit();
        } else {
            bannersEditor.remove("banners").commit();
        }
    }

    /**
     * An add of 1 saves the token; any other value removes it, after which getDeviceToken returns
     * an empty string.
     */
    public void setDeviceToken(String newToken, int add) {
        if (add == 1) {
            deviceTokenEditor.putString("device_token", newToken).commit();
        } else {
            deviceTokenEditor.remove("device_token").commit();
        }
    }

    public String getDeviceToken() {
        return deviceTokenPrefs.getString("device_token","");
    }

    /**
     * The reward card id, program id and point balance are each kept as strings in their own file.
     * The two id getters return an empty string before anything is saved.
     */
    public void setPrefsRewardCardId(String id){
        rewardCardIdEditor.putString("reward_card_id", id);
        rewardCardIdEditor.commit();
    }

    public String getPrefsRewardCardId() {
        return rewardCardIdPrefs.getString("reward_card_id","");
    }

    public void setPrefsRewardProgramId(String id) {
        rewardProgramIdEditor.putString("reward_program_id", id);
        rewardProgramIdEditor.commit();
    }

    public String getPrefsRewardProgramId() {
        return rewardProgramIdPrefs.getString("reward_program_id","");
    }

    public void setBalancedPointPrefs(String points) {
        balancedPointsEditor.putString("balanced_points", points);
        balancedPointsEditor.commit();
    }

    /**
     * Shares the geofence file and editor with setGeofenceSettingPrefs, storing an int under its
     * own key, geofence_added.
     */
    public void setGeofenceAddedPrefs(int geofenceAdded) {
        geofenceEditor.putInt("geofence_added", geofenceAdded);
        geofenceEditor.commit();
    }


}
