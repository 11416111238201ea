// Stand-in for com.google.android.gms.maps.model.BitmapDescriptor (Google Maps SDK): a marker icon,
// which the stand-in map does not draw.
package com.google.android.gms.maps.model;

public final class BitmapDescriptor {
    BitmapDescriptor() {
    }
}
