// Stand-in for com.google.android.gms.maps.model.MarkerOptions (Google Maps SDK): the values a
// marker is added with. Title and icon are taken and not kept: nothing is drawn.
package com.google.android.gms.maps.model;

public final class MarkerOptions {
    private LatLng position;
    private String snippet;

    public MarkerOptions position(LatLng position) {
        this.position = position;
        return this;
    }

    public MarkerOptions title(String title) {
        return this;
    }

    public MarkerOptions snippet(String snippet) {
        this.snippet = snippet;
        return this;
    }

    public MarkerOptions icon(BitmapDescriptor icon) {
        return this;
    }

    public LatLng getPosition() {
        return position;
    }

    public String getSnippet() {
        return snippet;
    }
}
