package com.zaldalor.testing;

import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.content.Context;
import android.content.pm.PackageInfo;
import android.location.Address;
import android.location.Location;
import android.location.LocationManager;

import java.util.Collections;
import java.util.Locale;

/** Sets up the phone as its user would: apps installed, location settings, where it stands. */
public final class Phone {

    private Phone() {
    }

    public static void installMaps(Application app) {
        PackageInfo maps = new PackageInfo();
        maps.packageName = "com.google.android.apps.maps";
        shadowOf(app.getPackageManager()).installPackage(maps);
    }

    /** Location on and allowed, the phone standing at the point. */
    public static void standAt(Application app, double latitude, double longitude) {
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION);
        LocationManager manager = (LocationManager) app.getSystemService(Context.LOCATION_SERVICE);
        shadowOf(manager).setProviderEnabled(LocationManager.GPS_PROVIDER, true);
        Location here = new Location(LocationManager.GPS_PROVIDER);
        here.setLatitude(latitude);
        here.setLongitude(longitude);
        here.setTime(System.currentTimeMillis());
        shadowOf(manager).simulateLocation(here);
    }

    /** Location switched off in the phone's settings. */
    public static void locationOff(Application app) {
        LocationManager manager = (LocationManager) app.getSystemService(Context.LOCATION_SERVICE);
        shadowOf(manager).setProviderEnabled(LocationManager.GPS_PROVIDER, false);
        shadowOf(manager).setProviderEnabled(LocationManager.NETWORK_PROVIDER, false);
    }

    /** What Android's geocoder answers for a place name (see NameGeocoder). */
    public static void geocodesTo(double latitude, double longitude) {
        Address address = new Address(Locale.getDefault());
        address.setLatitude(latitude);
        address.setLongitude(longitude);
        NameGeocoder.answer(Collections.singletonList(address));
    }
}
