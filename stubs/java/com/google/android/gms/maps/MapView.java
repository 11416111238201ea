// Stand-in for com.google.android.gms.maps.MapView (Google Maps SDK): a plain FrameLayout that
// hands one GoogleMap stand-in to OnMapReadyCallback, on the main looper as the SDK does.
package com.google.android.gms.maps;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.widget.FrameLayout;

public class MapView extends FrameLayout {
    private GoogleMap map;

    public MapView(Context context, AttributeSet attrs) {
        super(context, attrs);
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

    public void onCreate(Bundle savedInstanceState) {
    }

    public void onResume() {
    }

    public void onPause() {
    }

    public void onDestroy() {
    }

    public void onLowMemory() {
    }
}
