/*
 * Loads menu items and looks up the POI model for each item's map pin, exposing both through
 * public fields. loadByIds fetches the items through AppUtils and passes them to createFrom, which
 * queries ModelCore once per item.
 */
package com.bridania.master.retail;

import android.util.Log;

import com.bridania.master.model.MapPinItem;
import com.bridania.master.model.POI;
import com.bridania.master.modelcore.Model;
import com.bridania.master.modelcore.ModelCore;
import com.bridania.master.modelcore.cache2.ModelResult;
import com.bridania.master.util.AppUtils;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Pairs menu items with their POI models, keyed by each item's getMapPinId().
 */
public class PoiMapLoader implements ModelResult {
    private static final String TAG = PoiMapLoader.class.getSimpleName();
    public List<MapPinItem> items;
    public Map<Long, POI> poiMap;

    public static PoiMapLoader loadByIds(List<Long> ids){
        return createFrom(AppUtils.loadMapPinItems(ids));
    }

    public static PoiMapLoader createFrom(List<MapPinItem> items){
        ModelCore modelCore = ModelCore.getInstance();
        PoiMapLoader instance = new PoiMapLoader();
        if(instance.items != null){
            instance.items.clear();
        }
        // Stores the caller's list itself, so later changes to that list show through items.
        instance.items=items;
        instance.poiMap = new HashMap<Long, POI>();

        //Grab POIs from ModelCore
        for(MapPinItem item : instance.items){
            Long id = item.getMapPinId();
            // A lookup that throws, including a failed cast to POI, is logged and leaves that pin
            // out of the map; items sharing a pin id share one entry.
            try {
                POI poi = (POI)modelCore.getModel(Model.ModelType.POI, id);
                instance.poiMap.put(id, poi);
            }catch(Exception e){
                Log.e(TAG,"Null POI model returned from id "+id,e);
            }
        }

        return instance;
    }
}
