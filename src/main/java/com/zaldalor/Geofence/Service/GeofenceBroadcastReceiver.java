/*
 * Receives geofence broadcasts and, when the device enters a geofence during an active promotion
 * hour, posts a notification that opens SplashActivity. onReceive stores the context, checks the
 * event for errors, reads the promotion list from GlobalState, and picks the first promotion whose
 * hour window contains the current hour. buildMessage supplies the notification text, and
 * sendNotification builds the intent, back stack, channel and notification. The context field is
 * set at the start of each onReceive, and the notification helpers read it, so they work only
 * after that assignment.
 */
package com.zaldalor.Geofence.Service;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.TaskStackBuilder;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.util.Log;

import androidx.core.app.NotificationCompat;

import com.google.android.gms.location.Geofence;
import com.google.android.gms.location.GeofenceStatusCodes;
import com.google.android.gms.location.GeofencingEvent;
import com.zaldalor.activity.SplashActivity;
import com.zaldalor.custom.GlobalState;
import com.zaldalor.quesada.R;

import app.promotion.PromotionInfo;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

public class GeofenceBroadcastReceiver extends BroadcastReceiver {
    /**
     * Log entries use GeofenceTrasitionService's simple name as their tag.
     */
    private static final String logTag = GeofenceTrasitionService.class.getSimpleName();
    private Context context;

    private Notification buildNotification(String message, PendingIntent contentIntent) {
        // Uses channel "channel_01", the same id that sendNotification registers on Android O and
        // later; setChannelId below repeats it for those versions.
        NotificationCompat.Builder builder = new NotificationCompat.Builder(context,"channel_01");
        builder
                .setSmallIcon(R.mipmap.ic_launcher)
                .setContentTitle("Sample Bakery")
                .setContentText(message)
                .setContentIntent(contentIntent)
                .setDefaults(Notification.DEFAULT_LIGHTS | Notification.DEFAULT_SOUND | Notification.DEFAULT_VIBRATE)
                .setAutoCancel(true);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O)
            builder.setChannelId("channel_01");

        return builder.build();
    }

    /**
     * Returns promotionMessage as given. The request ids of the triggering geofences are collected
     * into a local list, and transitionType is not read.
     */
    private String buildMessage(int transitionType, List triggeringGeofences,String promotionMessage) {

        String geofenceTransitionString = promotionMessage;
        ArrayList triggeringGeofencesList = new ArrayList();
        for ( Object geofence : triggeringGeofences ) {
            triggeringGeofencesList.add( ((Geofence)geofence).getRequestId() );
        }

        return geofenceTransitionString;

    }

    private void sendNotification(String geofenceTransitionDetails,String promotionId,String promotionType) {
        Log.i(logTag, "sendNotification: " + geofenceTransitionDetails );

        // Create an explicit content Intent that starts the main Activity.
        Intent notificationIntent;
        // Integer.parseInt throws NumberFormatException for a non-numeric id. A non-zero id adds
        // the promotion type as "loadFragment" and the id as "id"; id 0 opens SplashActivity with
        // no extras. Both cases start a new task and clear the existing one.
        if(Integer.parseInt(promotionId)!=0){

            notificationIntent =  new Intent(context,SplashActivity.class);

            notificationIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK| Intent.FLAG_ACTIVITY_CLEAR_TASK);
            notificationIntent.putExtra("loadFragment",promotionType);
            notificationIntent.putExtra("id",promotionId);
        }else{
            notificationIntent =  new Intent(context,SplashActivity.class);

            notificationIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK| Intent.FLAG_ACTIVITY_CLEAR_TASK);
        }


        // SplashActivity's declared parents go below the content intent. Request code 0 with
        // FLAG_UPDATE_CURRENT means every notification reuses one PendingIntent, whose extras are
        // replaced by the latest ones.
        TaskStackBuilder stackBuilder = TaskStackBuilder.create(context);
// Add the main Activity to the task stack as the parent.
        stackBuilder.addParentStack(SplashActivity.class);
// Push the content Intent onto the stack.
        stackBuilder.addNextIntent(notificationIntent);
// Get a PendingIntent containing the entire back stack.
        PendingIntent notificationPendingIntent =
                stackBuilder.getPendingIntent(0, PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);

        NotificationManager notificationManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);

        // On Android O and later a notification needs a channel. Creating a channel that already
        // exists with the same values has no further effect, so this runs on every notification.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            NotificationChannel channel = new NotificationChannel("channel_01", "Sample Restaurant", NotificationManager.IMPORTANCE_DEFAULT);
            if (notificationManager != null) {
                notificationManager.createNotificationChannel(channel);
            }
        }

        if (notificationManager != null) {
            // Every notification uses id 0, so a new one replaces the previous notification from
            // this receiver instead of adding another.
            notificationManager.notify(0, buildNotification(geofenceTransitionDetails,notificationPendingIntent));
        }


    }

    /**
     * Handles a geofence transition. On entering a geofence while a promotion is active
     * for the current hour, posts a notification that opens SplashActivity with that promotion.
     */
    @Override
    public void onReceive(Context context, Intent intent) {
        this.context=context;
        GeofencingEvent event = GeofencingEvent.fromIntent( intent );

        if ( event.hasError() ) {
            Log.e( logTag, getErrorString( event.getErrorCode() ) );
            return;
        }

        List<PromotionInfo>promotionInfoList=GlobalState.instance.getGeofenceSettingPrefs();

        Calendar calendar=Calendar.getInstance();
        calendar.setTimeInMillis(System.currentTimeMillis());
        // Hour of day from 0 to 23 in the device's default time zone.
        int hour=calendar.get(Calendar.HOUR_OF_DAY);
        // A null list ends handling without a notification.
        if(promotionInfoList==null){
            return;
        }
        for(PromotionInfo promotionInfo:promotionInfoList){
            // The start hour is inclusive and the end hour exclusive: with start "9" and end "17",
            // hours 9 through 16 match and 17 does not. A window whose start is not below its end
            // matches no hour. Non-numeric hours throw NumberFormatException.
            if(hour>=Integer.valueOf(promotionInfo.getStartHour()) && hour<Integer.valueOf(promotionInfo.getEndHour())){
                int transitionType = event.getGeofenceTransition();
                if(transitionType== Geofence.GEOFENCE_TRANSITION_ENTER){
                    String geofenceTrasitionDetails=buildMessage(transitionType,event.getTriggeringGeofences(),promotionInfo.getMessage());
                    sendNotification( geofenceTrasitionDetails,promotionInfo.getPromotionId(),promotionInfo.getType() );
                }else if (transitionType== Geofence.GEOFENCE_TRANSITION_EXIT){

                    String geofenceTrasitionDetails=buildMessage(transitionType,event.getTriggeringGeofences(),promotionInfo.getMessage());

                }
                // Only the first promotion whose window matches is handled, whatever the
                // transition type, so each event posts at most one notification.
                break;
            }
        }

    }

    /**
     * Turns the three listed GeofenceStatusCodes into readable log text; any other code gives
     * "Unknown error.".
     */
    public static String getErrorString(int errorCode) {
        switch (errorCode) {
            case GeofenceStatusCodes.GEOFENCE_NOT_AVAILABLE:
                return "GeoFence not available";
            case GeofenceStatusCodes.GEOFENCE_TOO_MANY_GEOFENCES:
                return "Too many GeoFences";
            case GeofenceStatusCodes.GEOFENCE_TOO_MANY_PENDING_INTENTS:
                return "Too many pending intents";
            default:
                return "Unknown error.";
        }
    }
}
