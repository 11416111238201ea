package com.zaldalor.testing;

import android.location.Address;
import android.location.Geocoder;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.annotation.Resetter;

import java.util.ArrayList;
import java.util.List;

/**
 * Android's Geocoder answering place names as a test sets them. Robolectric's ShadowGeocoder keeps
 * its answers per Geocoder instance and does not cover the path the synchronous
 * getFromLocationName(String, int) takes on API 33+, so the app's own Geocoder would wait for the
 * platform service and time out. Registered for every test in robolectric.properties.
 */
@Implements(Geocoder.class)
public class NameGeocoder {

    private static List<Address> answers = new ArrayList<>();

    public static void answer(List<Address> addresses) {
        answers = new ArrayList<>(addresses);
    }

    @Resetter
    public static void reset() {
        answers = new ArrayList<>();
    }

    @Implementation
    protected static boolean isPresent() {
        return true;
    }

    @Implementation
    protected void getFromLocationName(String locationName, int maxResults, double lowerLeftLatitude, double lowerLeftLongitude,
                                       double upperRightLatitude, double upperRightLongitude, Geocoder.GeocodeListener listener) {
        listener.onGeocode(new ArrayList<>(answers.subList(0, Math.min(maxResults, answers.size()))));
    }
}
