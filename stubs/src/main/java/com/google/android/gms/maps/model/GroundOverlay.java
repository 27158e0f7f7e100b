// Stand-in for Google Maps' GroundOverlay (com.google.android.gms.maps.model).
package com.google.android.gms.maps.model;

import java.util.List;

public final class GroundOverlay {
    private final List<Object> owner;
    private final LatLngBounds bounds;
    private boolean visible = true;

    /** Made by GoogleMap.addGroundOverlay, which passes the list the map keeps its overlays in. */
    public GroundOverlay(GroundOverlayOptions options, List<Object> owner) {
        this.owner = owner;
        this.bounds = options.bounds;
        owner.add(this);
    }

    public LatLngBounds getBounds() {
        return bounds;
    }

    public void remove() {
        owner.remove(this);
    }

    public boolean isVisible() {
        return visible;
    }

    public void setVisible(boolean visible) {
        this.visible = visible;
    }
}
