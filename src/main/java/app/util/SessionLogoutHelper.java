/*
 * Logs the user out in two stages linked by the progressDialog field. clearSession shows a loading
 * dialog, cancels all notifications, rewrites stored user info, clears push settings and starts
 * deleting the Firebase messaging token. When that task completes, whether or not it succeeded,
 * onInstallationDeleted clears cookies and several GlobalState preferences, broadcasts a logout
 * action and restarts at PreLoginActivity in a new task. The context passed in must be an
 * Activity, because it is cast to one before finishing.
 */
package app.util;

import android.app.Activity;
import android.app.NotificationManager;
import android.content.Context;
import android.content.ContextWrapper;
import android.content.Intent;
import android.util.Log;
import android.webkit.CookieManager;

import com.google.firebase.messaging.FirebaseMessaging;
import com.zaldalor.activity.PreLoginActivity;
import com.zaldalor.custom.GlobalState;
import com.zaldalor.pojo.UserAccount;

import app.dialog.LoadingDialog;
import json.JsonConverter;
import com.google.android.gms.tasks.Task;

public class SessionLogoutHelper extends ContextWrapper {
    Context context;
    LoadingDialog progressDialog;

    public SessionLogoutHelper(Context base) {
        super(base);
        this.context = base;
    }
    public void clearSession() {
        JsonConverter gson = new JsonConverter();


        // The stored user record is parsed into a UserAccount here, serialized again below and
        // saved back with mode 2.
        UserAccount userAccount = gson.fromJson(GlobalState.instance.getValidUserInfo(), UserAccount.class);
        progressDialog = new app.dialog.LoadingDialog(context);
        progressDialog.show();
        NotificationManager mNotificationManager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
        if (mNotificationManager != null) {
            mNotificationManager.cancelAll();
        }
        String userInfo = gson.toJson(userAccount);
        GlobalState.instance.setValidUserInfo(userInfo, 2);
        GlobalState.instance.setUserPushNotificationSettings("", 2);
        final GlobalState globalState = GlobalState.instance;

        // The rest of the cleanup waits until token deletion completes; a failed deletion is only
        // logged and does not stop the logout.
        FirebaseMessaging.getInstance().deleteToken().addOnCompleteListener(task -> onInstallationDeleted(globalState, task));

    }

    private void onInstallationDeleted(GlobalState globalState, Task task){
        if (task.isSuccessful()) {
            Log.d("Installations", "Installation deleted");
        } else {
            Log.e("Installations", "Unable to delete Installation");
        }

        if (progressDialog != null) {
            progressDialog.dismiss();
        }


        // removeAllCookies(null) clears cookies without a completion callback, and flush then
        // writes the cookie store to storage.
        CookieManager.getInstance().removeAllCookies(null);
        CookieManager.getInstance().flush();


        globalState.setModuleSetting(null, false);
        globalState.setValidFacebookLogin(false, 2);
        globalState.setValidNotificationCounter(false, "");
        globalState.setRewardCardNotification(true);
        globalState.setPromotionNotification(true);
        globalState.setStoreCreditNotification(true);
        globalState.setGeofenceSettingPrefs(null, false);
        globalState.setGeofenceAddedPrefs(0);

        // Only the last setAction takes effect, so receivers see just the logout action.
        Intent i = new Intent();
        i.setAction("PreLoginActivity");
        i.setAction("com.package.ACTION_LOGOUT");
        sendBroadcast(i);

        Intent intent = new Intent(context, PreLoginActivity.class);
        // NEW_TASK together with CLEAR_TASK starts the pre-login screen with an empty back stack.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK
                | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        // The cast that follows needs context to be an Activity; otherwise it throws
        // ClassCastException.
        startActivity(intent);
        ((Activity) context).finishAffinity();
        progressDialog.dismiss();
    }

}
