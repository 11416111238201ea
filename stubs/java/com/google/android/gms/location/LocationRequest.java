// Stand-in for com.google.android.gms.location.LocationRequest (Google Play services location):
// how often and how precisely FusedLocationProviderClient asks Android's LocationManager for fixes.
package com.google.android.gms.location;

public final class LocationRequest {
    public static final int PRIORITY_HIGH_ACCURACY = 100;
    public static final int PRIORITY_BALANCED_POWER_ACCURACY = 102;
    public static final int PRIORITY_NO_POWER = 105;

    private long fastestInterval = 600000L;
    private int priority = PRIORITY_BALANCED_POWER_ACCURACY;

    public LocationRequest() {
    }

    /** Only the fastest interval bounds how often the stand-in client reports a fix. */
    public LocationRequest setInterval(long millis) {
        return this;
    }

    public LocationRequest setFastestInterval(long millis) {
        this.fastestInterval = millis;
        return this;
    }

    public LocationRequest setPriority(int priority) {
        this.priority = priority;
        return this;
    }

    public long getFastestInterval() {
        return fastestInterval;
    }

    public int getPriority() {
        return priority;
    }
}
