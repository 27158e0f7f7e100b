/*
 * A stage model with name, order, coordinates, description and image URLs, plus static loaders
 * that collect stages through ModelCore. Coordinates may come from the stage row or from its entry
 * in the address table, and getLatLng and resolveCoordinates settle that choice in different ways.
 * Each loader takes ids from DatabaseQueries on the active database, fetches each model, logs and
 * skips any that throw, and sorts by order where a list is returned.
 */
package com.bridania.master.model;

import android.util.Log;

import com.bridania.master.database.DatabaseProvider;
import com.bridania.master.modelcore.AbstractModel;
import com.bridania.master.modelcore.Model;
import com.bridania.master.modelcore.Model.ModelType;
import com.bridania.master.modelcore.ModelCore;
import com.bridania.master.profile.TitleProvider;
import com.google.android.gms.maps.model.LatLng;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class Stage extends Model implements TitleProvider {
	private final static String tag = Stage.class.getSimpleName();
	public static final AbstractModel table = new StageTable();
	
	long stageId;
	String name;
	long order;
	double latitude;
	double longitude;
	String description;
    String bigImageUrl;
    String listViewImageUrl;

	public Stage() {
	}
	
	/**
	 * Sets only the id; every other field keeps its default.
	 */
	public Stage(long id) {
		this.stageId = id;
	}

	@Override
	public ModelType getModelType() {
		return ModelType.STAGE;
	}

	@Override
	public String getTitle() {
		return name;
	}

	public String getName() {
		return name;
	}
	
	@Override
	public long getId() {
		return stageId;
	}
	
	public long getOrder() {
		return order;
	}
	
	public double getLongitude() {
		return longitude;
	}
	
	public double getLatitude() {
		return latitude;
	}

	/**
	 * Queries the address table on every call, even when the stage has its own coordinates. The
	 * address wins only when both stage values are exactly 0: for a stage at (0,0) with an address
	 * at (40.1,-3.2) the result is (40.1,-3.2), but a stage at (0,5) keeps (0,5).
	 */
	public LatLng getLatLng() {
		LatLng latLng = new LatLng(getLatitude(), getLongitude());

		final StageAddress address = DatabaseQueries.getAddressForStage(DatabaseProvider.getActiveDatabase(), getId());
		
		if(address != null && getLatitude() == 0 && getLongitude() == 0) {
			Log.d(tag, "Using lat/long values from the Address table");
			latLng = new LatLng(address.latitude, address.longitude);
		}

		return latLng;		
	}

	/**
	 * Safely gets a standardized {@link LatLngPair}, if available, based on the inputted {@link StageAddress} and this {@link Stage}.
	 * Ensures values returned are not 0,0 if a valid value is available.
	 * 
	 * @param address {@link StageAddress}
	 * @return {@link LatLngPair}
	 */
	public LatLngPair resolveCoordinates(StageAddress address) {
		// Tries the address first, then the stage, and otherwise returns (0,0). With an address at
		// (0,12) and a stage at (45,7) the result is (45,7). If the stage is also (0,0), the
		// address values already copied stay in the pair, so (0,12) is returned.
		final LatLngPair latLngPair = new LatLngPair(0, 0);

		if(address != null){
			
			latLngPair.latitude = address.latitude;
			latLngPair.longitude = address.longitude;

			if(latLngPair.hasCoordinates()) {
				return latLngPair;
			}
		}

		if(0 != getLatitude() && 0 != getLongitude()) {
			latLngPair.latitude = getLatitude();
			latLngPair.longitude = getLongitude();
		}

		return latLngPair;
	}

    public String getBigImageUrl() {
    	
    	return bigImageUrl;
    }
        
    public String getListViewImageUrl() {

    	return listViewImageUrl;
    }
    
    public String getDescription() {

    	return description;
    }
	
	/**
	 * Returns all Stage models in the database.
	 * 
	 * @return Ordered list of Stages
	 */
	public static List<Stage> loadAllStages() {
		// Any exception from getModel, including a failed cast, is logged and that id is skipped,
		// so the list can be shorter than the id list.
		final ArrayList<Stage> stages = new ArrayList<Stage>();
		
		for (long stageId : DatabaseQueries.getStageIds(DatabaseProvider.getActiveDatabase())) {
			try {				
				stages.add((Stage)ModelCore.getInstance().getModel(ModelType.STAGE, stageId));
			} catch (Exception e) {
				Log.e(tag, "Null Stage model returned from id "+stageId, e);
			}
		}
		// Sorts ascending by getOrder.
		Collections.sort(stages, new StageOrderComparator());
		
		return stages;
	}

	/**
	 * Returns the Stage models for the supplied parent id, without duplicates.
	 * 
	 * @param partentId
	 *            Parent id of the Stage group
	 * @return Ordered list of Stages
	 */
	public static List<Stage> loadStagesForParent(Long partentId) {
		final List<Stage> stages = new ArrayList<Stage>();

		// contains relies on Model's equals to spot repeats, so an id returned twice is added only
		// once when its two models compare equal.
		for (long stageId : DatabaseQueries.getStageIdsByEventType(DatabaseProvider.getActiveDatabase(), partentId)) {
			try {				
				Stage stage = (Stage) ModelCore.getInstance().getModel(ModelType.STAGE, stageId);
				if (!stages.contains(stage)) {
					stages.add(stage);
				}
			} catch (Exception e) {
				Log.e(tag, "Null Stage model returned from id " + stageId, e);
			}
		}
		
		// Sorts ascending by getOrder, the same ordering StageOrderComparator uses.
		Collections.sort(stages, new StageSortComparator());

		return stages;
	}

	/**
	 * Keys are the ids from the query, not read back from each Stage. Ids whose load throws have
	 * no entry, and the map has no order.
	 */
	public static Map<Long, Stage> loadStageMap() {
		final Map<Long, Stage> stageMap = new HashMap<Long, Stage>();
		
		for (long stageId : DatabaseQueries.getStageIds(DatabaseProvider.getActiveDatabase())) {
			try {				
				Stage stage = (Stage) ModelCore.getInstance().getModel(ModelType.STAGE, stageId);
				
				stageMap.put(stageId, stage);
			} catch (Exception e) {
				Log.e(tag, "Null Stage returned from id "+stageId, e);
			}
		}
		
		return stageMap;
	}
}
