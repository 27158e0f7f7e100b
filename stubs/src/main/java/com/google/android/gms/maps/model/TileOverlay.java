// Stand-in for Google Maps' TileOverlay (com.google.android.gms.maps.model): tiles come from the provider on request.
package com.google.android.gms.maps.model;

import java.util.List;

public final class TileOverlay {
    private final List<Object> owner;
    private final TileProvider tileProvider;
    private boolean visible = true;

    /** Made by GoogleMap.addTileOverlay, which passes the list the map keeps its overlays in. */
    public TileOverlay(TileOverlayOptions options, List<Object> owner) {
        this.owner = owner;
        this.tileProvider = options.tileProvider;
        owner.add(this);
    }

    /** The tile the map would draw at x, y and zoom, or null when hidden or none. */
    public Tile getTile(int x, int y, int zoom) {
        return visible && tileProvider != null ? tileProvider.getTile(x, y, zoom) : null;
    }

    public void remove() {
        owner.remove(this);
    }

    public void clearTileCache() {
    }

    public boolean isVisible() {
        return visible;
    }

    public void setVisible(boolean visible) {
        this.visible = visible;
    }
}
