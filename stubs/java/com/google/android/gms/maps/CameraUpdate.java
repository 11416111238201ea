// Stand-in for com.google.android.gms.maps.CameraUpdate (Google Maps SDK): where a camera move
// goes - a target with a zoom, or bounds with a padding.
package com.google.android.gms.maps;

import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.LatLngBounds;

public final class CameraUpdate {
    private final LatLng target;
    private final Float zoom;
    private final LatLngBounds bounds;
    private final int padding;

    CameraUpdate(LatLng target, Float zoom, LatLngBounds bounds, int padding) {
        this.target = target;
        this.zoom = zoom;
        this.bounds = bounds;
        this.padding = padding;
    }

    /** Stand-in only: the centre asked for (the bounds' centre for a bounds update). */
    public LatLng getTarget() {
        return target != null ? target : (bounds != null ? bounds.getCenter() : null);
    }

    /** Stand-in only: the zoom asked for, or null when the update keeps the zoom. */
    public Float getZoom() {
        return zoom;
    }

    /** Stand-in only: the bounds asked for, or null. */
    public LatLngBounds getBounds() {
        return bounds;
    }

    /** Stand-in only: the padding in pixels around the bounds. */
    public int getPadding() {
        return padding;
    }
}
