// Stand-in for com.google.android.gms.maps.model.BitmapDescriptor (Google Maps SDK): names the
// drawable resource a marker icon is made from.
package com.google.android.gms.maps.model;

public final class BitmapDescriptor {
    private final int resourceId;

    BitmapDescriptor(int resourceId) {
        this.resourceId = resourceId;
    }

    /** Stand-in only: the drawable resource id given to BitmapDescriptorFactory. */
    public int getResourceId() {
        return resourceId;
    }
}
