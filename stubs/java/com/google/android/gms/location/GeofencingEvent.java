// Stand-in for com.google.android.gms.location.GeofencingEvent (Google Play services location).
// fromIntent reads the event from the extras below, so a host or test builds a geofence
// broadcast like this:
//   intent.putExtra(GeofencingEvent.EXTRA_TRANSITION, Geofence.GEOFENCE_TRANSITION_ENTER);
//   intent.putStringArrayListExtra(GeofencingEvent.EXTRA_GEOFENCE_REQUEST_IDS, ids);
//   (or intent.putExtra(GeofencingEvent.EXTRA_ERROR_CODE, GeofenceStatusCodes.GEOFENCE_NOT_AVAILABLE))
package com.google.android.gms.location;

import android.content.Intent;

import java.util.ArrayList;
import java.util.List;

public class GeofencingEvent {
    /** int: Geofence.GEOFENCE_TRANSITION_*. */
    public static final String EXTRA_TRANSITION = "com.google.android.location.intent.extra.transition";
    /** ArrayList&lt;String&gt;: request ids of the triggering geofences. */
    public static final String EXTRA_GEOFENCE_REQUEST_IDS = "com.google.android.location.intent.extra.geofence_request_ids";
    /** int: a GeofenceStatusCodes error; absent when there is none. */
    public static final String EXTRA_ERROR_CODE = "gms_error_code";

    private final int errorCode;
    private final int transition;
    private final List<Geofence> triggeringGeofences;

    private GeofencingEvent(int errorCode, int transition, List<Geofence> triggeringGeofences) {
        this.errorCode = errorCode;
        this.transition = transition;
        this.triggeringGeofences = triggeringGeofences;
    }

    /** As in the SDK: null for a null intent. */
    public static GeofencingEvent fromIntent(Intent intent) {
        if (intent == null) {
            return null;
        }
        int errorCode = intent.getIntExtra(EXTRA_ERROR_CODE, -1);
        int transition = intent.getIntExtra(EXTRA_TRANSITION, -1);
        if (transition != Geofence.GEOFENCE_TRANSITION_ENTER && transition != Geofence.GEOFENCE_TRANSITION_EXIT
                && transition != Geofence.GEOFENCE_TRANSITION_DWELL) {
            transition = -1;
        }
        List<Geofence> geofences = null;
        ArrayList<String> ids = intent.getStringArrayListExtra(EXTRA_GEOFENCE_REQUEST_IDS);
        if (ids != null) {
            geofences = new ArrayList<>();
            for (String id : ids) {
                geofences.add(() -> id);
            }
        }
        return new GeofencingEvent(errorCode, transition, geofences);
    }

    public boolean hasError() {
        return errorCode != -1;
    }

    public int getErrorCode() {
        return errorCode;
    }

    /** -1 when the intent holds no valid transition. */
    public int getGeofenceTransition() {
        return transition;
    }

    /** As in the SDK: null when the intent lists no geofences. */
    public List<Geofence> getTriggeringGeofences() {
        return triggeringGeofences;
    }
}
