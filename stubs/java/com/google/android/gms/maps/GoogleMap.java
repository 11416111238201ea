// Stand-in for com.google.android.gms.maps.GoogleMap (Google Maps SDK). Nothing is drawn: the map
// keeps the markers, camera moves and listeners it is given, so a run or test can read them back
// and play a marker or info-window tap (clickMarker, clickInfoWindow).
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
    private final List<CameraUpdate> cameraUpdates = new ArrayList<>();
    private final UiSettings uiSettings = new UiSettings();
    private final Marker.Owner owner = new Marker.Owner() {
        @Override
        public void removeMarker(Marker marker) {
            markers.remove(marker);
            if (shownInfoWindowMarker == marker) {
                shownInfoWindowMarker = null;
                shownInfoWindow = null;
            }
        }

        @Override
        public View showInfoWindow(Marker marker) {
            View view = null;
            if (infoWindowAdapter != null) {
                view = infoWindowAdapter.getInfoWindow(marker);
                if (view == null) {
                    view = infoWindowAdapter.getInfoContents(marker);
                }
            }
            shownInfoWindowMarker = marker;
            shownInfoWindow = view;
            return view;
        }
    };
    private OnMarkerClickListener onMarkerClickListener;
    private OnInfoWindowClickListener onInfoWindowClickListener;
    private OnMapLoadedCallback onMapLoadedCallback;
    private InfoWindowAdapter infoWindowAdapter;
    private boolean loaded;
    private Marker shownInfoWindowMarker;
    private View shownInfoWindow;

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
        shownInfoWindowMarker = null;
        shownInfoWindow = null;
    }

    public void moveCamera(CameraUpdate update) {
        cameraUpdates.add(update);
    }

    public void animateCamera(CameraUpdate update) {
        cameraUpdates.add(update);
    }

    public UiSettings getUiSettings() {
        return uiSettings;
    }

    public void setOnMarkerClickListener(OnMarkerClickListener listener) {
        this.onMarkerClickListener = listener;
    }

    public void setOnInfoWindowClickListener(OnInfoWindowClickListener listener) {
        this.onInfoWindowClickListener = listener;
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

    /** Stand-in only: every camera move and animation, in order. */
    public List<CameraUpdate> getCameraUpdates() {
        return Collections.unmodifiableList(cameraUpdates);
    }

    /** Stand-in only: the last camera move or animation, or null. */
    public CameraUpdate getLastCameraUpdate() {
        return cameraUpdates.isEmpty() ? null : cameraUpdates.get(cameraUpdates.size() - 1);
    }

    /** Stand-in only: whether the map has "rendered" (its loaded callback is due or done). */
    public boolean isLoaded() {
        return loaded;
    }

    /**
     * Stand-in only: a tap on the marker. The listener runs; when it returns false (or none is
     * set) the SDK's default follows: the camera centres on the marker and its info window shows.
     */
    public boolean clickMarker(Marker marker) {
        boolean consumed = onMarkerClickListener != null && onMarkerClickListener.onMarkerClick(marker);
        if (!consumed) {
            moveCamera(CameraUpdateFactory.newLatLng(marker.getPosition()));
            marker.showInfoWindow();
        }
        return consumed;
    }

    /** Stand-in only: a tap on the marker's info window. */
    public void clickInfoWindow(Marker marker) {
        if (onInfoWindowClickListener != null) {
            onInfoWindowClickListener.onInfoWindowClick(marker);
        }
    }

    /** Stand-in only: the marker whose info window shows, or null. */
    public Marker getInfoWindowMarker() {
        return shownInfoWindowMarker;
    }

    /** Stand-in only: the view the info-window adapter gave for the shown info window, or null. */
    public View getInfoWindowView() {
        return shownInfoWindow;
    }
}
