package com.bridania.master.map.pro.parking;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.util.Log;

import com.bridania.master.R;
import com.bridania.master.database.DatabaseProvider;
import com.bridania.master.map.MapConfiguration;
import com.bridania.master.map.pro.clustering.MapItem;
import com.bridania.master.map.pro.clustering.MapPinManager;
import com.bridania.master.map.pro.clustering.PinGroup;
import com.bridania.master.model.DatabaseQueries;
import com.bridania.master.model.ParkingItem;
import com.bridania.master.model.ParkingTypeItem;
import com.bridania.master.modelcore.Model;
import com.bridania.master.modelcore.ModelCore;
import com.crashlytics.android.Crashlytics;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.model.BitmapDescriptor;
import com.google.android.gms.maps.model.BitmapDescriptorFactory;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.MarkerOptions;

import java.util.ArrayList;
import java.util.List;

/**
 *
 * Pin Manager class for placing pins on the Pro Parking map.
 *
 */
public class ParkingPinManager extends MapPinManager {

    private static final String LOG_TAG = ParkingPinManager.class.getSimpleName();

    /**
     * Creates a Parking Pin Manager with provided config and params.
     *
     * @param context the context to use with this pin manager
     * @param config the MapConfiguration which determines which pins this manager places
     * @param map the GoogleMap which the pins should be loaded to
     * @param hasSavedItems whether saved pins should be loaded with this pin manager
     * @param preSelectedModelId the id of the preselected pin
     */
    public ParkingPinManager(Context context, MapConfiguration config, GoogleMap map, boolean hasSavedItems, long preSelectedModelId) {

        super(context, config, map, hasSavedItems, true, new ArrayList<Long>(), preSelectedModelId);
    }

    /**
     * Loads markers from the database
     */
    @Override
    public void loadMarkers() {

        // Runs before the groups are rebuilt, because the loop below only appends to groups and
        // groupNames.
        reset();

        ModelCore core = ModelCore.getInstance();

        List<ParkingTypeItem> types = DatabaseQueries.getAllParking(DatabaseProvider.getActiveDatabase());

        // Every type adds a group, even one with no usable pins, so an empty list is still stored
        // under its name.
        for(ParkingTypeItem type : types) {

            List<MapItem> mapItems = new ArrayList<>();


            PinGroup group = new PinGroup(type.getName(), getPinColor(type));


            List<Long> parkingIds = DatabaseQueries.getParkingIdsByType(DatabaseProvider.getActiveDatabase(), type.getId());

            if(parkingIds != null && parkingIds.size() > 0) {

                for(Long id : parkingIds) {

                    ParkingItem parking;
                    try {

                        // A record that fails to load is skipped without stopping the rest of the
                        // load.
                        parking = (ParkingItem) core.getModel(Model.ModelType.PARKING, id);
                    } catch (Exception e) {
                        e.printStackTrace();
                        continue;
                    }


                    MapItem item = new MapItem();
                    item.model = parking;

                    if(parking == null){
                        Log.e(LOG_TAG, "PARKING PIN MODEL NULL");
                        continue;
                    }

                    item.snippet = parking.getTitle();
                    item.position = new LatLng(parking.getLat(), parking.getLng());
                    item.type = getPinColor(type);

                    // A lat or lng of exactly 0 counts as unset and the pin is not plotted.
                    // contains relies on MapItem equality to drop repeats within one type.
                    if(parking.getLat() != 0 && parking.getLng() != 0 && !mapItems.contains(item)) {
                        mapItems.add(item);
                    }
                }
            }
            groups.add(group);
            groupNames.add(type.getName());
            pinsByGroup.put(type.getName(), mapItems);
        }
    }

    /**
     * Adds visible markers to the map.
     *
     * Each pin bitmap is composed from a base pin, an optional status icon and an optional label.
     * Composed bitmaps are cached by parking name and status.
     *
     */
    @Override
    protected void addMarkers() {

        List<MapItem> items = collectVisibleMarkers(false);

        for(MapItem item : items) {

            MarkerOptions options = new MarkerOptions().snippet(item.name).position(item.position);
            options.title(item.snippet != null && !"".equalsIgnoreCase(item.snippet) ? item.snippet : " ").draggable(false);

            ParkingItem parking = item.model != null ? (ParkingItem) item.model : null;

            int modelKey;

            if(parking != null) {

                // Icons are cached by this key, so pins sharing a name and status reuse one
                // composed bitmap.
                modelKey = computeKey(parking.getTitle(), parking.getStatus());
            } else {

                // -1 marks an item with no model. It gets the car icon with no status overlay or
                // label.
                modelKey = -1;
            }

            int iconKey = modelKey;

            BitmapDescriptor iconDesc;

            if(pinIconCache.indexOfKey(iconKey) >= 0) {

                iconDesc = pinIconCache.get(iconKey);
            } else {

                Bitmap svgBitmap;

                if(iconKey == -1) {
                    svgBitmap = BitmapFactory.decodeResource(context.getResources(), R.drawable.parking_map_car_ic);
                } else {
                    svgBitmap = BitmapFactory.decodeResource(context.getResources(), R.drawable.parking_map_pin);
                }

                Bitmap iconBitmap = null;

                // getPinIcon dereferences parking, so it is only reached when iconKey is not -1,
                // which means parking is non-null.
                if(iconKey != -1 && getPinIcon(parking) != -1) {

                    iconBitmap = BitmapFactory.decodeResource(context.getResources(), getPinIcon(parking));
                }

                // The label is null for a null, "0%" or "1%" status. Otherwise it is the number
                // drawn on the pin.
                Bitmap composedBitmap = composePinBitmap(svgBitmap, item.type, iconBitmap, Color.WHITE, getPinLabel(parking), Color.WHITE);

                iconDesc = BitmapDescriptorFactory.fromBitmap(composedBitmap.copy(Bitmap.Config.ARGB_8888, false));

                // The descriptor is built from a copy and cached before the source bitmaps are recycled below.
                pinIconCache.put(iconKey, iconDesc);

                svgBitmap.recycle();
                composedBitmap.recycle();
                if(iconBitmap != null) {

                    iconBitmap.recycle();
                }
            }

            options.icon(iconDesc);

            // An OutOfMemoryError leaves this item without a marker. It is logged and the loop
            // goes on.
            try {
                item.marker = map.addMarker(options);
            } catch (OutOfMemoryError e) {
                Log.e(LOG_TAG, "ProFestMapPinManager addMarker memory issue", e);
                Crashlytics.log("ProFestMapPinManager addMarker memory issue");
            }
        }
    }

    /**
     * For example, name "North Lot" and status "45%" hash the string "North Lot_45%". A null part
     * appears as "null".
     */
    private int computeKey(String name, String status) {

        String val = name + "_" + status;

        return new String(val).hashCode();
    }


    /**
     * Matching ignores case. A null or "0%" status gives the full icon, "1%" gives the open icon,
     * and anything else gives -1, meaning no status icon.
     */
    public static int getPinIcon(ParkingItem parking) {
        String status = parking.getStatus();

        int icon = -1;
        if (status == null || status.equalsIgnoreCase("0%")) {
            icon = R.drawable.parking_map_pin_full;
        } else if (status.equalsIgnoreCase("1%")) {
            icon = R.drawable.parking_map_pin_open;
        }

        return icon;
    }

    /**
     * "%" is stripped and the rest is re-formatted as an integer, so "045%" gives "45". A
     * non-integer status such as "12.5%" gives null.
     */
    public static String getPinLabel(ParkingItem parking) {
        String label = null;

        if (parking == null) {
            return null;
        }
        String status = parking.getStatus();

        if (status == null || status.equalsIgnoreCase("0%") || status.equalsIgnoreCase("1%")) {
            return null;
        }

        status = status.replace("%", "");

        try {
            label = String.valueOf(Integer.valueOf(status));
        } catch (NumberFormatException e) {
            label = null;
        }

        return label;
    }

    /**
     * A null colour falls back to the category 0 colour. An unparseable string makes parseColor
     * throw IllegalArgumentException.
     */
    protected int getPinColor(ParkingTypeItem parkingType) {

        String color = parkingType.getColor();

        if (null != color) {
            return Color.parseColor(color);
        } else {
            return getPinColorForCategory(0L);
        }
    }
}
