// Stand-in for com.google.android.gms.maps.SupportMapFragment (Google Maps SDK): a real androidx
// Fragment showing a plain View, handing one GoogleMap stand-in to OnMapReadyCallback on the main
// looper as the SDK does.
package com.google.android.gms.maps;

import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.fragment.app.Fragment;

public class SupportMapFragment extends Fragment {
    private GoogleMap map;

    public SupportMapFragment() {
    }

    public static SupportMapFragment newInstance() {
        return new SupportMapFragment();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // As in the SDK, the map belongs to the view: a new view (the fragment re-attached) brings a new map.
        map = null;
        return new FrameLayout(inflater.getContext());
    }

    public void getMapAsync(OnMapReadyCallback callback) {
        new Handler(Looper.getMainLooper()).post(() -> callback.onMapReady(getMap()));
    }

    private GoogleMap getMap() {
        if (map == null) {
            map = new GoogleMap();
            map.render();
        }
        return map;
    }
}
