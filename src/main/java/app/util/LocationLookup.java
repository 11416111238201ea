/*
 * Looks up a postal address string with Android's Geocoder and returns the first match. The lookup
 * runs synchronously on the calling thread, because getLatitudeAndLongitude calls GeocodeTask.run
 * directly rather than starting a thread. A match is returned to the caller and also passed to the
 * listener given at construction.
 */
package app.util;

import android.content.Context;
import android.content.ContextWrapper;
import android.location.Address;
import android.location.Geocoder;

import java.util.List;
import java.util.Locale;

public class LocationLookup extends ContextWrapper {

    AddressListener listener;

    public LocationLookup(Context base,AddressListener listener) {
        super(base);
        this.listener = listener;
    }

    public interface AddressListener{
        void receivedAddress(Address address);
    }

    public Address getLatitudeAndLongitude(String address){
        GeocodeTask geocodeTask = new GeocodeTask(address);
        // run() executes here on the caller's thread and blocks until the geocoder answers; the
        // result is null when the lookup fails.
        geocodeTask.run();
        android.location.Address geocodedAddress = geocodeTask.getAddress();
        return geocodedAddress;
    }

    //gets the an Address object from a String containing an
    //address.
    private class GeocodeTask implements Runnable {
        private String query;
        public Address address;

        GeocodeTask(String query) {
            this.query = query;
        }

        public Address getAddress() {
            return address;
        }

        @Override
        public void run() {
            Geocoder geocoder = new Geocoder(getApplicationContext(), Locale.getDefault());
            List<Address> addresses;

            try {
                addresses = geocoder.getFromLocationName(query, 1);
                // An empty result list throws here, so both the address field and the listener are
                // left untouched and the exception is only printed.
                address = addresses.get(0);
                listener.receivedAddress(address);
            } catch(Exception e) {
                e.printStackTrace();
            }
        }
    }
}
