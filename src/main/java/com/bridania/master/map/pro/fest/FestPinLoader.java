/*
 * Builds every pin group for the festival map in one loadMarkers pass after reset. First, all
 * stages go into the savedPinsKey group. Then each map pin category becomes a group: a category
 * with two or more types gets one pin list per type, and a smaller category gets one list under
 * its own name. Finally, if the map preferences ask for it, types not reached through any category
 * are gathered under an Uncategorized group. Results land in the inherited groups, groupNames and
 * pinsByGroup collections, and the local typeIds list carries categorized type ids from the second
 * step to the third.
 */
package com.bridania.master.map.pro.fest;

import android.content.Context;
import android.graphics.Color;
import android.util.Log;

import com.bridania.master.database.Database;
import com.bridania.master.database.DatabaseProvider;
import com.bridania.master.device.PreferenceProvider;
import com.bridania.master.map.MapConfiguration;
import com.bridania.master.map.pro.clustering.MapItem;
import com.bridania.master.map.pro.clustering.MapPinManager;
import com.bridania.master.map.pro.clustering.PinGroup;
import com.bridania.master.map.pro.clustering.PinInfo;
import com.bridania.master.model.DatabaseQueries;
import com.bridania.master.model.MapPinTypeModel;
import com.bridania.master.model.POI;
import com.bridania.master.model.Stage;
import com.bridania.master.model.StageAddress;
import com.bridania.master.modelcore.Model;
import com.bridania.master.modelcore.ModelCore;
import com.bridania.master.saves.ScheduledEvent;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.model.LatLng;

import java.util.ArrayList;
import java.util.List;

public class FestPinLoader extends MapPinManager {
	private static final String TAG = FestPinLoader.class.getSimpleName();
	
	/**
	 * The fifth superclass argument is always false and the list always starts empty.
	 */
	public FestPinLoader(Context context, MapConfiguration mapConfiguration, GoogleMap googleMap, boolean isSavedEnabled, long modelId) {
		super(context, mapConfiguration, googleMap, isSavedEnabled, false, new ArrayList<>(), modelId);
	}
	
	@Override
	public void loadMarkers() {
		reset();
        ModelCore modelCore = ModelCore.getInstance();

        Database database = DatabaseProvider.getActiveDatabase();
        List<Long> stageIds;
        // Holds the type ids reached through categories, read later to decide which types are
        // uncategorized; it shadows the manager's field of the same name.
        List<Long> typeIds = new ArrayList<>();
        // Reassigned to a new list for each group, so earlier groups keep their own pin lists.
        ArrayList<MapItem> pnServices = new ArrayList<>();

        //creating the stage pin type one by one
        stageIds = DatabaseQueries.getStageIds(DatabaseProvider.getActiveDatabase());
        // Also reused below, reassigned first to each category group and then to the Uncategorized
        // group.
        PinGroup pnGrp = new PinGroup(savedPinsKey, getPinColorForCategory(-2L));
        for(Long id : stageIds) {
			Stage stage;
            try {
                stage = (Stage) modelCore.getModel(Model.ModelType.STAGE, id);

            } catch(Exception ex) {
                ex.printStackTrace();
                continue;
            }
            StageAddress stageAdd = DatabaseQueries.getAddressForStage(DatabaseProvider.getActiveDatabase(), stage.getId());

            MapItem pnService = new MapItem();
            pnService.model = stage;
            pnService.snippet = stage.getTitle();
            pnService.type = pnGrp.header.color;

            // When isShowStageScheduled() is on, a stage with no scheduled event is drawn light grey; the
            // scan stops at the first scheduled one.
            if (mapConfiguration.isShowStageScheduled()) {
                List<Long> eventsIdList = DatabaseQueries.getEventIdsByStage(database, stage.getId());
                boolean hasScheduledEvent = false;

                // A ScheduledEvent is built from each event id only to ask isScheduled.
                for (int i = 0; i < eventsIdList.size(); ++i) {
                    long id1 = eventsIdList.get(i);
                    ScheduledEvent event = new ScheduledEvent(id1);
                    if (event.isScheduled()) {
                        hasScheduledEvent = true;
                        Log.d("MapColoring", "Stage has scheduled events, StageId: " + id);
                        break;
                    }
                }

                if (!hasScheduledEvent)
                    pnService.type = Color.LTGRAY;
            }

            // Stage coordinates are used only when both are non-zero; otherwise the stage address
            // supplies them. A stage with neither is left off the map, even though its color was
            // already set above.
            if(stage.getLatitude() != 0 && stage.getLongitude() != 0) {
                pnService.position = new LatLng(stage.getLatitude(), stage.getLongitude());
                pnServices.add(pnService);

            } else if(stageAdd != null) {
                Log.d(TAG, "StageAddress Using lat/long values from the Address table");
                pnService.position = new LatLng(stageAdd.latitude, stageAdd.longitude);
                pnServices.add(pnService);
            }
        }

        // Unlike the category loader, the stage group is added even when there are no stages, with
        // an empty list.
        groups.add(pnGrp);
        groupNames.add(savedPinsKey);
        this.pinsByGroup.put(savedPinsKey, pnServices);

        //getting all categories one by one
        Iterable<Long> allMapPinCatygoryIds = DatabaseQueries.getAllMapPinCategoryIds(database);
        for(Long catId : allMapPinCatygoryIds) {
            // Checks the category id against the inherited typeIds field, not against the local
            // list filled below.
            if(!this.typeIds.contains(catId)) {
                String catName = DatabaseQueries.getMapPinCategoryName(database, catId.intValue());
                List<String> mapPinTypes = DatabaseQueries.getMapPinTypeNamesByCategory(database, catId);
                // Filled for every processed category whatever its branch, so the uncategorized
                // pass skips all of these types.
                typeIds.addAll(DatabaseQueries.getMapPinTypeIdsByCategory(database, catId)); //this is the list of type ids under all categories

                pnGrp = new PinGroup(catName, getPinColorForCategory(catId));
                // The category group is added before its entries are filled, and it is added even
                // if it ends up with no entries.
                groups.add(pnGrp);

                // With two or more types, each type name gets its own pin list and an entry in the
                // category group. With zero or one type, there is a single list keyed by the
                // category name and no entries.
                if(mapPinTypes.size() != 1 && mapPinTypes.size() != 0) {
                    //this category contains multiple types
                    for(String type: mapPinTypes) {
                        //getting the pins under the same category, one type per round
                        pnServices = new ArrayList<>();
                        List<Long> poiIds = DatabaseQueries.getMapPinIdsByTypeName(database, type);
                        PinInfo pnService2 = new PinInfo(type, getPinColorForType(DatabaseQueries.getMapPinTypeIdByName(database, type)));

                        for(long poiId : poiIds) {
                            //creating the map pin
                            POI poi;
                            try {
                                poi = (POI) modelCore.getModel(Model.ModelType.POI, poiId);

                            } catch(Exception ex) {
                                ex.printStackTrace();
                                continue;
                            }

                            MapItem pnService = new MapItem();
                            pnService.model = poi;
                            pnService.snippet = poi.getTitle();
                            pnService.position = new LatLng(poi.getLatitude(), poi.getLongitude());
                            // Pins take their category's color, even though each type entry
                            // carries its own type color.
                            pnService.type = getPinColorForCategory(catId);

                            if(poi.getLatitude() != 0 && poi.getLongitude() != 0) {
                                pnServices.add(pnService);
                            }
                        }

                        pnGrp.addEntry(pnService2);

                        // This is the only place groupNames is checked for duplicates, so a type
                        // name already seen in an earlier category is not added again.
                        if (!groupNames.contains(type)) { //this is to prevent from duplicating
                            groupNames.add(type);
                        }

                        this.pinsByGroup.put(type, pnServices);
                    }
                }
                else { //this category only contain one type or none
                    pnServices = new ArrayList<>();
                    // With zero or one type, POI ids are fetched by category id rather than by
                    // type name.
                    List<Long> poiIds = DatabaseQueries.getMapPinIdsByCategory(database, catId.intValue());

                    for(long poiId : poiIds) {
                        //creating the map pin
                        POI poi;
                        try {
                            poi = (POI) modelCore.getModel(Model.ModelType.POI, poiId);

                        } catch(Exception ex) {
                            ex.printStackTrace();
                            continue;
                        }

                        MapItem pnService = new MapItem();
                        pnService.model = poi;
                        pnService.snippet = poi.getTitle();
                        pnService.position = new LatLng(poi.getLatitude(), poi.getLongitude());
                        // Pins in a single-type category take the category group's color.
                        pnService.type = pnGrp.header.color;

                        if(poi.getLatitude() != 0 && poi.getLongitude() != 0) {
                            pnServices.add(pnService);
                        }
                    }

                    // Added without a duplicate check, unlike the type names above.
                    groupNames.add(catName);
                    this.pinsByGroup.put(catName, pnServices);
                }
            }
        }

        // The preference is read on each load, so changing the setting takes effect on the next
        // loadMarkers call.
        if(PreferenceProvider.getMapPrefs().isShowUncategorizedTypes()) {
            pnGrp = new PinGroup("Uncategorized", getPinColorForCategory(0));

            // types that belong to no category are grouped under "Uncategorized"
            List<Long> mapPinTypeIds = DatabaseQueries.getAllMapPinTypeIds(database);
            for(Long typeId : mapPinTypeIds) {
                String typeName;
                MapPinTypeModel type;

                try {
                    type = (MapPinTypeModel)modelCore.getModel(Model.ModelType.MAP_PIN_TYPE, typeId);

                } catch(Exception ex) {
                    ex.printStackTrace();
                    continue;
                }

                typeName = type.getDisplayName();

                // A type counts as uncategorized when its id was not collected from any category
                // above. Each such type becomes an entry and a pin list under its display name.
                if(!typeIds.contains(type.getId())) {
                    pnServices = new ArrayList<>();
                    List<Long> poiIds = DatabaseQueries.getMapPinIdsByTypeName(database, typeName);
                    PinInfo pnService2 = new PinInfo(typeName, getPinColorForType(DatabaseQueries.getMapPinTypeIdByName(database, typeName)));
                    //this is the listed but uncategorised map related data
                    for(long poiId : poiIds) {
                        //creating the map pin
                        POI poi;
                        try {
                            poi = (POI) modelCore.getModel(Model.ModelType.POI, poiId);

                        } catch(Exception ex) {
                            ex.printStackTrace();
                            continue;
                        }

                        MapItem pnService = new MapItem();
                        pnService.model = poi;
                        pnService.snippet = poi.getTitle();
                        pnService.position = new LatLng(poi.getLatitude(), poi.getLongitude());
                        // Unlike categorized pins, these take the type's own color.
                        pnService.type = pnService2.color;

                        if(poi.getLatitude() != 0 && poi.getLongitude() != 0) {
                            pnServices.add(pnService);
                        }
                    }

                    pnGrp.addEntry(pnService2);
                    groupNames.add(typeName);
                    this.pinsByGroup.put(typeName, pnServices);
                }
            }

            // Uncategorized is added only when at least one type qualified, unlike the category
            // groups, which are added even when empty.
            if(pnGrp.hasEntries()) {
                groups.add(pnGrp);
            }
        }
	}
}
