/*
 * Overlay modes: tile, ground, hybrid, or none.
 */
package com.bridania.master.map.pro;

public enum OverlayType {
    TileOverlay,
    GroundOverlay,
    Hybrid,
    None
}
