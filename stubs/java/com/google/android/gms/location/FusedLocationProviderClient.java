// Stand-in for com.google.android.gms.location.FusedLocationProviderClient (Google Play services
// location, absent on these machines). Backed by Android's LocationManager: updates come from the
// GPS and network providers (network only below high accuracy), so a run sets the device's
// location through LocationManager (under Robolectric: ShadowLocationManager.simulateLocation or
// setLastKnownLocation). Like the fused provider's quick first fix, the freshest last known
// location, if any, is delivered once right after the request.
package com.google.android.gms.location;

import android.content.Context;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class FusedLocationProviderClient {
    private static final Map<LocationCallback, List<LocationListener>> registered = new HashMap<>();
    private final Context context;

    FusedLocationProviderClient(Context context) {
        this.context = context.getApplicationContext() != null ? context.getApplicationContext() : context;
    }

    private LocationManager locationManager() {
        return (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
    }

    public Task<Void> requestLocationUpdates(LocationRequest request, LocationCallback callback, Looper looper) {
        LocationManager manager = locationManager();
        if (manager == null) {
            return Tasks.forException(new IllegalStateException("no LocationManager"));
        }
        if (looper == null) {
            looper = Looper.myLooper() != null ? Looper.myLooper() : Looper.getMainLooper();
        }
        removeListeners(callback);
        List<String> providers = new ArrayList<>();
        if (request.getPriority() == LocationRequest.PRIORITY_HIGH_ACCURACY) {
            providers.add(LocationManager.GPS_PROVIDER);
        }
        if (request.getPriority() == LocationRequest.PRIORITY_NO_POWER) {
            providers.add(LocationManager.PASSIVE_PROVIDER);
        } else {
            providers.add(LocationManager.NETWORK_PROVIDER);
        }
        List<LocationListener> listeners = new ArrayList<>();
        Location last = null;
        SecurityException denied = null;
        for (String provider : providers) {
            if (!manager.getAllProviders().contains(provider)) {
                continue;
            }
            LocationListener listener = new LocationListener() {
                @Override
                public void onLocationChanged(Location location) {
                    // Each provider's fix is passed on alone, so with GPS and network both running
                    // the callback sees two streams, where the fused provider merges its sources
                    // into one.
                    callback.onLocationResult(LocationResult.create(Collections.singletonList(location)));
                }

                @Override
                public void onStatusChanged(String provider, int status, Bundle extras) {
                }

                @Override
                public void onProviderEnabled(String provider) {
                }

                @Override
                public void onProviderDisabled(String provider) {
                }
            };
            // A provider the granted permissions do not cover (GPS with coarse only) is skipped.
            try {
                // The fastest interval is used as the minimum time and the distance is zero; the
                // real client paces updates by the interval and uses the fastest interval only as
                // a cap.
                manager.requestLocationUpdates(provider, request.getFastestInterval(), 0f, listener, looper);
                listeners.add(listener);
                Location known = manager.getLastKnownLocation(provider);
                if (known != null && (last == null || known.getTime() > last.getTime())) {
                    last = known;
                }
            } catch (SecurityException e) {
                denied = e;
            }
        }
        if (listeners.isEmpty() && denied != null) {
            return Tasks.forException(denied);
        }
        synchronized (registered) {
            registered.put(callback, listeners);
        }
        if (last != null) {
            final Location first = last;
            new Handler(looper).post(() -> {
                boolean stillRegistered;
                synchronized (registered) {
                    stillRegistered = registered.get(callback) == listeners;
                }
                if (stillRegistered) {
                    callback.onLocationResult(LocationResult.create(Collections.singletonList(first)));
                }
            });
        }
        return Tasks.forResult(null);
    }

    public Task<Void> removeLocationUpdates(LocationCallback callback) {
        removeListeners(callback);
        return Tasks.forResult(null);
    }

    private void removeListeners(LocationCallback callback) {
        List<LocationListener> listeners;
        synchronized (registered) {
            listeners = registered.remove(callback);
        }
        LocationManager manager = locationManager();
        if (listeners != null && manager != null) {
            for (LocationListener listener : listeners) {
                manager.removeUpdates(listener);
            }
        }
    }
}
