// Stand-in for com.google.android.gms.maps.GoogleMap (Google Maps SDK). Nothing is drawn: the map
// keeps the markers it is given, so a run or test can read them back, and asks the info-window
// adapter for a marker's window when the app shows one.
package com.google.android.gms.maps;

import android.os.Handler;
import android.os.Looper;
import android.view.View;

import com.google.android.gms.maps.model.Marker;
import com.google.android.gms.maps.model.MarkerOptions;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public final class GoogleMap {

    public interface OnMarkerClickListener {
        boolean onMarkerClick(Marker marker);
    }

    public interface OnInfoWindowClickListener {
        void onInfoWindowClick(Marker marker);
    }

    public interface OnMapLoadedCallback {
        void onMapLoaded();
    }

    public interface InfoWindowAdapter {
        View getInfoWindow(Marker marker);

        View getInfoContents(Marker marker);
    }

    private final List<Marker> markers = new ArrayList<>();
    private final UiSettings uiSettings = new UiSettings();
    private final Marker.Owner owner = new Marker.Owner() {
        @Override
        public void removeMarker(Marker marker) {
            markers.remove(marker);
        }

        @Override
        public void showInfoWindow(Marker marker) {
            if (infoWindowAdapter != null && infoWindowAdapter.getInfoWindow(marker) == null) {
                infoWindowAdapter.getInfoContents(marker);
            }
        }
    };
    private OnMapLoadedCallback onMapLoadedCallback;
    private InfoWindowAdapter infoWindowAdapter;
    private boolean loaded;

    /** Stand-in only: MapView and SupportMapFragment make the map they hand out. */
    public GoogleMap() {
    }

    public Marker addMarker(MarkerOptions options) {
        Marker marker = new Marker(owner, options);
        markers.add(marker);
        return marker;
    }

    /** Removes every marker, as the SDK's clear() does; listeners stay set. */
    public void clear() {
        markers.clear();
    }

    /** Nothing is drawn, so the camera has nowhere to go. */
    public void moveCamera(CameraUpdate update) {
    }

    public void animateCamera(CameraUpdate update) {
    }

    public UiSettings getUiSettings() {
        return uiSettings;
    }

    /** No tap reaches a map that is not drawn. */
    public void setOnMarkerClickListener(OnMarkerClickListener listener) {
    }

    public void setOnInfoWindowClickListener(OnInfoWindowClickListener listener) {
    }

    public void setInfoWindowAdapter(InfoWindowAdapter adapter) {
        this.infoWindowAdapter = adapter;
    }

    /**
     * As the SDK documents: the callback runs once when the map has finished rendering, or at once
     * when the map is rendered already. Here "rendering" ends when the main looper next runs.
     */
    public void setOnMapLoadedCallback(OnMapLoadedCallback callback) {
        if (callback == null) {
            this.onMapLoadedCallback = null;
        } else if (loaded) {
            callback.onMapLoaded();
        } else {
            this.onMapLoadedCallback = callback;
        }
    }

    /** Stand-in only: called (posted) by the map's view once it is made. */
    void render() {
        new Handler(Looper.getMainLooper()).post(() -> {
            loaded = true;
            OnMapLoadedCallback callback = onMapLoadedCallback;
            onMapLoadedCallback = null;
            if (callback != null) {
                callback.onMapLoaded();
            }
        });
    }

    /** Stand-in only: the markers on the map, in the order added. */
    public List<Marker> getMarkers() {
        return Collections.unmodifiableList(new ArrayList<>(markers));
    }
}
