/*
 * Handles geofence events on an IntentService worker thread and posts a notification on entry into
 * a geofence while a promotion is active for the current hour. onHandleIntent sets the context,
 * JsonConverter and GlobalState fields, reads the promotion list, and picks the first promotion
 * whose hour window contains the current hour. sendNotification then uses those fields to build a
 * notification that opens promotion details for a non-zero promotion id, or DrawerActivity
 * otherwise. The helpers read fields assigned in onHandleIntent, so they work only after it has
 * set them.
 */
package com.zaldalor.Geofence.Service;

import android.app.IntentService;
import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.TaskStackBuilder;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.util.Log;

import androidx.core.app.NotificationCompat;

import com.google.android.gms.location.Geofence;
import com.google.android.gms.location.GeofenceStatusCodes;
import com.google.android.gms.location.GeofencingEvent;
import com.zaldalor.Promotion.BusinessPromotionDetailActivity;
import com.zaldalor.activity.DrawerActivity;
import com.zaldalor.activity.SplashActivity;
import com.zaldalor.custom.GlobalState;
import com.zaldalor.pojo.UserInfo;
import com.zaldalor.pojo.UserAccount;
import com.zaldalor.quesada.R;

import app.promotion.PromotionInfo;

import app.promotion.model.PromotionNotificationRequest;

import app.util.LanguageHelper;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

import json.JsonConverter;

public class GeofenceTrasitionService extends IntentService {

    private static final String logTag = GeofenceTrasitionService.class.getSimpleName();

    /**
     * The system creates the service through this no-argument constructor; the name passed to
     * IntentService names its worker thread.
     */
    public GeofenceTrasitionService(){
        super( logTag );
    }

    private GlobalState globalState;
    private Context context;
    private JsonConverter gson;
    private Notification buildNotification(String message, PendingIntent contentIntent) {
        // This builder constructor takes no channel id; on Android O and later, setChannelId below
        // supplies "channel_01", the channel that sendNotification registers.
        NotificationCompat.Builder builder = new NotificationCompat.Builder(context);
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
     * Returns promotionMessage unchanged; neither the request ids gathered in the loop nor
     * transitionType affect the result.
     */
    private String buildMessage(int transitionType, List triggeringGeofences,String promotionMessage) {

        String geofenceTransitionString = promotionMessage;
        ArrayList triggeringGeofencesList = new ArrayList();
        for ( Object geofence : triggeringGeofences ) {
            triggeringGeofencesList.add( ((Geofence)geofence).getRequestId() );
        }

        return geofenceTransitionString;

    }

    private void sendNotification(String message,String promotionId) {
        Log.i(logTag, "sendNotification: " + message );

        Intent notificationIntent;
        // Integer.parseInt throws NumberFormatException for a non-numeric id.
        if(Integer.parseInt(promotionId)!=0){
            notificationIntent = new Intent( context, BusinessPromotionDetailActivity.class );

            // Parses the stored user info JSON into a UserAccount. Its auth key and contact id go
            // into the request that the detail screen receives under "GetPromotionRequest", with
            // "received_from_push" set to true.
            UserAccount userInfo=gson.fromJson(globalState.getValidUserInfo(),UserAccount.class);
            notificationIntent.putExtra("received_from_push", true);

            notificationIntent.putExtra("GetPromotionRequest", new PromotionNotificationRequest(userInfo.getAuth_key(),userInfo.getContact_id(),null,String.valueOf(promotionId), "269",new LanguageHelper(context).getlanguage()));
        }else{
            // Id 0 opens DrawerActivity with "ServiceCase" set to "CurrentTransaction" instead of
            // a promotion.
            notificationIntent=new Intent(context, DrawerActivity.class);
            notificationIntent.putExtra("ServiceCase","CurrentTransaction");
        }

        // SplashActivity's declared parents go under the content intent. Request code 0 with
        // FLAG_UPDATE_CURRENT makes every notification share one PendingIntent, whose extras are
        // replaced by the latest.
        TaskStackBuilder stackBuilder = TaskStackBuilder.create(context);
// Add the main Activity to the task stack as the parent.
        stackBuilder.addParentStack(SplashActivity.class);
        stackBuilder.addNextIntent(notificationIntent);
// Get a PendingIntent containing the entire back stack.
        PendingIntent notificationPendingIntent =
                stackBuilder.getPendingIntent(0, PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);

        NotificationManager notificationManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            NotificationChannel channel = new NotificationChannel("channel_01", "Sample Restaurant", NotificationManager.IMPORTANCE_DEFAULT);
            // Creating the channel on every call is allowed; an existing channel with the same
            // values is left as it is.
            notificationManager.createNotificationChannel(channel);
        }
        // Id 0 means each new notification replaces the previous one from this service.
        notificationManager.notify(0, buildNotification(message,notificationPendingIntent));


    }

    /**
     * Handles a geofence transition. On entering a geofence while a promotion is active
     * for the current hour, posts a notification with that promotion's message.
     */
    @Override
    protected void onHandleIntent(Intent intent) {
        // sendNotification reads context, gson and globalState, so all three are assigned here
        // before any notification is built.
        context=getApplicationContext();
        GeofencingEvent event = GeofencingEvent.fromIntent( intent );

        if ( event.hasError() ) {
            String errorMessage = getErrorString( event.getErrorCode() );
            Log.e( "errorService", errorMessage );
            return;
        }

        gson=new JsonConverter();

        globalState = GlobalState.instance;
        List<PromotionInfo>promotionInfoList=globalState.getGeofenceSettingPrefs();

        Calendar calendar=Calendar.getInstance();
        calendar.setTimeInMillis(System.currentTimeMillis());
        int hour=calendar.get(Calendar.HOUR_OF_DAY);
        // A null list ends handling without a notification.
        if(promotionInfoList==null){
            return;
        }
        for(PromotionInfo promotionInfo:promotionInfoList){
            // The same window rule as in GeofenceBroadcastReceiver: start inclusive, end
            // exclusive. For example, start "18" and end "22" match hours 18 through 21.
            // Non-numeric values throw NumberFormatException.
            if(hour>=Integer.valueOf(promotionInfo.getStartHour()) && hour<Integer.valueOf(promotionInfo.getEndHour())){
                int transitionType = event.getGeofenceTransition();

                if(transitionType== Geofence.GEOFENCE_TRANSITION_ENTER){
                    String geofenceTrasitionDetails=buildMessage(transitionType,event.getTriggeringGeofences(),promotionInfo.getMessage());
                    sendNotification( geofenceTrasitionDetails,promotionInfo.getPromotionId() );
                }else if (transitionType== Geofence.GEOFENCE_TRANSITION_EXIT){

                    String geofenceTrasitionDetails=buildMessage(transitionType,event.getTriggeringGeofences(),promotionInfo.getMessage());

                }
                // Stops after the first matching promotion whatever the transition type, so each
                // event posts at most one notification.
                break;
            }
        }
    }

    /**
     * Maps the three listed codes to text, the same way as
     * GeofenceBroadcastReceiver.getErrorString; any other code gives "Unknown error.".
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
