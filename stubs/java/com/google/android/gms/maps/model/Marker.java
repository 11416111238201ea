// Stand-in for com.google.android.gms.maps.model.Marker (Google Maps SDK): a marker on a stand-in
// GoogleMap. Identity equality, as in the SDK, so it can be a HashMap key.
package com.google.android.gms.maps.model;

public final class Marker {
    /** Stand-in only: lets a marker reach its map for showInfoWindow and remove. */
    public interface Owner {
        void removeMarker(Marker marker);

        void showInfoWindow(Marker marker);
    }

    private final Owner owner;
    private final LatLng position;
    private final String snippet;
    private Object tag;

    /** Stand-in only: GoogleMap.addMarker makes markers. */
    public Marker(Owner owner, MarkerOptions options) {
        this.owner = owner;
        this.position = options.getPosition();
        this.snippet = options.getSnippet();
    }

    public LatLng getPosition() {
        return position;
    }

    public String getSnippet() {
        return snippet;
    }

    public Object getTag() {
        return tag;
    }

    public void setTag(Object tag) {
        this.tag = tag;
    }

    public void showInfoWindow() {
        if (owner != null) {
            owner.showInfoWindow(this);
        }
    }

    public void remove() {
        if (owner != null) {
            owner.removeMarker(this);
        }
    }
}
