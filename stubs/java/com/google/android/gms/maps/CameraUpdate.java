// Stand-in for com.google.android.gms.maps.CameraUpdate (Google Maps SDK): a camera move, which the
// stand-in map, drawing nothing, does not make.
package com.google.android.gms.maps;

public final class CameraUpdate {
    CameraUpdate() {
    }
}
