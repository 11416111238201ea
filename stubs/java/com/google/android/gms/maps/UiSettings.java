// Stand-in for com.google.android.gms.maps.UiSettings (Google Maps SDK): keeps the settings made.
package com.google.android.gms.maps;

public final class UiSettings {
    private boolean myLocationButtonEnabled = true;

    UiSettings() {
    }

    public void setMyLocationButtonEnabled(boolean enabled) {
        this.myLocationButtonEnabled = enabled;
    }

    public boolean isMyLocationButtonEnabled() {
        return myLocationButtonEnabled;
    }
}
