package com.bridania.master.map.pro.clustering;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.ColorFilter;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffColorFilter;
import android.util.Log;
import android.util.SparseArray;

import com.bridania.master.R;
import com.bridania.master.ResourceIds2;
import com.bridania.master.database.DatabaseProvider;
import com.bridania.master.device.PreferenceProvider;
import com.bridania.master.colors.MapColors;
import com.bridania.master.map.MapConfiguration;
import com.bridania.master.model.DatabaseQueries;
import com.bridania.master.model.MapPinCategory;
import com.bridania.master.model.MapPinTypeModel;
import com.bridania.master.model.POI;
import com.bridania.master.model.ParkingItem;
import com.bridania.master.model.Stage;
import com.bridania.master.modelcore.Model;
import com.bridania.master.modelcore.ModelCore;
import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.model.BitmapDescriptor;
import com.google.android.gms.maps.model.BitmapDescriptorFactory;
import com.google.android.gms.maps.model.CameraPosition;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.Marker;
import com.google.android.gms.maps.model.MarkerOptions;
import com.google.android.gms.maps.model.VisibleRegion;

import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;

/**
 * Base for the marker managers of one GoogleMap: it tracks group pins, saved pins and cluster
 * pins, and subclasses fill the groups through loadMarkers(). Its collections stay null until
 * reset() runs.
 */
public abstract class MapPinManager {

	static final String TAG = MapPinManager.class.getSimpleName();

	protected Context context;
	protected MapConfiguration mapConfiguration;
	protected GoogleMap map;
	private List<ClusterPinModel> clusters;
	protected List<PinGroup> groups;										// The list of groups
	protected ArrayList<String> groupNames;
	protected HashMap<String, List<MapItem>> pinsByGroup;		// A map of groupname to pins
	protected ArrayList<MapItem> savedPins;

	protected ArrayList<MapItem> groupedPins = new ArrayList<>();
	protected long currentId;
	protected boolean pendingReset;

	/**
	 * Keys are pin colors (MapItem.type) for plain pins and the hashCode of "Grouped_<count>" for
	 * cluster icons. Both kinds of key share this one array.
	 */
	protected SparseArray<BitmapDescriptor> pinIconCache;				// Each marker icon staged here for reuse by type.

	protected VisibleRegion visibleRegion;
	protected CameraPosition cameraPosition;

	private boolean savedEnabled;
	private boolean clearOnAdd;

	/**
	 * These keys are read once, when the class loads, so PreferenceProvider must be ready before
	 * this class is first used.
	 */
	protected static final String savedPinsKey = PreferenceProvider.getMapPrefs().getVenueName();
	public static final String allPinsKey = PreferenceProvider.getMapPrefs().getSavedName();
	protected List<Long> typeIds;

	/**
	 * No collections are created here. reset() must run before refreshMarkers() or addCustomPin().
	 * groupedPins stays empty until clustering runs once.
	 */
	public MapPinManager(Context context, MapConfiguration mapConfiguration, GoogleMap map, boolean savedEnabled, boolean clearOnAdd, List<Long> typeIds, long currentId) {
		this.context = context;
		this.mapConfiguration = mapConfiguration;
		this.map = map;

		this.savedEnabled = savedEnabled;
		this.clearOnAdd = clearOnAdd;
		this.typeIds = typeIds;
		this.pendingReset = false;

		this.currentId = currentId;

	}

	/*
	 * Public API
	 */

	/**
	 * Update the visible region and camera position
	 */
	public void updateCamera(CameraPosition cameraPos, VisibleRegion region) {
		this.cameraPosition = cameraPos;
		this.visibleRegion = region;
	}

	/**
	 * @return - true if saved pins feature is enabled in this map
	 */
	public boolean isSavedEnabled() {
		return savedEnabled;
	}

	/**
	 * @return - The groups in use by this Manager.
	 * Changing the returned list is prohibited.
	 */
	public List<PinGroup> getGroups() {
		return groups;
	}

	public void reload() {
		loadMarkers();
	}

	/**
	 * Runs a reset deferred by markPendingReset(). reset() clears the flag, so a second call does
	 * nothing.
	 */
	public void resetIfPending() {

		if (pendingReset) {
			reset();
		}
	}

	public void markPendingReset() {
		pendingReset = true;
	}

	/**
	 * Replaces the icon cache, groups and saved pins with empty ones. Markers already on the map
	 * are not removed here.
	 */
	protected void reset() {

		pendingReset = false;
		pinIconCache = new SparseArray<BitmapDescriptor>();
		groups = new ArrayList<PinGroup>();
		groupNames = new ArrayList<String>();
		pinsByGroup = new HashMap<String, List<MapItem>>();
		savedPins = new ArrayList<MapItem>();

	}

	/**
	 * Each call appends the saved group to groups and groupNames again. Only reset() clears them.
	 */
	public void refreshMarkers() {

		addMarkers();
		addSavedMarkers();
	}

	/**
	 * Adds saved markers to the map
	 */
	protected void addSavedMarkers() {
		// Add saved pins
		if(isSavedEnabled()) {

			groups.add(new PinGroup(MapPinManager.allPinsKey, getPinColorForCategory(-1)));
			groupNames.add(context.getResources().getString(ResourceIds2.MP_PIN_SAVED_NAME));

			// Replaces savedPins with a new list, so markers of the earlier list are no longer
			// tracked.
			loadSavedPins();

			for(MapItem mapItem : savedPins) {

				// A null or empty snippet becomes a single space.
				MarkerOptions options = new MarkerOptions()
				.snippet(mapItem.name)
				.position(mapItem.position)
				.title((mapItem.snippet != null && !"".equalsIgnoreCase(mapItem.snippet)) ? mapItem.snippet : " ")

				.draggable(false);

				BitmapDescriptor pinIcon = null;

				// Icons are cached per pin color, so each color is composed once until reset().
				if(pinIconCache.indexOfKey(mapItem.type) >= 0) {

					pinIcon = pinIconCache.get(mapItem.type);

				} else {
					Bitmap bitmap = BitmapFactory.decodeResource(context.getResources(), R.drawable.map_pin_blank);
					Bitmap pinBitmap = composePinBitmap(bitmap, mapItem.type, null, -1, null, -1);

					pinIcon = BitmapDescriptorFactory.fromBitmap(pinBitmap);

					pinIconCache.put(mapItem.type, pinIcon);

					// Release since the Marker holds it's own icon at this point.
					bitmap.recycle();
					pinBitmap.recycle();
				}

				options.icon(pinIcon);

				// On OutOfMemoryError the pin keeps a null marker, so readers of mapItem.marker
				// must allow null.
				try {
					mapItem.marker = map.addMarker(options);
				} catch(OutOfMemoryError e) {
					Log.e(TAG, "ProFestMapPinManager addMarker memory issue", e);
					com.crashlytics.android.Crashlytics.log("ProFestMapPinManager addMarker memory issue");
				}

			}
		}
	}

	/**
	 * Adds markers for the map.
	 */
	protected void addMarkers() {

		// Draws every group whatever its toggle state. applyVisibility() hides groups afterwards.
		ArrayList<MapItem> mapItems = collectVisibleMarkers(false);

		for(MapItem mapItem : mapItems) {

			MarkerOptions options = new MarkerOptions()
			.snippet(mapItem.name)
			.position(mapItem.position)
			.title((mapItem.snippet != null && !"".equalsIgnoreCase(mapItem.snippet)) ? mapItem.snippet : " ")

			.draggable(false);

			BitmapDescriptor pinIcon = null;

			if(pinIconCache.indexOfKey(mapItem.type) >= 0) {
				pinIcon = pinIconCache.get(mapItem.type);
			} else {
				Bitmap bitmap = BitmapFactory.decodeResource(context.getResources(), R.drawable.map_pin_blank);

				Bitmap pinBitmap = composePinBitmap(bitmap, mapItem.type, null, -1, null, -1);

				pinIcon = BitmapDescriptorFactory.fromBitmap(pinBitmap);

				pinIconCache.put(mapItem.type, pinIcon);

				// Release since the Marker holds it's own icon at this point.
				bitmap.recycle();
				pinBitmap.recycle();
			}

			options.icon(pinIcon);

			try {
				mapItem.marker = map.addMarker(options);
			} catch(OutOfMemoryError e) {
				Log.e(TAG, "ProFestMapPinManager addMarker memory issue", e);
				com.crashlytics.android.Crashlytics.log("ProFestMapPinManager addMarker memory issue");
			}
		}
	}

	/**
	 * Regroup clusters and apply pin group visibility
	 */
	public void applyVisibility() {
		// Clusters are rebuilt first, so the group toggles below also cover pins folded into
		// clusters.
		regroupClusters();

		if(groupNames != null) {
			for(String key : groupNames) {

				updateGroupVisibility(key);

			}
		}

	}

	/**
	 * Rebuilds cluster markers from the pins of toggled-on groups. The previous cluster markers
	 * are removed first.
	 */
	private void regroupClusters() {

		// Clustering only runs when the map configuration enables it
		if (mapConfiguration.isPinGroupingEnabled()) {
			ArrayList<MapItem> mapItems = collectVisibleMarkers(true);

			// Reset all of the pins to unselected state.
			for (MapItem mapItem : mapItems) {
				// updateGroupVisibility() hides any pin still marked selected after this pass.
				mapItem.selected = false;
			}

			//remove the marker of each previous cluster so we can regroup them all
			if (groupedPins != null && groupedPins.size() > 0) {
				for (MapItem mapItem : groupedPins) {
					mapItem.marker.remove();
				}
			}

			clusters = new ArrayList<>();
			groupedPins = new ArrayList<>();

			int maxMapZoom = (int)map.getMaxZoomLevel();
			int currentMapZoom = (int)map.getCameraPosition().zoom;

			// No clustering at the max zoom or one level below. The decrement only runs when the
			// first test passes. Example: max 21 and current 20 skips clustering; current 19
			// clusters.
			if (maxMapZoom != currentMapZoom && --maxMapZoom != currentMapZoom) {

				ClusterNode quadTree = null;

				//puts mapItems into clusters (quadtree) for pins "near" each other
				for (MapItem item : mapItems) {
					// Left out: pins with no model (saved or custom pins), Stage pins, the current
					// item, and pins for which isHiddenPin() returns true.
					if (item.model != null
							&& !(item.model instanceof Stage)
							&& item.model.getId() != currentId
							&& !isHiddenPin(item)) {

						// The first eligible pin seeds the tree at the current zoom resolution. If
						// no pin is eligible, no clusters are made.
						if (quadTree == null) {
							quadTree = new ClusterNode(item, getZoomResolution(map));
						} else {
							quadTree.insert(item);

						}
					} else {
						item.selected = false;
					}
				}

				if (quadTree != null) {
					ClusterNode.collectClusters(clusters, mapItems, quadTree);
				}

				//create a marker for each cluster
				for (ClusterPinModel cluster : clusters) {

					ClusterNode node = cluster.getNode();

					MapItem clusterPin = new MapItem();
					clusterPin.name = null;
					clusterPin.model = cluster;
					clusterPin.snippet = String.valueOf(node.pins.size()) + " " + this.context.getString(ResourceIds2.map_group_pins);
					clusterPin.position = node.pin.position;
					// This type is only used as the tint color passed to composePinBitmap.
					clusterPin.type = PreferenceProvider.getSessionPrefs().getMainFestColor();

					MarkerOptions options = new MarkerOptions().snippet(clusterPin.name).position(clusterPin.position).title(clusterPin.snippet);

					//for each size, create a cache icon
					//aka if cluster.size() == 5, create an icon for all clusters of size 5
					BitmapDescriptor clusterIcon;
					String key = new String("Grouped_" + node.pins.size());

					if (pinIconCache.indexOfKey(key.hashCode()) >= 0) {
						clusterIcon = pinIconCache.get(key.hashCode());
					} else {
						Bitmap mapPin = BitmapFactory.decodeResource(this.context.getResources(), R.drawable.parking_map_pin);
						Bitmap pinBitmap = composePinBitmap(mapPin, clusterPin.type, null, -1, String.valueOf(node.pins.size()), -1);

						clusterIcon = BitmapDescriptorFactory.fromBitmap(pinBitmap);

						pinIconCache.put(key.hashCode(), clusterIcon);

						mapPin.recycle();
					}

					options.icon(clusterIcon);

					try {
						clusterPin.marker = map.addMarker(options);
						groupedPins.add(clusterPin);
					} catch(OutOfMemoryError e) {
						Log.e(TAG, "ProFestMapPinManager addMarker memory issue", e);
						com.crashlytics.android.Crashlytics.log("ProFestMapPinManager addMarker memory issue");
					}
				}
			}
		}
	}

	/**
	 * For a POI, returns its pin type's isAlwaysVisible flag. A non-POI or a failed lookup returns
	 * false, so that pin can be clustered.
	 */
	private boolean isHiddenPin(MapItem item) {

		if (item.model instanceof POI) {
			Long typeId = ((POI) item.model).getTypeId();
			try {
				MapPinTypeModel type = (MapPinTypeModel)ModelCore.getInstance().getModel(Model.ModelType.MAP_PIN_TYPE, typeId);
				return type.isAlwaysVisible();
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		return false;
	}


	/**
	 * Updates the visibility of a single group's markers from the value
	 * returned by #isGroupVisible
	 * @param groupName - The group's name
	 */
	public void updateGroupVisibility(String groupName) {

		boolean isVisible = isGroupVisible(groupName);

		// Saved pins whose marker failed to be added are skipped.
		if(allPinsKey.equalsIgnoreCase(groupName)) {

			for(MapItem mapItem : savedPins) {

				Marker marker = mapItem.marker;

				if(marker == null)
					continue;
				if(marker.isVisible() != isVisible) {
					marker.setVisible(isVisible);
				}

			}

		} else {

			// groupName must be a key of pinsByGroup.
			List<MapItem> items = pinsByGroup.get(groupName);
			for (MapItem mapItem : items) {

				Marker marker = mapItem.marker;

				// Selected pins stay hidden; the current item's pin is always shown
				if (marker != null && marker.isVisible() != (mapItem.selected ? false : isVisible) && mapItem.model.getId() != currentId) {
					marker.setVisible((mapItem.selected ? false : isVisible));
				} else if (marker != null && mapItem.model.getId() == currentId && (!marker.isVisible())) {
					marker.setVisible(true);
				}
			}

		}

	}

	/**
	 * With onlyVisible, only toggled-on groups count; the test reduces to !isGroupVisible(key).
	 * Returns a new list, empty when groupNames is null. A group missing from pinsByGroup throws
	 * inside the try and is skipped.
	 */
	protected ArrayList<MapItem> collectVisibleMarkers(boolean onlyVisible) {
		ArrayList<MapItem> visibleMarkers = new ArrayList<MapItem>();

		if(groupNames != null) {

			for(String key : groupNames) {

				if (onlyVisible && !(onlyVisible && isGroupVisible(key))) {
					continue;
				}

				if(allPinsKey.equals(key)) {
					visibleMarkers.addAll(savedPins);
				} else {

					// Other groups contribute the markers stored for that group.
					if(pinsByGroup != null) {

						try {
							visibleMarkers.addAll(pinsByGroup.get(key));
						} catch (Exception e) {
							e.printStackTrace();
						}
					}
				}

			}

		}

		return visibleMarkers;
	}

	/**
	 * With clearOnAdd, earlier saved pins are deleted first, so at most one custom pin remains.
	 * The pin uses the saved color (category -1).
	 */
	public void addCustomPin(String text, LatLng latLng, GoogleMap map) {

		if(clearOnAdd)
			clearSavedPins();

		// This makes enough of a MapItem to be drawn for the user.
		// We don't really care about the Model at this level so many
		// of the MapItem fields will be left blank.
		MapItem item = new MapItem();
		item.type = getPinColorForCategory(-1);
		item.position = latLng;
		item.model = null;
		item.snippet = text;

		BitmapDescriptor pinIcon = null;

		if(pinIconCache.indexOfKey(item.type) >= 0) {
			pinIcon = pinIconCache.get(item.type);
		} else {
			Bitmap bitmap = BitmapFactory.decodeResource(context.getResources(), R.drawable.map_pin_blank);
			Bitmap pinBitmap = composePinBitmap(bitmap, item.type, null, -1, null, -1);
			pinIcon = BitmapDescriptorFactory.fromBitmap(pinBitmap);
			pinIconCache.put(item.type, pinIcon);
			bitmap.recycle();
			pinBitmap.recycle();
		}

		Marker marker = map.addMarker(
				new MarkerOptions()
				.snippet(item.name)
				.position(item.position)
				.title(item.snippet)
				.icon(pinIcon)

			);

		item.marker = marker;

		// Add the item to the internal structure with other saved Markers.
		savedPins.add(item);
		// Rewrites every saved pin at indices 0..n-1.
		saveSavedPins();
	}

	/**
	 * Reads indices 0, 1, 2, … and stops at the first missing one. Example: entries at 0, 1 and 3
	 * load only 0 and 1.
	 */
	private void loadSavedPins() {
		// Add the (saved markers) items
		savedPins = new ArrayList<MapItem>();

		boolean done = false;
		int i = 0;
		while(!done) {
			MapItem mapItem = PreferenceProvider.getMapPrefs().loadSavedPin(mapConfiguration.getSaveKey(), i, getPinColorForCategory(-1));
			if(mapItem != null) {
				savedPins.add(mapItem);
				i++;
			} else {
				done = true;
			}
		}

	}

	/**
	 * The index stored is the pin's position in savedPins. Entries past the end of the list are
	 * left as they are.
	 */
	private void saveSavedPins() {

		int i = 0;
		for(MapItem mapItem : savedPins) {
			PreferenceProvider.getMapPrefs().saveSavedPin(mapConfiguration.getSaveKey(), i, mapItem);
			i++;
		}
	}
	/**
	 * Each pin is deleted at the index indexOf() gives, which is the first equal entry.
	 */
	public void clearSavedPins() {
		for(MapItem pin : savedPins){
			PreferenceProvider.getMapPrefs().clearSavedPin(mapConfiguration.getSaveKey(), savedPins.indexOf(pin));
			pin.marker.remove();
		}
		
		savedPins = new ArrayList<MapItem>();
	}
	/**
	 * pin must be in savedPins, because an index of -1 makes get() throw.
	 */
	public void updateSavedPin(Marker marker, MapItem pin){

		int index = savedPins.indexOf(pin);
		MapItem savedPin = savedPins.get(index);
		savedPin.snippet = pin.snippet;
			PreferenceProvider.getMapPrefs().saveSavedPin(mapConfiguration.getSaveKey(), index, pin);
			
		marker.hideInfoWindow();
		marker.setTitle(pin.snippet);
		marker.showInfoWindow();

	}
	public void removeSavedPin(Marker marker, MapItem pin){
		marker.setVisible(false);
		marker.remove();
		int index = savedPins.indexOf(pin);
		if(index != -1){

			PreferenceProvider.getMapPrefs().clearSavedPin(mapConfiguration.getSaveKey(), savedPins.size() - 1);
			savedPins.remove(pin);
			saveSavedPins();
		}
		updateGroupVisibility(allPinsKey);
	}
	
	/*
	 * Select and display POI:
	 */
	public void selectPoi(POI poi, GoogleMap map) {
		// Default zoom is 15; the same applies to stages and parking.
		selectPoi(poi, map, 15f);
	}

	public void selectPoi(POI poi, GoogleMap map, float zoom) {
		
		Marker marker = findMarkerForModel(poi);

		if(marker != null) {
			Log.d(TAG, "SELECT POI");
			map.animateCamera(
					CameraUpdateFactory.newLatLngZoom(marker.getPosition(), zoom),
					new PoiSelectCallback(this, marker)
			);
			showInfoIfAtCenter(marker, map);

		}
		else {
			Log.e(TAG, "Marker is null...");
		}
	}

	public void selectStage(Stage stage, GoogleMap map) {
		selectStage(stage, map, 15f);
	}

	public void selectStage(Stage stage, GoogleMap map, float zoom) {

		Marker marker = findMarkerForModel(stage);

		if(marker != null) {
			map.animateCamera(
					CameraUpdateFactory.newLatLngZoom(marker.getPosition(), zoom),
					new StageSelectCallback(this, marker)
			);
			showInfoIfAtCenter(marker, map);

		}
		else {
			Log.e(TAG, "Marker is null...");
		}

	}

	public void selectParking(ParkingItem parking, GoogleMap map) {
		selectParking(parking, map, 15f);
	}

	public void selectParking(ParkingItem parking, GoogleMap map, float zoom) {

		Marker marker = findMarkerForModel(parking);

		if(marker != null) {
			map.animateCamera(
				CameraUpdateFactory.newLatLngZoom(marker.getPosition(), zoom),
				new ParkingSelectCallback(this, marker)
			);
			showInfoIfAtCenter(marker, map);

		}
		else {
			Log.e(TAG, "Marker is null...");
		}

	}

	private void showInfoIfAtCenter(Marker marker, GoogleMap map) {
		// Handled at once when the camera already centers the marker, as well as in the animation
		// callback.
		if (isSameLocation(marker.getPosition(), map.getCameraPosition().target)) {
			marker.showInfoWindow();
		}
	}

	/**
	 * Compares coordinates rounded to 3 decimal places. Example: 12.34564 and 12.3459 both become
	 * 12.346 and count as the same spot.
	 */
	private boolean isSameLocation(LatLng markerPosition, LatLng mapCenter){

		double markerLat = roundCoordinate(markerPosition.latitude);
		double markerLng = roundCoordinate(markerPosition.longitude);
		double mapCenterLat = roundCoordinate(mapCenter.latitude);
		double mapCenterLng = roundCoordinate(mapCenter.longitude);

		return markerLat == mapCenterLat && markerLng == mapCenterLng;

	}

	private double roundCoordinate(double coord) {

		DecimalFormat formatter = new DecimalFormat("#.###", DecimalFormatSymbols.getInstance(Locale.US));

		return Double.valueOf(formatter.format(coord));
	}

	/**
	 * The marker is looked up over group pins, clusters and saved pins.
	 */
	public Model getModel(Marker marker) {

		if(findMarker(marker) == null) {

			Log.d(TAG, "getPin() for " + marker.getTitle() +" returns null");

		}
		return findMarker(marker).model;
	}
	
	/*
	 * Utility methods
	 * 
	 */

	/***
	 * Checks if a particular group <code>categoryName</code> is visible
	 * on the map currently (in the 'toggled' sense.
	 * 
	 * @param categoryName - The name of the group/category
	 * @return - True if the group has been toggled on, false otherwise
	 */
	public boolean isGroupVisible(String categoryName) {
		// The key is the configuration id followed by the group name, so each map keeps its own
		// toggles. Example: id 7 and "Food" give "7Food".
		boolean isVisible = PreferenceProvider.getMapPrefs().isHashFlagSet(mapConfiguration.getId() + categoryName);
		return isVisible;

	}

	/***
	 * Notifies the manager that a particular group's visibility
	 * has been changed. Generally paired with updateGroupVisibility();
	 *
	 * @param groupName - The group's name (category name, etc)
	 * @param visible - Whether or not the group is visible
	 */
	public void setGroupVisible(String groupName, boolean visible) {
		PreferenceProvider.getMapPrefs().setHashFlag(mapConfiguration.getId() + groupName, visible);

	}

	/**
	 * Looks up the MapItem for a particular marker.
	 * Group, cluster and saved markers are considered.
	 *
	 * @param marker - The marker to look for
	 * @return - The corresponding map item, or null
	 */
	public MapItem findMarker(Marker marker) {

		// Matching is on two marker properties rather than identity, and the first item that
		// agrees wins. Group pins are searched first, then clusters, then saved pins.
		ArrayList<MapItem> visibleMarkers = collectVisibleMarkers(false);

		for(MapItem item : visibleMarkers) {
			Marker itemMarker = item.marker;
			if(marker.getTitle().equals(itemMarker.getTitle()) && marker.getPosition().equals(itemMarker.getPosition())) {
				return item;
			}
		}

		for (MapItem item : groupedPins) {
			Marker itemMarker = item.marker;
			if(marker.getTitle().equals(itemMarker.getTitle()) && marker.getPosition().equals(itemMarker.getPosition())) {
				return item;
			}
		}

		for(MapItem item : savedPins) {
			Marker itemMarker = item.marker;
			if(marker.getTitle().equals(itemMarker.getTitle()) && marker.getPosition().equals(itemMarker.getPosition())) {
				return item;
			}
		}

		return null;
	}

	/**
	 * Looks up a the Marker which corresponds to some model /of/ that marker.
	 *
	 * @param model - The Model to look for
	 * @return - The corresponding Marker, or null
	 */
	protected Marker findMarkerForModel(Model model) {

		// Matches on model type and id; the search order is the same as in findMarker().
		ArrayList<MapItem> visibleMarkers = collectVisibleMarkers(false);

		for(MapItem item : visibleMarkers) {
			Model itemModel = item.model;
			if(itemModel != null && itemModel.getModelType() == model.getModelType() && itemModel.getId() == model.getId()) {
				return item.marker;
			}
		}

		for (MapItem item : groupedPins) {
			Model itemModel = item.model;
			if(itemModel.getModelType() == model.getModelType() && itemModel.getId() == model.getId()) {
				return item.marker;
			}
		}

		for(MapItem item : savedPins) {
			Model itemModel = item.model;
			if(itemModel != null && itemModel.getModelType() == model.getModelType() && itemModel.getId() == model.getId()) {
				return item.marker;
			}
		}

		return null;
	}

	/**
	 * 0 gives white, -1 the saved color, -2 the venue color. Any other id uses the category's hex
	 * color, with "#" added when missing ("FF8800" becomes "#FF8800"). A failed lookup or parse
	 * falls back to white.
	 */
	protected int getPinColorForCategory(long categoryId) {

		int result = 0;

		if(categoryId == 0) {

			// See no category
			result = context.getResources().getColor(R.color.white);

		} else if(categoryId == -1) {

			// See saved
			result = context.getResources().getColor(R.color.map_color_saved);

		} else if(categoryId == -2) {

			// See venue
			result = MapColors.getVenueColor(mapConfiguration, context.getResources());

		} else {

			try {

				String hexColor = ((MapPinCategory)ModelCore.getInstance()
						.getModel(Model.ModelType.MAP_PIN_CATEGORY, categoryId))
						.getCategoryColor();

				hexColor = hexColor.startsWith("#") ? hexColor : "#" + hexColor;
				result = Color.parseColor(hexColor);

			} catch (Exception e) {

				Log.w(TAG, String.format("Could not find PinColor based on MapPinCategory: %d", categoryId));

				result = context.getResources().getColor(R.color.white);

			}

		}

		return result;

	}

	/**
	 * Uses the type's marker color. Failing that, it uses the color of the type's first category;
	 * with no categories, catId 0 gives white.
	 */
	protected int getPinColorForType(long typeId) {

		int result = 0;

		try {

			String hexColor = ((MapPinTypeModel) ModelCore.getInstance()
					.getModel(Model.ModelType.MAP_PIN_TYPE, typeId)).getMarkerImageColor();

			hexColor = hexColor.startsWith("#") ? hexColor : "#" + hexColor;
			result = Color.parseColor(hexColor);

		} catch (Exception e) {

			// Fall back to the color of the type's first MapPinCategory.
			Log.w(TAG, String.format("Could not find PinColor based on MapPinType: %d", typeId));
			List<Long> catIds = DatabaseQueries.getMapPinCategoryIdForType(DatabaseProvider.getActiveDatabase(), typeId);

			long catId = 0;
			if (catIds != null && catIds.size() > 0) {
				catId = catIds.get(0);
			}

			result = getPinColorForCategory(catId);

		}

		return result;

	}

	/**
	 * Composes a pin bitmap from a background pin, an optional icon
	 * and optional text.
	 *
	 * Either or both of iconBitmap and text may be null / 0 / and empty.
	 *
	 * @param pinBitmap - The background pin bitmap
	 * @param popupColor - The color for layering onto the popup bitmap. (pinBitmap)
	 *					   if set to -1, the bitmap is drawn without a color filter.
	 * @param iconBitmap - The icon that lives inside the popup
	 * @param iconColor - The color of the icon. (is it a different color than the background?)
	 * 					  if set to -1, the bitmap is drawn without a color filter.
	 * @param text - The text to draw.
	 * @param textColor - The text color, or -1 for white.
	 * @return - The resulting bitmap.
	 *
	 * Throws: java.lang.IllegalStateException - if both pinBitmap and iconBitmap are null.
	 */
	public Bitmap composePinBitmap(Bitmap pinBitmap, int popupColor, Bitmap iconBitmap, int iconColor, String text, int textColor) {

		// Output size comes from pinBitmap, otherwise from iconBitmap. Both are drawn unscaled at
		// 0,0.
		Bitmap resultBitmap;

		if(pinBitmap != null) {
			resultBitmap = Bitmap.createBitmap(pinBitmap.getWidth(), pinBitmap.getHeight(), Bitmap.Config.ARGB_8888);
		} else if(iconBitmap != null) {
			resultBitmap = Bitmap.createBitmap(iconBitmap.getWidth(), iconBitmap.getHeight(), Bitmap.Config.ARGB_8888);
		} else {
			throw new IllegalStateException("pinBitmap or iconBitmap must be non-null");
		}

		// Board Canvas & draw base background
		Canvas canvas = new Canvas(resultBitmap);
		Paint p = new Paint();
		p.setStyle(Paint.Style.FILL);

		// Recycled bitmaps are skipped without error.
		if(pinBitmap != null && !pinBitmap.isRecycled()) {
			// -1 is 0xFFFFFFFF (opaque white), and multiplying by white leaves the pixels as they
			// are, so passing white is the same as no filter.
			if(popupColor != -1) {
				ColorFilter filter = new PorterDuffColorFilter(popupColor, PorterDuff.Mode.MULTIPLY);
				p.setColorFilter(filter);
			} else {
				p.setColorFilter(null);
			}

			canvas.drawBitmap(pinBitmap, 0, 0, p);
		}

		// Draw Foreground (if it exists)
		if(iconBitmap != null && !iconBitmap.isRecycled()) {
			if(iconColor != -1) {

				ColorFilter filter = new PorterDuffColorFilter(iconColor, PorterDuff.Mode.MULTIPLY);
				p.setColorFilter(filter);

			} else {
				p.setColorFilter(null);
			}
			canvas.drawBitmap(iconBitmap, 0, 0, p);
		}

		if(text != null && !"".equalsIgnoreCase(text)) {
			// Paint and draw the text
			Paint textPaint = new Paint();
			textPaint.setAntiAlias(true);
			textPaint.setStyle(Paint.Style.FILL);
			textPaint.setTextAlign(Paint.Align.CENTER);
			// Text needs a non-null pinBitmap because its size comes from that width. Example:
			// width 60 gives size 30 for "12" and about 23.1 for "123".
			if(text.length() > 2) {
				textPaint.setTextSize(pinBitmap.getWidth() / 2.6f);
			} else {
				textPaint.setTextSize(pinBitmap.getWidth() / 2f);
			}
			textPaint.setStrokeWidth(3);
			if(textColor != -1) {
				textPaint.setColor(textColor);
			} else {
				textPaint.setColor(Color.WHITE);
			}

			// draw text to the Canvas center
			canvas.drawText(text,canvas.getWidth()/2, (int)(canvas.getHeight() / 2.45 - ((textPaint.descent() + textPaint.ascent()) / 2)) , textPaint);
		}

		return resultBitmap;
	}

	/**
	 * @param map - GoogleMap
	 * @return resolution for the camera's zoom level
	 */
	private double getZoomResolution(GoogleMap map) {
		// Zoom is truncated to an int; a zoom outside 0–21 gives a resolution of 0.
		int z = (int)map.getCameraPosition().zoom;
		double resolution = 0;
		switch (z) {
			case 0: resolution = 71.1244936832; break;
			case 1: resolution = 30.1244936832; break;
			case 2: resolution = 15.1244936832; break;
			case 3: resolution = 6.1244936832; break;
			case 4: resolution = 3.1244936832; break;
			case 5: resolution = 1.5622468416; break;
			case 6: resolution = 0.7811234208; break;
			case 7: resolution = 0.3905617104; break;
			case 8: resolution = 0.0976404276; break;
			case 9: resolution = 0.054244682; break;
			case 10: resolution = 0.024277424; break;
			case 11: resolution = 0.011779509; break;
			case 12: resolution = 0.0064135189; break;
			case 13: resolution = 0.0032026242; break;
			case 14: resolution = 0.0016118438; break;
			case 15: resolution = 0.0010195181; break;
			case 16: resolution = 0.00050975906; break;
			case 17: resolution = 0.00025487953; break;
			case 18: resolution = 0.00012743977; break;
			case 19: resolution = 0.000063719885; break;
			case 20: resolution = 0.0000318599425; break;
			case 21: resolution = 0.00001592997125; break;
		}
		return resolution;
	}

	/*
	 * Abstract API
	 */

	/**
	 * Generates an initial population of markers.
	 */
	public abstract void loadMarkers();

}
