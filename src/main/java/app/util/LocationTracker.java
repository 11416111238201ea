/*
 * Reports device locations from the fused location provider. startLocationTracking stores a
 * listener, builds a high-accuracy request and, if fine or coarse location permission is granted,
 * registers the shared locationCallback. Each batch of results then passes its newest location to
 * that listener. removeLocation unregisters the same callback object, so updates must be stopped
 * through the instance that started them. statusCheck separately reports whether the GPS or
 * network provider is switched on.
 */
package app.util;

import android.Manifest;
import android.content.Context;
import android.content.ContextWrapper;
import android.content.pm.PackageManager;
import android.location.Location;
import android.location.LocationManager;
import android.os.Looper;
import android.util.Log;

import com.google.android.gms.location.FusedLocationProviderClient;
import com.google.android.gms.location.LocationCallback;
import com.google.android.gms.location.LocationRequest;
import com.google.android.gms.location.LocationResult;
import com.google.android.gms.location.LocationServices;

import java.util.List;

import permission.PermissionChecker;

public class LocationTracker extends ContextWrapper {

    LocationRequest locationRequest;
    Context context;
    LastLocationCallback callback;
    private FusedLocationProviderClient fusedClient;

    public LocationTracker(Context base) {
        super(base);
        this.context = base;
        fusedClient = LocationServices.getFusedLocationProviderClient(context);
    }

    /**
     * A single callback instance is used for both registering and removing updates. It reads the
     * callback field, which startLocationTracking sets before requesting updates.
     */
    com.google.android.gms.location.LocationCallback locationCallback = new LocationCallback() {
        @Override
        public void onLocationResult(LocationResult locationResult) {
            List<Location> locationList = locationResult.getLocations();
            // An empty batch is ignored. In a batch of three locations, only index 2 reaches the
            // listener.
            if (locationList.size() > 0) {
                // use the last location in the list
                Location location = locationList.get(locationList.size() - 1);
                Log.i("MapsActivity", "Location: " + location.getLatitude() + " " + location.getLongitude());
                callback.getLastLocation(location);

            }
        }
    };


    public interface LastLocationCallback {
        void getLastLocation(Location lastLocation);
    }

    public void removeLocation() {
        if (fusedClient != null)
            fusedClient.removeLocationUpdates(locationCallback);
    }

    public void startLocationTracking(LastLocationCallback lastLocationCallback) {
        this.callback = lastLocationCallback;
        // set the interval for location updates
        locationRequest = new LocationRequest();
        // Intervals are in milliseconds: updates are wanted about every 12 s but are accepted as
        // often as every 2 s.
        locationRequest.setInterval(12000);
        locationRequest.setFastestInterval(2000);
        locationRequest.setPriority(LocationRequest.PRIORITY_HIGH_ACCURACY);
        // If neither permission is granted, nothing is requested, and the listener is never called
        // or told why.
        if (PackageManager.PERMISSION_GRANTED == PermissionChecker.checkSelfPermission(context, Manifest.permission.ACCESS_FINE_LOCATION) ||
                PackageManager.PERMISSION_GRANTED == PermissionChecker.checkSelfPermission(context, Manifest.permission.ACCESS_COARSE_LOCATION)) {

            // Results are delivered on the looper of the thread that calls this method.
            fusedClient.requestLocationUpdates(locationRequest,
                    locationCallback, Looper.myLooper());

        }

    }


    public boolean statusCheck() {
        LocationManager manager = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);

        // Returns true if either provider is enabled, and false when the LocationManager service
        // is unavailable.
        return (manager != null && manager.isProviderEnabled(LocationManager.GPS_PROVIDER))
                || (manager != null && manager.isProviderEnabled(LocationManager.NETWORK_PROVIDER));
    }


}
