/*
 * Turns incoming push messages into system notifications that open SplashActivity, and sends
 * refreshed push tokens to the server for the stored account. onMessageReceived first picks a
 * notification channel id and small icon from the build's application id and stores them in
 * fields. buildNotification reads those fields, so they must be set before a notification is
 * built. Only messages with a data payload produce a notification, and the payload's keys are
 * copied into the launch intent as extras.
 */
package com.zaldalor.FCM;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.util.Log;

import androidx.core.app.NotificationCompat;

import app.firebase.TokenRegistrarImpl;
import app.payload.DeviceInfoRequest;
import app.util.ApplicationIdHelper;
import app.web.FirebaseSuccessListener;

import com.google.firebase.messaging.FirebaseMessagingService;
import com.google.firebase.messaging.RemoteMessage;
import com.zaldalor.activity.SplashActivity;
import com.zaldalor.custom.GlobalState;
import com.zaldalor.pojo.ApiStatus;
import com.zaldalor.pojo.UserInfo;
import com.zaldalor.pojo.UserAccount;
import com.zaldalor.quesada.R;

import org.json.JSONException;
import org.json.JSONObject;

public class MyFCMMessagingService extends FirebaseMessagingService implements FirebaseSuccessListener {

    /**
     * Set from getApplicationContext() at the start of every onMessageReceived call;
     * buildNotification reads it, so it is null until a message has arrived.
     */
    private Context appContext;

    /**
     * Overwritten per message by the application-id switch; an unmatched id leaves the previous
     * values, which on a new instance means 0 here and "channel_01" below.
     */
    private int smallIconRes;
    private String channelId = "channel_01";

    /**
     * Builds an auto-cancelling notification that shows content as its text and opens
     * contentIntent when tapped; the channel id and icon come from the fields set in
     * onMessageReceived.
     */
    private Notification buildNotification(String content, PendingIntent contentIntent) {
        NotificationCompat.Builder notificationBuilder = new NotificationCompat.Builder(appContext, channelId);

        String messageBody = content;
        notificationBuilder.setSmallIcon(smallIconRes)
                .setContentText(messageBody)
                .setContentIntent(contentIntent)
                .setDefaults(7)
                .setAutoCancel(true);

        // Channels exist only from Android 8.0 on, so the id is set again only there.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            notificationBuilder.setChannelId(channelId);
        }

        return notificationBuilder.build();


    }

    @Override
    public void onMessageReceived(RemoteMessage remoteMessage) {

        appContext = getApplicationContext();

        ApplicationIdHelper appId = new ApplicationIdHelper(appContext);

        // channel and icon depend on the branded app this build is for
        switch (appId.getApplicationId()) {

            // Cases 9, 4 and 5 share one icon, but each keeps its own channel id.
            case 3:
                channelId = "channel_stand100";
                smallIconRes = R.drawable.ic_notification_stand;
                break;

            case 2:
                channelId = "channel_quesada100";
                smallIconRes = R.drawable.ic_notification_quesada;
                break;
            case 9:
                channelId = "channel_nexus100";
                smallIconRes = R.drawable.ic_notification_ct;
                break;
            case 7:
                channelId = "channel_klatch100";
                smallIconRes = R.drawable.ic_notification_klatch;
                break;
            case 8:
                channelId = "channel_kekuli100";
                smallIconRes = R.drawable.ic_notification_kekuli;
                break;
            case 10:
                channelId = "channel_brioche100";
                smallIconRes = R.drawable.ic_notification_brioche;
                break;
            case 11:
                channelId = "channel_michel100";
                smallIconRes = R.drawable.ic_notification_michel;
                break;
            case 6:
                channelId = "channel_waves100";
                smallIconRes = R.drawable.ic_notification_waves;
                break;
            case 4:
                channelId = "channel_ct100";
                smallIconRes = R.drawable.ic_notification_ct;
                break;
            case 5:
                channelId = "channel_ctu100";
                smallIconRes = R.drawable.ic_notification_ct;
                break;
            case 1:
                channelId = "channel_apd100";
                smallIconRes = R.drawable.ic_notification_apd;
                break;

        }

        Bundle bundle;

        PendingIntent contentIntent = null;
        Intent intent;

        // A message without a data payload leaves intent null and shows no notification, even if
        // it carries a notification body.
        if (remoteMessage.getData().size() > 0) {
            JSONObject dataJSON = new JSONObject(remoteMessage.getData());
            Log.d("dataJSON", dataJSON + "");

            intent = new Intent(getApplicationContext(), SplashActivity.class);
            intent.putExtra("isFor", "verification");
            bundle = new Bundle();
            // Keys are copied in order; if one is missing, getString throws, the keys after it are
            // skipped, and the intent still carries the ones copied before it.
            try {
                bundle.putString("id", dataJSON.getString("id"));
                bundle.putString("type", dataJSON.getString("type"));
                bundle.putString("alert", dataJSON.getString("alert"));
                bundle.putString("badge", dataJSON.getString("badge"));
                bundle.putString("store_id", dataJSON.getString("store_id"));
                bundle.putString("vendor_id", dataJSON.getString("vendor_id"));

            } catch (JSONException e) {
                e.printStackTrace();
            }
            intent.putExtras(bundle);
            // A service has no activity task of its own, so the activity has to start in a new
            // task; CLEAR_TASK also clears the existing task before SplashActivity opens.
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK |
                    Intent.FLAG_ACTIVITY_CLEAR_TASK);
        } else {
            intent = null;
        }


        if (intent != null) {
            // The request code comes from the clock, so each message gets its own PendingIntent
            // and FLAG_UPDATE_CURRENT does not rewrite an earlier notification's extras.
            contentIntent = PendingIntent.getActivity(appContext,
                    (int) System.currentTimeMillis(), intent, PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);

            NotificationManager mNotificationManager = (NotificationManager) appContext.getSystemService(Context.NOTIFICATION_SERVICE);
            if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.O) {
                // Registering an id that already exists does not add a second channel, so
                // repeating this for each message still leaves one channel per id.
                NotificationChannel channel = new NotificationChannel(channelId, "com.zaldalor.quesada", NotificationManager.IMPORTANCE_DEFAULT);
                if (mNotificationManager != null) {
                    mNotificationManager.createNotificationChannel(channel);
                }
            }
            if (mNotificationManager != null) {
                // Using the clock as the notification id shows each message as a separate
                // notification. The text is the notification body if there is one, and otherwise
                // the data "alert" value.
                mNotificationManager.notify(
                        (int) System.currentTimeMillis(),
                        buildNotification(remoteMessage.getNotification() != null
                                ? remoteMessage.getNotification().getBody()
                                : remoteMessage.getData().get("alert"), contentIntent));
            }
        }

    }

    @Override
    public void onNewToken(String token) {
        super.onNewToken(token);
        sendToServer(token);
    }

    /**
     * Sends the token only when GlobalState holds an account; with no account the token is
     * dropped, and nothing here resends it later.
     */
    public void sendToServer(String token) {
        GlobalState globalState = GlobalState.instance;
        UserAccount userInfo = globalState.getUserInfo();
        if(userInfo != null) {
            TokenRegistrarImpl registrar = new TokenRegistrarImpl(this);
            DeviceInfoRequest request = new DeviceInfoRequest(userInfo.getAuth_key(), userInfo.getContact_id(), token, "Android", "269");
            registrar.registerToken(request);
        }
    }

    @Override
    public void onFirebaseSuccess(ApiStatus status) {

    }
}
