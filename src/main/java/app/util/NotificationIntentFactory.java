/*
 * Builds the Intent that opens the app from a push notification payload. A signed-in user, meaning
 * stored user info that parses to a UserAccount, is routed by the payload's "type" code. The
 * schedule, reward card, gift card and drawer screens each receive their own extras. A signed-out
 * user always goes to the pre-login screen, flagged as coming from a push and carrying the
 * promotion id when one is present. Type codes are compared case-insensitively, and unknown codes
 * fall back to the drawer.
 */
package app.util;

import android.content.Context;
import android.content.Intent;

import com.zaldalor.GiftCard.GiftCardActivity;
import com.zaldalor.RewardCard.RewardCardList.RewardCardListActivity;
import com.zaldalor.ScheduleNotification.View.ScheduleNotificationActivity;
import com.zaldalor.activity.DrawerActivity;
import com.zaldalor.activity.PreLoginActivity;
import com.zaldalor.custom.GlobalState;
import com.zaldalor.pojo.UserAccount;

import org.json.JSONException;
import org.json.JSONObject;

import json.JsonConverter;

public class NotificationIntentFactory {

    Context context;

    public NotificationIntentFactory(Context context) {
        this.context = context;
    }

    public Intent handleNotification(JSONObject customData) {
        JsonConverter jsonConverter = new JsonConverter();
        GlobalState gs = GlobalState.instance;
        Intent intent = null;

        // A non-null account parsed from the stored user info marks the user as signed in; any
        // other result takes the pre-login branch.
        if (jsonConverter.fromJson(gs.getValidUserInfo(), UserAccount.class) != null) {

            UserAccount userAccount = jsonConverter.fromJson(gs.getValidUserInfo(), UserAccount.class);

            // For a signed-in user with a null payload, no branch runs and the method returns
            // null.
            if (customData != null) {

            try {

                 // NTPR requires "id", which is sent as promotion_id; "badge" is optional and is
                 // only added when the key exists.
                 if(customData.getString("type").equalsIgnoreCase("NTPR")){
                    intent = new Intent(context, ScheduleNotificationActivity.class);
                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                    intent.putExtra("loadFragment", "NTPR");

                    if (customData.has("badge")) {
                        intent.putExtra("badge", customData.getInt("badge"));
                    }

                    intent.putExtra("promotion_id", customData.getString("id"));
                }
                else  if(customData.getString("type").equalsIgnoreCase("NTP") || customData.getString("type").equalsIgnoreCase("NTPO"))
                {
                    // NTP and NTPO share one route, and both load the "NTP" fragment.
                    intent = new Intent(context, ScheduleNotificationActivity.class);
                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                    intent.putExtra("loadFragment", "NTP");

                        if (customData.has("badge")) {
                            intent.putExtra("badge", customData.getInt("badge"));
                        }

                        intent.putExtra("promotion_id", customData.getString("id"));
                    }

                else if(customData.getString("type").equalsIgnoreCase("NTCT")){

                    // NTCT opens the drawer with the NTCT fragment and carries no id.
                    intent = new Intent(context, DrawerActivity.class);
                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                    intent.putExtra("loadFragment", "NTCT");

                    if (customData.has("badge")) {
                        intent.putExtra("badge", customData.getInt("badge"));
                    }
                 }
                else if(customData.getString("type").equalsIgnoreCase("NTSCQ") ||customData.getString("type").equalsIgnoreCase("NTSC")) {
                        // All four of "alert", "id", "vendor_id" and "store_id" must be present.
                        // If one is missing, the read throws after the intent is created, so the
                        // intent is returned with its flags but none of these extras.
                        intent = new Intent(context, RewardCardListActivity.class);
                        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                        String message = customData.getString("alert");
                        String question_id = customData.getString("id");
                        String vendore_id = customData.getString("vendor_id");
                        String store_id = customData.getString("store_id");
                        intent.putExtra("alert",message);
                        // Only NTSCQ passes the id on as question_id; NTSC reads the id but does
                        // not forward it.
                        if(customData.getString("type").equalsIgnoreCase("NTSCQ"))
                            intent.putExtra("question_id",question_id);

                        intent.putExtra("store_id",store_id);
                        intent.putExtra("vendor_id",vendore_id);
                        intent.putExtra("ServiceCase","RewardCardForStoreCustomer");
                        intent.putExtra("Notification",true);
                        return intent;
                }
                else if(customData.getString("type").equalsIgnoreCase("NTGC")){
                    // The gift card route copies store_id and vendor_id only when present, so a
                    // bare NTGC payload still opens the screen.
                    intent = new Intent(context, GiftCardActivity.class);
                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                    if(customData.has("store_id"))
                    intent.putExtra("store_id",customData.getString("store_id"));
                    if(customData.has("vendor_id"))
                        intent.putExtra("vendor_id",customData.getString("vendor_id"));
                    intent.putExtra("Notification",true);
                }
                else {
                    // Unknown types reuse the existing task, because CLEAR_TASK is not added.
                    intent = new Intent(context, DrawerActivity.class);
                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                }
            } catch (JSONException e) {
                // After a JSON error, intent keeps whatever value it had when the read failed:
                // null if "type" is missing, otherwise the partly filled intent.
                e.printStackTrace();
            } catch (NullPointerException e) {
                e.printStackTrace();
            }
           }
        } else {
            // The pre-login intent is still returned when "id" is missing; only the promotion_id
            // extra is skipped.
            intent = new Intent(context, PreLoginActivity.class);
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
            intent.putExtra("received_from_push", true);
            if (customData != null) {
                try {
                    intent.putExtra("promotion_id", customData.getString("id"));
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        }
        return intent;
    }
}
