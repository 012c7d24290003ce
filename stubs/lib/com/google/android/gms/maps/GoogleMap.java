// Stand-in for com.google.android.gms.maps.GoogleMap (Google Maps SDK, play-services-maps: not used
// here, a map is a renderer): keeps the markers, camera target and zoom limits it is given, readable
// through plain getters, and lists the markers in its SupportMapFragment's view, one line each; a
// tap on a marker's line goes to the OnMarkerClickListener. clear() removes the markers.
package com.google.android.gms.maps;

import android.widget.LinearLayout;
import android.widget.TextView;

import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.Marker;
import com.google.android.gms.maps.model.MarkerOptions;

import java.util.ArrayList;
import java.util.List;

public final class GoogleMap {
    private final List<MarkerOptions> markers = new ArrayList<>();
    private LatLng cameraTarget;
    private float minZoomPreference = 2.0f;
    private float maxZoomPreference = 21.0f;
    private LinearLayout view;
    private OnMarkerClickListener markerClickListener;

    public interface OnMarkerClickListener {
        boolean onMarkerClick(Marker marker);
    }

    GoogleMap() {
    }

    public void addMarker(MarkerOptions options) {
        markers.add(options);
        render();
    }

    public void setOnMarkerClickListener(OnMarkerClickListener listener) {
        markerClickListener = listener;
    }

    public void clear() {
        markers.clear();
        render();
    }

    public void moveCamera(CameraUpdate update) {
        cameraTarget = update.target;
        render();
    }

    public void setMinZoomPreference(float minZoomPreference) {
        this.minZoomPreference = minZoomPreference;
    }

    public void setMaxZoomPreference(float maxZoomPreference) {
        this.maxZoomPreference = maxZoomPreference;
    }

    public List<MarkerOptions> getMarkers() {
        return markers;
    }

    public LatLng getCameraTarget() {
        return cameraTarget;
    }

    public float getMinZoomPreference() {
        return minZoomPreference;
    }

    public float getMaxZoomPreference() {
        return maxZoomPreference;
    }

    void setView(LinearLayout view) {
        this.view = view;
        render();
    }

    private void render() {
        if (view == null) {
            return;
        }
        view.removeAllViews();
        for (MarkerOptions marker : markers) {
            TextView line = new TextView(view.getContext());
            line.setText("\u25BC " + marker.getTitle());
            line.setOnClickListener(v -> {
                if (markerClickListener != null) {
                    markerClickListener.onMarkerClick(new Marker(marker.getTitle()));
                }
            });
            view.addView(line);
        }
        if (cameraTarget != null) {
            TextView camera = new TextView(view.getContext());
            camera.setText(cameraTarget.toString());
            view.addView(camera);
        }
    }
}
