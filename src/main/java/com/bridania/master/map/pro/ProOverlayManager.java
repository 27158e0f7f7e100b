/*
 * Keeps one tile overlay and at most one ground overlay on a GoogleMap for a MapConfiguration, and
 * shows whichever one suits the camera zoom. updateOverlays reloads the configuration and checks
 * whether a ground-overlay image exists. It also finds the zoom range of the tile directories,
 * reading the file system when the configuration has an update and bundled assets otherwise, and
 * then replaces both overlays. Both updateOverlays and onCameraChanged go through
 * updateTargetOverlayType and then applyOverlayIfChanged, which toggle visibility only when the
 * chosen overlay type differs from the previous one. SavedState writes the type, zoom and
 * visibility fields to a Parcel in a fixed order.
 */
package com.bridania.master.map.pro;

import android.content.res.AssetManager;
import android.util.Log;

import com.bridania.master.map.MapConfiguration;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.model.BitmapDescriptorFactory;
import com.google.android.gms.maps.model.CameraPosition;
import com.google.android.gms.maps.model.GroundOverlay;
import com.google.android.gms.maps.model.GroundOverlayOptions;
import com.google.android.gms.maps.model.TileOverlay;
import com.google.android.gms.maps.model.TileOverlayOptions;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import android.os.Parcel;
import android.os.Parcelable;

public class ProOverlayManager {
    static final String logTag = ProOverlayManager.class.getSimpleName();

    private AssetManager assetManager;
    private MapConfiguration mapConfiguration;

    /**
     * targetOverlayType is the type chosen for the latest zoom. currentOverlayType is the type
     * chosen before it, so a difference between the two means visibility must be switched.
     */
    private OverlayType currentOverlayType;
    private OverlayType targetOverlayType;

    private GroundOverlay groundOverlay;
    private TileOverlay tileOverlay;

    /**
     * Set by refreshGroundOverlayAvailability. It decides whether updateOverlays adds a ground
     * overlay at all.
     */
    private boolean hasGroundOverlay;
    /**
     * Smallest and largest numeric tile directory names, or -1 when a scan found none.
     */
    private int minZoom;
    private int maxZoom;
    private GoogleMap googleMap;

    public ProOverlayManager(AssetManager assets, MapConfiguration mapConfiguration, GoogleMap gmap) {
        this.assetManager = assets;
        this.mapConfiguration = mapConfiguration;
        this.googleMap = gmap;
    }

    public void updateOverlays(float zoomLevel) {
        // The configuration is reloaded first, because hasUpdate and the paths read below decide
        // whether files or assets are used.
        mapConfiguration.loadUpdate();
        // Both types are reset to None so that, after updateTargetOverlayType, current is None and
        // target is real, and applyOverlayIfChanged always applies visibility to the fresh
        // overlays.
        targetOverlayType = OverlayType.None;
        currentOverlayType = OverlayType.None;

        refreshGroundOverlayAvailability();
        loadZoomRange();

        try {
            // The old tile overlay and its cached tiles are dropped before a new one is added, so
            // only one tile layer exists. If adding fails with OutOfMemoryError, tileOverlay stays
            // null.
            if(tileOverlay != null) {
                tileOverlay.clearTileCache();
                tileOverlay.remove();
                tileOverlay = null;
            }
            tileOverlay = googleMap.addTileOverlay(createTileOverlayOptions());
        } catch (OutOfMemoryError error) {
            Log.e(logTag, "addTileOverlay memory issue", error);
        }

        try {
            // A ground overlay is rebuilt only when its image was found. When the image is
            // missing, any earlier groundOverlay is neither removed nor replaced.
            if(hasGroundOverlay) {
                if(groundOverlay != null) {
                    groundOverlay.remove();
                    groundOverlay = null;
                }
                groundOverlay = googleMap.addGroundOverlay(createGroundOverlayOptions());
            }
        } catch (OutOfMemoryError error) {
            Log.e(logTag, "addGroundOverlay memory issue", error);
        } catch (Exception exception) {
            exception.printStackTrace();
        }

        updateTargetOverlayType(zoomLevel);
        applyOverlayIfChanged();
    }

    private void refreshGroundOverlayAvailability() {
        if(mapConfiguration.hasUpdate()) {
            // Downloaded configurations check the file path. Bundled ones try to open the asset
            // and close it at once, so that any exception there counts as absent.
            hasGroundOverlay = new File(mapConfiguration.getGroundOverlayPath()).exists();
        } else {
            try {
                InputStream overlayStream = assetManager.open(mapConfiguration.getGroundOverlayPath());
                overlayStream.close();
                hasGroundOverlay = true;
            } catch (Exception ex) {
                Log.e(logTag, "didn't find GroundOverlay");
                hasGroundOverlay = false;
            }
        }

        Log.e(logTag, "hasGroundOverlay:"+hasGroundOverlay);
    }

    private void loadZoomRange() {
        if(mapConfiguration.hasUpdate()) {
            File updateDirectory = new File(mapConfiguration.getBasePath());
            Log.d(logTag, "Map directory: " + mapConfiguration.getBasePath());

            if(updateDirectory.exists()) {
                // Names accepted by ZoomDirectoryFilter are parsed with no NumberFormatException
                // guard, so every accepted name must be an integer. If the directory is missing or
                // listFiles returns null, minZoom and maxZoom keep their previous values.
                File[] zoomDirs = updateDirectory.listFiles(new ZoomDirectoryFilter(this));

                if(zoomDirs != null) {
                    maxZoom = minZoom = -1;

                    for(File file : zoomDirs) {
                        int zoomLevel = Integer.valueOf(file.getName());

                        // The first value seeds both bounds; the following ifs are not
                        // else-chained and then change nothing. For directories 12, 15 and 10 the
                        // result is min 10 and max 15.
                        if(minZoom == -1 || maxZoom == -1) {
                            maxZoom = minZoom = zoomLevel;
                        } if(zoomLevel < minZoom) {
                            minZoom = zoomLevel;
                        } if (zoomLevel > maxZoom) {
                            maxZoom = zoomLevel;
                        }
                    }
                    Log.d("MapZoom", "Min tile zoom: " + minZoom);
                    Log.d("MapZoom", "Max tile zoom: " + maxZoom);
                } else {
                    Log.e(logTag, "Zoom directories seem to no exist!");
                }
            }
        } else {
            try {
                String[] bundledZoomDirectories = assetManager.list(mapConfiguration.getBasePath());
                maxZoom = minZoom = -1;

                ArrayList<Integer> bundledZooms = new ArrayList<>();
                // Asset entries whose names are not integers are logged and skipped. For entries
                // "14", "15" and "info" the result is min 14 and max 15. With no numeric entries
                // both stay -1.
                for(String zoomLevel: bundledZoomDirectories) {
                    try {
                        bundledZooms.add(Integer.valueOf(zoomLevel));
                    } catch (NumberFormatException numberException) {
                        Log.d(logTag, "Non-Zoom Directory Found: " + zoomLevel);
                    }
                }

                for(Integer zoom : bundledZooms) {
                    if(minZoom == -1 || maxZoom == -1) {
                        maxZoom = minZoom = zoom;
                    } if(zoom < minZoom) {
                        minZoom = zoom;
                    } if (zoom > maxZoom) {
                        maxZoom = zoom;
                    }
                }

                Log.d("MapZoom", "Min tile zoom: " + minZoom);
                Log.d("MapZoom", "Max tile zoom: " + maxZoom);

            } catch (IOException ex) {
                Log.e(logTag, "Zoom directories seem to no exist!", ex);
            }
        }
    }

    /**
     * The previous target becomes current before the new target is chosen. With minZoom 15, a
     * camera going from zoom 14.5 to 15 switches the target from GroundOverlay to TileOverlay.
     * With minZoom -1, no zoom is below it, so tiles are always chosen.
     */
    private void updateTargetOverlayType(float zoomLevel) {
        currentOverlayType = targetOverlayType;
        if(zoomLevel < minZoom) {
            targetOverlayType = OverlayType.GroundOverlay;
            Log.d("MapZoom", "Using ground overlay if available");
        } else {
            targetOverlayType = OverlayType.TileOverlay;
            Log.d("MapZoom", "Using tiles if available");
        }
    }

    public void onCameraChanged(CameraPosition position) {
        updateTargetOverlayType(position.zoom);
        applyOverlayIfChanged();
    }

    private void applyOverlayIfChanged() {
        // Visibility is touched only on a change of type. Repeated camera events at the same side
        // of minZoom do nothing.
        if(targetOverlayType != currentOverlayType) {
            if(googleMap == null) {
                Log.e(logTag, "GoogleMap is somehow null");
            } else {
                setVisibilityForType();
            }
        }
    }

    private void setVisibilityForType() {
        // Each overlay's visibility is set only when it differs from the wanted state, and null
        // overlays are skipped. The default branch, reached for None, hides both.
        switch (targetOverlayType) {
            case TileOverlay:
                if(tileOverlay != null && !tileOverlay.isVisible())
                    tileOverlay.setVisible(true);
                if(groundOverlay != null && groundOverlay.isVisible())
                    groundOverlay.setVisible(false);
                break;
            case GroundOverlay:
                if(tileOverlay != null && tileOverlay.isVisible())
                    tileOverlay.setVisible(false);
                if(groundOverlay != null && !groundOverlay.isVisible())
                    groundOverlay.setVisible(true);
                break;
            default:
                if(tileOverlay != null && tileOverlay.isVisible())
                    tileOverlay.setVisible(false);
                if(groundOverlay != null && groundOverlay.isVisible())
                    groundOverlay.setVisible(false);
                break;
        }
    }

    private GroundOverlayOptions createGroundOverlayOptions() {
        GroundOverlayOptions gmap = new GroundOverlayOptions();
        // The image comes from a file path for updated maps and from assets otherwise, matching
        // the check in refreshGroundOverlayAvailability. It is stretched over the configuration's
        // bounds.
        if(mapConfiguration.hasUpdate()) {
            gmap.image(BitmapDescriptorFactory.fromPath(mapConfiguration.getGroundOverlayPath()));
        } else {
            gmap.image(BitmapDescriptorFactory.fromAsset(mapConfiguration.getGroundOverlayPath()));
        }

        gmap.positionFromBounds(mapConfiguration.getBounds());
        return gmap;
    }

    private TileOverlayOptions createTileOverlayOptions() {
        // AssetTileProvider receives both the asset manager and the configuration, so it can serve
        // bundled or updated tiles.
        return new TileOverlayOptions().tileProvider(new AssetTileProvider(assetManager, mapConfiguration));
    }

public static class SavedState implements Parcelable {
    public static final Creator<SavedState> CREATOR = new SavedStateCreator();
    private OverlayType currentOverlayType;
            private OverlayType targetOverlayType;
            private boolean hasGroundOverlay;
            private boolean tileOverlayVisible;
    private int minZoom;
            private int maxZoom;
            private MapConfiguration mapConfiguration;

    /**
     * Fields are read in exactly the order writeToParcel writes them. Both types are stored as
     * enum ordinals, so reordering OverlayType changes how saved data is read, and the booleans
     * are stored as 1 or 0.
     */
    SavedState(Parcel in) {
        currentOverlayType = OverlayType.values()[in.readInt()];
        targetOverlayType = OverlayType.values()[in.readInt()];
        hasGroundOverlay = in.readInt() == 1;

        minZoom = in.readInt();
        maxZoom = in.readInt();
        tileOverlayVisible = in.readInt() == 1;

        mapConfiguration = in.readParcelable(MapConfiguration.class.getClassLoader());
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // ordinal() is called on both types, so they must be non-null when this state is written.
        dest.writeInt(currentOverlayType.ordinal());
        dest.writeInt(targetOverlayType.ordinal());
        dest.writeInt(hasGroundOverlay ?1:0);

        dest.writeInt(minZoom);
        dest.writeInt(maxZoom);
        dest.writeInt(tileOverlayVisible ?1:0);

        dest.writeParcelable(mapConfiguration, flags);
    }
}
}
