/*
 * Builds the pin groups for a category map. loadMarkers first clears earlier state with reset,
 * then fills the inherited groups, groupNames and pinsByGroup collections that MapPinManager works
 * from. Stages of the configured event type go into one group keyed by savedPinsKey. Each map pin
 * type of the configured category gets its own group, keyed by the type's display name. Ids come
 * from DatabaseQueries on the active database and models from ModelCore; a model that fails to
 * load is printed and skipped.
 */
package com.bridania.master.map.pro.category;

import android.content.Context;
import android.util.Log;

import com.bridania.master.database.Database;
import com.bridania.master.database.DatabaseProvider;
import com.bridania.master.map.MapConfiguration;
import com.bridania.master.map.pro.clustering.MapItem;
import com.bridania.master.map.pro.clustering.MapPinManager;
import com.bridania.master.map.pro.clustering.PinGroup;
import com.bridania.master.model.DatabaseQueries;
import com.bridania.master.model.POI;
import com.bridania.master.model.Stage;
import com.bridania.master.model.StageAddress;
import com.bridania.master.modelcore.Model;
import com.bridania.master.modelcore.ModelCore;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.model.LatLng;

import java.util.ArrayList;
import java.util.List;

public class CategoryPinLoader extends MapPinManager {
	private static final String TAG13 = CategoryPinLoader.class.getSimpleName();

	/**
	 * The fifth superclass argument is always false and the list always starts empty, so only
	 * isSavedEnabled and modelId vary per caller.
	 */
	public CategoryPinLoader(Context context, MapConfiguration mapConfiguration, GoogleMap googleMap, boolean isSavedEnabled, long modelId) {
		super(context, mapConfiguration, googleMap, isSavedEnabled, false, new ArrayList<>(), modelId);
	}

    @Override
    public void loadMarkers() {
    	reset();
        ModelCore modelCore = ModelCore.getInstance();
        Database database = DatabaseProvider.getActiveDatabase();
		List<Long> mapPinTypeIds = DatabaseQueries.getMapPinTypeIdsByCategory(database, mapConfiguration.getMapPinCategoryId());
		List<Long> stageIds = DatabaseQueries.getStageIdsByEventType(database, mapConfiguration.getEventTypeId());

		// The stage group is created only when the event type has at least one stage; with none,
		// no savedPinsKey group or pin list is added at all.
		if(stageIds.size() > 0) {
			List<MapItem> stagePins = new ArrayList<>();
			PinGroup pnGrp = new PinGroup(savedPinsKey, getPinColorForCategory(-2L));

			for(Long stageId : stageIds) {
                Stage stage;
				try {
					stage = (Stage)modelCore.getModel(Model.ModelType.STAGE, stageId);

				} catch(Exception ex) {
					ex.printStackTrace();
					continue;
				}
                StageAddress address = DatabaseQueries.getAddressForStage(DatabaseProvider.getActiveDatabase(), stage.getId());

				MapItem pnService = new MapItem();
				pnService.model = stage;
				pnService.snippet = stage.getTitle();

				pnService.type = pnGrp.header.color;

				// Stage coordinates are used only when both are non-zero, so a stage at latitude
				// 0, longitude 5 falls back to its address. A stage with neither usable
				// coordinates nor an address gets no pin.
				if(stage.getLatitude() != 0 && stage.getLongitude() != 0) {
					pnService.position = new LatLng(stage.getLatitude(), stage.getLongitude());
					stagePins.add(pnService);
				} else if(address != null) {
                    Log.d(TAG13, "Using lat/long values from the Address table");
					pnService.position = new LatLng(address.latitude, address.longitude);
					stagePins.add(pnService);
				}
			}
			groups.add(pnGrp);
			groupNames.add(savedPinsKey);

			this.pinsByGroup.put(savedPinsKey, stagePins);
		}

		for(Long mapPinTypeId : mapPinTypeIds) {
			List<Long> mapPinIds = DatabaseQueries.getMapPinIdsByType(database, mapPinTypeId);
			String typeName = DatabaseQueries.getMapPinTypeDisplayName(database, mapPinTypeId);
			List<MapItem> pins = new ArrayList<>();
			PinGroup pnGroup = new PinGroup(typeName, getPinColorForType(mapPinTypeId));

			for(Long mapPinId: mapPinIds) {
				//this is in fact a poi
				POI poi;
				try {
					poi = (POI)modelCore.getModel(Model.ModelType.POI, mapPinId);

				} catch(Exception ex) {
					ex.printStackTrace();
					continue;
				}

				MapItem pnService = new MapItem();
				pnService.model = poi;
				pnService.snippet = poi.getTitle();
				pnService.position = new LatLng(poi.getLatitude(), poi.getLongitude());
				pnService.type = pnGroup.header.color;

				// POIs with either coordinate at zero get no pin, and unlike stages there is no
				// address fallback. List.contains relies on MapItem equality to keep one entry per
				// pin within this type's list.
				if(poi.getLatitude() != 0 && poi.getLongitude() != 0 && !pins.contains(pnService)) {
					pins.add(pnService);
				}
			}
			groups.add(pnGroup);
			groupNames.add(typeName);

			this.pinsByGroup.put(typeName, pins);
		}
    }
}
