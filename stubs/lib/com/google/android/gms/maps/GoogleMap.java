// Stand-in for com.google.android.gms.maps.GoogleMap (Google Maps SDK, play-services-maps: not used
// here, a map is a renderer): keeps the markers, camera target and zoom limits it is given, readable
// through plain getters, and lists the markers in its SupportMapFragment's view.
package com.google.android.gms.maps;

import android.widget.TextView;

import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.MarkerOptions;

import java.util.ArrayList;
import java.util.List;

public final class GoogleMap {
    private final List<MarkerOptions> markers = new ArrayList<>();
    private LatLng cameraTarget;
    private float minZoomPreference = 2.0f;
    private float maxZoomPreference = 21.0f;
    private TextView view;

    GoogleMap() {
    }

    public void addMarker(MarkerOptions options) {
        markers.add(options);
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

    void setView(TextView view) {
        this.view = view;
        render();
    }

    private void render() {
        if (view == null) {
            return;
        }
        StringBuilder text = new StringBuilder();
        for (MarkerOptions marker : markers) {
            text.append("\u25BC ").append(marker.getTitle()).append('\n');
        }
        if (cameraTarget != null) {
            text.append(cameraTarget);
        }
        view.setText(text);
    }
}
