// Stand-in for com.google.android.gms.maps.model.Marker (Google Maps SDK, play-services-maps: not
// used here, a map is a renderer): the marker a tap on the map hands to its OnMarkerClickListener.
package com.google.android.gms.maps.model;

public final class Marker {
    private final String title;

    public Marker(String title) {
        this.title = title;
    }

    public String getTitle() {
        return title;
    }
}
