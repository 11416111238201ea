// Stand-in for com.google.android.gms.maps.UiSettings (Google Maps SDK): the map draws no controls.
package com.google.android.gms.maps;

public final class UiSettings {
    UiSettings() {
    }

    public void setMyLocationButtonEnabled(boolean enabled) {
    }
}
