/*
 * Fetches roadtrip pins around the camera target and sorts them into per-type groups for the
 * clustering pin manager. loadMarkers sizes the request by the visible longitude span, replaces
 * the stored PinCollection with the response, calls reset, and then fills the inherited groups,
 * groupNames and pinsByGroup, keyed by each type's display name. regroupClusters reads the same
 * stored collection, so callers get the types from the last request.
 */
package com.bridania.master.map.pro.roadtrip;

import android.content.Context;
import android.util.Log;

import com.bridania.master.map.MapConfiguration;
import com.bridania.master.map.pro.clustering.MapItem;
import com.bridania.master.map.pro.clustering.MapPinManager;
import com.bridania.master.map.pro.clustering.PinGroup;
import com.bridania.master.map.pro.roadtrip.detail.PinCategory;
import com.bridania.master.map.pro.roadtrip.detail.PinCollection;
import com.bridania.master.map.pro.roadtrip.detail.ProRoadtripPinRequester;
import com.bridania.master.map.pro.roadtrip.detail.ProRoadtripPinRequester.RoadtripPin;
import com.bridania.master.map.pro.roadtrip.detail.ProRoadtripPinRequester.RoadtripType;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.model.LatLng;

import java.util.ArrayList;
import java.util.List;

public class ProRoadtripPinLoader extends MapPinManager {
    private final static String TAG = ProRoadtripPinLoader.class.getSimpleName();

    /**
     * Holds the response of the last request and starts as a new collection, so regroupClusters
     * can be called before any load.
     */
    private PinCollection requester = new PinCollection();

    public ProRoadtripPinLoader(Context context, MapConfiguration overlayManager, GoogleMap map, boolean usesSavedPins, long saveStoreId) {
        super(context, overlayManager, map, usesSavedPins, false, new ArrayList<Long>(), saveStoreId);
    }

    @Override
    public void loadMarkers() {
        // Example: a far-left longitude of -100 and a far-right of -90 give 10 degrees. Before any
        // visible region is known, the default of 180 is used.
        double radius = 180;
        if(this.visibleRegion != null)
            radius = Math.abs(visibleRegion.farLeft.longitude - visibleRegion.farRight.longitude);
        LatLng position;
        // Falls back to the configured map center when no camera position has been recorded yet.
        if(this.cameraPosition != null)
            position = cameraPosition.target;
        else
            position = mapConfiguration.getCenter();

        Log.d(TAG, String.format("Radius: %f degrees", radius));
        Log.d(TAG, String.format("Lat (%f), Lng(%f)", position.latitude, position.longitude));

        // Up to 999 pins are requested. reset() is called only after the new collection is in
        // place.
        requester = ProRoadtripPinRequester.requestPins(position, radius, 999);
        reset();
        List<PinCategory> categories = requester.getCategories();
        List<RoadtripType> typesToUse = null;
        // When the response holds a single category, only that category's types are drawn;
        // otherwise every type in the response is drawn.
        if(categories.size() == 1)
            typesToUse = requester.getTypesForCategory(categories.get(0));
        else
            typesToUse = requester.getTypes();

        for(final RoadtripType type : typesToUse) {
            List<RoadtripPin> pins = requester.getPinsForType(type);
            int typeColor = type.getColor();
            final List<MapItem> mapItems = new ArrayList<MapItem>();
            for (RoadtripPin pin : pins) {
                MapItem item = new MapItem();
                item.model = pin;
                item.snippet = pin.name;
                item.position = new LatLng(pin.latitude, pin.longitude);
                item.type = typeColor;
                // A pin with either coordinate exactly 0 is left off the map; for example (0,
                // 12.5) is dropped.
                if(pin.latitude != 0 && pin.longitude != 0) {
                    // The duplicate check relies on MapItem's equals, as List.contains does.
                    if(!mapItems.contains(item))
                        mapItems.add(item);
                }
            }
            final PinGroup group = new PinGroup(type.displayName);
            group.header.color = typeColor;
            if(!groups.contains(group))
                groups.add(group);
            if(!groupNames.contains(type.displayName))
                groupNames.add(type.displayName);
            // Types that share a display name end up in one list: the first type's list is kept
            // and later items are appended to it.
            if(pinsByGroup.get(type.displayName) != null) {
                pinsByGroup.get(type.displayName).addAll(mapItems);
            } else {
                pinsByGroup.put(type.displayName, mapItems);
            }
        }
    }

    /**
     * Returns every type from the last request, unlike loadMarkers, which narrows them to one
     * category when the response holds only one.
     */
    public List<RoadtripType> regroupClusters() {
        return requester.getTypes();
    }
}
