// Stand-in for com.google.android.gms.maps.model.Marker (Google Maps SDK): a marker on a stand-in
// GoogleMap. Identity equality, as in the SDK, so it can be a HashMap key.
package com.google.android.gms.maps.model;

import android.view.View;

public final class Marker {
    /** Stand-in only: lets a marker reach its map for showInfoWindow and remove. */
    public interface Owner {
        void removeMarker(Marker marker);

        View showInfoWindow(Marker marker);
    }

    private final Owner owner;
    private LatLng position;
    private String title;
    private String snippet;
    private BitmapDescriptor icon;
    private Object tag;
    private boolean infoWindowShown;

    /** Stand-in only: GoogleMap.addMarker makes markers. */
    public Marker(Owner owner, MarkerOptions options) {
        this.owner = owner;
        this.position = options.getPosition();
        this.title = options.getTitle();
        this.snippet = options.getSnippet();
        this.icon = options.getIcon();
    }

    public LatLng getPosition() {
        return position;
    }

    public void setPosition(LatLng position) {
        this.position = position;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getSnippet() {
        return snippet;
    }

    public void setSnippet(String snippet) {
        this.snippet = snippet;
    }

    public Object getTag() {
        return tag;
    }

    public void setTag(Object tag) {
        this.tag = tag;
    }

    /** Stand-in only: the icon the marker was added with. */
    public BitmapDescriptor getIcon() {
        return icon;
    }

    public void showInfoWindow() {
        infoWindowShown = true;
        if (owner != null) {
            owner.showInfoWindow(this);
        }
    }

    public void hideInfoWindow() {
        infoWindowShown = false;
    }

    public boolean isInfoWindowShown() {
        return infoWindowShown;
    }

    public void remove() {
        infoWindowShown = false;
        if (owner != null) {
            owner.removeMarker(this);
        }
    }
}
