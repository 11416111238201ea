/*
 * Startup screen that fetches merchant settings when the network is available and then decides
 * where the app goes next. onCreate loads the layout, the cached user and a token registrar, and
 * picks a background image. onResume starts the settings request, and its result comes back
 * through onSuccess, onAuthFailure or onInvalidResponse. onSuccess saves module, merchant and
 * banner settings to GlobalState. It then takes one of three paths: it logs out users whose stored
 * version is older than 1.0.4, it blocks on a forced-update dialog, or it opens the next screen.
 * For logged-in users, the messaging token is also compared with the stored one and registered
 * again when it has changed.
 */
package com.zaldalor.activity;

import android.app.NotificationManager;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.text.SpannableString;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;

import com.google.android.gms.tasks.Task;
import com.google.firebase.messaging.FirebaseMessaging;
import com.zaldalor.Register.VendorLocation;
import com.zaldalor.custom.GlobalState;
import com.zaldalor.offer.NewOfferActivity;
import com.zaldalor.pojo.ApiStatus;
import com.zaldalor.pojo.UserAccount;
import com.zaldalor.quesada.R;

import app.firebase.TokenRegistrar;
import app.firebase.TokenRegistrarImpl;
import app.merchant.MerchantSettingsClient;
import app.payload.DeviceInfoRequest;
import app.request2.RequestType;
import app.util.ApplicationIdHelper;
import app.util.LanguageHelper;
import app.util.NetworkChecker;
import app.util.NotificationIntentFactory;
import app.web.FirebaseSuccessListener;

import org.json.JSONException;
import org.json.JSONObject;

import merchant.MerchantResponse;
import json.JsonConverter;
import app.callback.MerchantCallback;

public class SplashActivity extends BaseActivity implements MerchantCallback, FirebaseSuccessListener {

    private GlobalState globalState;
    private UserAccount userInfo;
    private TokenRegistrar tokenRegistrar;
    private ImageView backgroundImage;

    /**
     * Logs the user out as part of the 1.0.4 migration. It cancels shown notifications, stores the
     * current user as JSON, empties the push settings and then deletes the messaging token. The
     * rest of the logout waits for that deletion and runs in logoutAndRestart whether the deletion
     * succeeded or failed.
     */
    public void clearAllData() {
        NotificationManager mNotificationManager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
        if (mNotificationManager != null) mNotificationManager.cancelAll();

        JsonConverter jsonConverter = new JsonConverter();

        GlobalState globalState = GlobalState.instance;
        String userInfoJson = jsonConverter.toJson(userInfo);
        globalState.setValidUserInfo(userInfoJson, 2);
        globalState.setUserPushNotificationSettings("",2);

        FirebaseMessaging.getInstance().deleteToken().addOnCompleteListener(task -> logoutAndRestart(globalState, task));

    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Below API 26 the requested orientation is reset to unspecified; from API 26 on, the
        // orientation declared for the activity is left as is.
        if (Build.VERSION.SDK_INT < 26) {
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED);
        }
        setContentView(R.layout.activity_splash);

        RelativeLayout splashLayout = findViewById(R.id.activity_splash_background);

        backgroundImage = findViewById(R.id.activity_splash_backgroundimage);
        globalState = GlobalState.instance;
        userInfo = globalState.getUserInfo();
        tokenRegistrar = new TokenRegistrarImpl(this);
        // Must run after backgroundImage is looked up above, because it either sets a drawable on
        // that view or hides it.
        getapplicationID();
    }


    @Override
    public void onPause() {
        super.onPause();
        // The splash closes as soon as it leaves the foreground, so Back never returns to it and a
        // later launch creates it fresh.
        finish();
    }


    @Override
    public void onResume() {
        super.onResume();

        NetworkChecker networkChecker = new NetworkChecker(this);

        // The result of this request arrives in onSuccess, onAuthFailure or onInvalidResponse,
        // through the MerchantCallback that this activity implements.
        if (networkChecker.isNetworkAvailable()) {
            new MerchantSettingsClient(this).onGetMerchant(new VendorLocation("269", new LanguageHelper(this).getlanguage(), "", ""));
        } else {
            Toast.makeText(this, getResources().getString(R.string.activity_splash_network_not_available), Toast.LENGTH_LONG).show();
            // When offline, the toast stays up for three seconds and then the splash closes
            // without opening another screen.
            Thread thread = new Thread(){
                public void run (){
                    try {
                        sleep(3000); //Delay of 3 seconds
                        finish();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            };
            thread.start();
        }
    }

    @Override
    public void onSuccess(MerchantResponse merchantResponse) {
        Intent intent;

        // Runs when the stored version is lower than 1.0.4 or empty, because compareVersionNames
        // returns 1 for an empty second argument. Example: a stored "1.0.3" compares 4 against 3
        // and gives 1, so the settings are saved and the user is logged out.
        if (compareVersionNames("1.0.4", globalState.getCurrentVersionPrefs()) > 0) {
            globalState.setModuleSetting(merchantResponse.getData().getClient_modules_codes(), true);
            globalState.setMerchantSetting(merchantResponse.getData().getMerchant_settings(), true);
            globalState.setBannersSetting(merchantResponse.getData().getBanners(), true);
            clearAllData();
        } else {
            String force_upgrade_version = merchantResponse.getData().getMerchant_settings().getForce_upgrade_version();
            if (!TextUtils.isEmpty(force_upgrade_version)) {
                int forceUpgradeComparision = compareVersionNames(force_upgrade_version, "1.0.4");
                // A force-upgrade version above 1.0.4, such as "1.0.5", shows a dialog that cannot
                // be cancelled. Its only button opens the store listing, and nothing else moves
                // the user on from here.
                if (forceUpgradeComparision > 0) {
                    AlertDialog.Builder builder = new AlertDialog.Builder(this);
                    builder.setTitle("Update Available");
                    SpannableString msg = new SpannableString(getResources().getString(R.string.app_update_dialog_text, force_upgrade_version));
                    builder.setMessage(msg);
                    builder.setPositiveButton("Update", (dialogInterface, i) -> openPlayStore(dialogInterface, i));
                    builder.setCancelable(false);
                    builder.create();
                    builder.show();
                } else {
                    // A cached user goes to the main flow; without one, the user is sent to
                    // PreLoginActivity.
                    if (userInfo != null) {
                        Bundle bundle = getIntent().getExtras();
                        JSONObject data = null;
                        if (bundle != null) {
                            String type = bundle.getString("type");
                            // Extras are treated as a notification payload only when a "type"
                            // extra exists; the listed keys are then copied into a JSON object for
                            // NotificationIntentFactory.
                            if (type != null) {
                                data = new JSONObject();
                                try {
                                    data.put("id", bundle.getString("id"));
                                    data.put("type", bundle.getString("type"));
                                    data.put("alert", bundle.getString("alert"));
                                    data.put("store_id", bundle.getString("store_id"));
                                    data.put("vendor_id", bundle.getString("vendor_id"));

                                    String badge = bundle.getString("badge");
                                    if (badge != null) {
                                        // The badge is sent as a string and stored as an int. The
                                        // catch below also handles a badge that is not a whole number.
                                        data.put("badge", Integer.parseInt(badge));
                                    }
                                } catch (JSONException | NumberFormatException e) {
                                    // A JSON error or a bad badge is only logged. Because the
                                    // badge is put last, data still holds the earlier fields and
                                    // is still used below.
                                    e.printStackTrace();
                                }
                            }
                        }

                        globalState.setModuleSetting(merchantResponse.getData().getClient_modules_codes(),true);
                        globalState.setMerchantSetting(merchantResponse.getData().getMerchant_settings(),true);
                        globalState.setBannersSetting(merchantResponse.getData().getBanners(), true);
                        // The token lookup finishes asynchronously, while navigation below
                        // continues right away.
                        FirebaseMessaging.getInstance().getToken().addOnCompleteListener(this::updateDeviceTokenFromTask);
                        if (data != null) {
                            NotificationIntentFactory intentFactory = new NotificationIntentFactory(this);
                            intent = intentFactory.handleNotification(data);
                            // The new-task and clear-task flags empty the back stack, so the
                            // opened screen becomes the only one in the task.
                            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                            startActivity(intent);
                        } else {
                            intent = new Intent(this, DrawerActivity.class);
                            // A "loadFragment" extra is passed on to DrawerActivity. The value
                            // "NTPO", in any letter case, replaces the target with
                            // NewOfferActivity; that intent gets the "id" extra as "promotion_id"
                            // but does not get "loadFragment".
                            if (getIntent().hasExtra("loadFragment")) {
                                intent.putExtra("loadFragment", getIntent().getStringExtra("loadFragment"));
                                String loadFragment = getIntent().getStringExtra("loadFragment");
                                if(loadFragment!=null) {
                                    if (loadFragment.equalsIgnoreCase("NTPO")) {
                                        intent = new Intent(this, NewOfferActivity.class);
                                    }
                                }
                                if (getIntent().hasExtra("id")) {
                                    intent.putExtra("promotion_id", getIntent().getStringExtra("id"));
                                }
                            }
                            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                            startActivity(intent);
                        }

                    } else {
                        globalState.setModuleSetting(merchantResponse.getData().getClient_modules_codes(),true);
                        globalState.setMerchantSetting(merchantResponse.getData().getMerchant_settings(),true);
                        globalState.setBannersSetting(merchantResponse.getData().getBanners(), true);
                        intent = new Intent(this, PreLoginActivity.class);
                        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                        startActivity(intent);
                    }
                }
            } else {
                // Same routing as the branch above, taken when no force-upgrade version is set. It
                // differs only in the token callback it uses and in logging the notification
                // payload.
                if (userInfo != null) {
                    Bundle bundle = getIntent().getExtras();
                    JSONObject data = null;
                    if (bundle != null) {
                        String type = bundle.getString("type");
                        if (type != null) {
                            data = new JSONObject();
                            try {
                                data.put("id", bundle.getString("id"));
                                data.put("type", bundle.getString("type"));
                                data.put("alert", bundle.getString("alert"));
                                data.put("store_id", bundle.getString("store_id"));
                                data.put("vendor_id", bundle.getString("vendor_id"));

                                String badge = bundle.getString("badge");
                                if (badge != null) {
                                    data.put("badge", Integer.parseInt(badge));
                                }
                            } catch (JSONException | NumberFormatException e) {
                                e.printStackTrace();
                            }

                        }
                    }

                    globalState.setModuleSetting(merchantResponse.getData().getClient_modules_codes(),true);
                    globalState.setMerchantSetting(merchantResponse.getData().getMerchant_settings(),true);
                    globalState.setBannersSetting(merchantResponse.getData().getBanners(), true);
                    FirebaseMessaging.getInstance().getToken().addOnCompleteListener(this::updateDeviceTokenFromTaskAlt);
                    if (data != null) {
                        NotificationIntentFactory intentFactory = new NotificationIntentFactory(this);
                        intent = intentFactory.handleNotification(data);
                        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                        Log.d("data", data.toString());
                        startActivity(intent);
                    } else {
                        intent = new Intent(this, DrawerActivity.class);
                        if (getIntent().hasExtra("loadFragment")) {
                            intent.putExtra("loadFragment", getIntent().getStringExtra("loadFragment"));
                            String loadFragment = getIntent().getStringExtra("loadFragment");
                            if(loadFragment!=null) {
                                if (loadFragment.equalsIgnoreCase("NTPO")) {
                                    intent = new Intent(this, NewOfferActivity.class);
                                }
                            }
                            if (getIntent().hasExtra("id")) {
                                intent.putExtra("promotion_id", getIntent().getStringExtra("id"));
                            }
                        }
                        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                        startActivity(intent);
                    }
                } else {
                    globalState.setModuleSetting(merchantResponse.getData().getClient_modules_codes(),true);
                    globalState.setMerchantSetting(merchantResponse.getData().getMerchant_settings(),true);
                    globalState.setBannersSetting(merchantResponse.getData().getBanners(), true);
                    intent = new Intent(this, PreLoginActivity.class);
                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                    startActivity(intent);
                }
            }
        }
    }

    /**
     * Resets the login, notification and geofence preferences, announces the logout by broadcast,
     * and restarts at PreLoginActivity with a cleared back stack.
     */
    private void logoutAndRestart(GlobalState globalState, Task<Void> task) {
        if (task.isSuccessful()) {
            Log.d("Installations", "Installation deleted");
        } else {
            Log.e("Installations", "Unable to delete Installation");
        }

        globalState.setModuleSetting(null,false);
        globalState.setValidFacebookLogin(false, 2);
        globalState.setValidNotificationCounter(false,"");
        globalState.setRewardCardNotification(true);
        globalState.setPromotionNotification(true);
        globalState.setStoreCreditNotification(true);
        globalState.setGeofenceSettingPrefs(null,false);
        globalState.setGeofenceAddedPrefs(0);

        Intent broadcastIntent = new Intent();
        broadcastIntent.setAction("PreLoginActivity");
        // setAction replaces the value set on the line above, so receivers see only
        // "com.package.ACTION_LOGOUT".
        broadcastIntent.setAction("com.package.ACTION_LOGOUT");
        sendBroadcast(broadcastIntent);

        Intent intent = new Intent(SplashActivity.this, PreLoginActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        startActivity(intent);
        // Storing "1.0.4" makes the version check in onSuccess fail on the next launch, so this
        // logout happens only once.
        globalState.setCurrentVersionPrefs("1.0.4");
    }

    private void openPlayStore(DialogInterface dialogInterface, int i) {
        String url = "https://play.google.com/store/apps/details?id=com.zaldalor.punchorello";
        Intent i1 = new Intent(Intent.ACTION_VIEW,
                Uri.parse(url));
        startActivity(i1);
    }

    /**
     * Saves and re-registers the token only when it differs from the stored one; a failed lookup
     * is logged and never retried. userInfo is non-null here, because only the logged-in branch
     * adds this listener.
     */
    private void updateDeviceTokenFromTask(Task<String> task) {
        if (!task.isSuccessful()) {
            Log.w("errorFCM", "getInstanceId failed", task.getException());
            return;
        }
        String newToken = task.getResult();
        if (!globalState.getDeviceToken().equals(newToken)) {
            globalState.setDeviceToken(newToken, 1);
            tokenRegistrar.registerToken(new DeviceInfoRequest(
                    userInfo.getAuth_key(),
                    userInfo.getContact_id(),
                    newToken,
                    "Android",
                    "269"
            ));
        }
    }

    /**
     * Same check as updateDeviceTokenFromTask, used by the branch that has no force-upgrade
     * version.
     */
    private void updateDeviceTokenFromTaskAlt(Task<String> task) {
        if (!task.isSuccessful()) {
            Log.w("errorFCM", "getInstanceId failed", task.getException());
            return;
        }
        if (!globalState.getDeviceToken().equals(task.getResult())) {//to update device token
            globalState.setDeviceToken(task.getResult(), 1);
            tokenRegistrar.registerToken(new DeviceInfoRequest(userInfo.getAuth_key(), userInfo.getContact_id(), task.getResult(), "Android", "269"));
        }
    }


    /**
     * Compares dot-separated numeric parts from the left. It returns 1, -1 or 0 when the first
     * argument is higher than, lower than or equal to the second.
     */
    public int compareVersionNames(String oldVersionName, String newVersionName) {
        // An empty second version always makes the first one count as newer.
        if (newVersionName.isEmpty()) {
            return 1;
        }
        int res = 0;

        String[] oldNumbers = oldVersionName.split("\\.");
        String[] newNumbers = newVersionName.split("\\.");


        int minIndex = Math.min(oldNumbers.length, newNumbers.length);

        for (int i = 0; i < minIndex; i++) {
            // A part that is not a whole number, such as "1b", makes Integer.parseInt throw
            // NumberFormatException, and this method does not catch it.
            int oldVersionPart = Integer.parseInt(oldNumbers[i]);
            int newVersionPart = Integer.parseInt(newNumbers[i]);

            if (oldVersionPart < newVersionPart) {
                res = -1;
                break;
            } else if (oldVersionPart > newVersionPart) {
                res = 1;
                break;
            }
        }

        // When all shared parts are equal, the longer version counts as higher: "1.0.4" against
        // "1.0" gives 1, and "1.0" against "1.0.4" gives -1.
        if (res == 0 && oldNumbers.length != newNumbers.length) {
            res = (oldNumbers.length > newNumbers.length) ? 1 : -1;
        }

        return res;
    }

    public void getapplicationID() {
        ApplicationIdHelper applicationIdHelper = new ApplicationIdHelper(this);
        int applicationId = applicationIdHelper.getApplicationId();

        // Application ids 10, 11 and 1 each set their own background drawable; any other id hides
        // the image.
        switch (applicationId) {
            case 10:
                backgroundImage.setBackground(getResources().getDrawable(R.drawable.brioche_prelogin_background));
                break;
            case 11:
                backgroundImage.setBackground(getResources().getDrawable(R.drawable.michel_prelogin_background));
                break;
            case 1:
                backgroundImage.setBackground(getResources().getDrawable(R.drawable.splash_launcher));
                break;
            default:
                backgroundImage.setVisibility(View.GONE);
                break;
        }
    }

    @Override
    public void onAuthFailure() {
        // Only a toast is shown here; the splash stays until it is paused.
        Toast.makeText(SplashActivity.this, "Authentication Error", Toast.LENGTH_LONG).show();
    }

    @Override
    public void onFirebaseSuccess(ApiStatus apiStatus) {
        Log.d("token", apiStatus.getMessage());
    }

    @Override
    public void onInvalidResponse(RequestType type, ApiStatus response) {
        // The server message is shown and the splash closes, so no next screen is opened.
        Toast.makeText(getApplicationContext(), response.getMessage(), Toast.LENGTH_SHORT).show();
        finish();
    }


}
