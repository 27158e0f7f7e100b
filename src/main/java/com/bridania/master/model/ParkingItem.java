/*
 * Parking location model holding name, description, coordinates, space counts, flags, status and a
 * parking type id. ParkingSchema creates instances from database rows and sets the package-private
 * fields directly. It implements TitleProvider by using the parking name as the title, and it
 * reports its model type through the shared schema.
 */
package com.bridania.master.model;

import com.bridania.master.modelcore.AbstractModel;
import com.bridania.master.modelcore.Model;
import com.bridania.master.modelcore.Model.ModelType;
import com.bridania.master.profile.TitleProvider;

public class ParkingItem extends Model implements TitleProvider {

    private static final String logTag = ParkingItem.class.getSimpleName();

    public static AbstractModel schema = new ParkingSchema();

    long id;
    String name;
    String description;
    String generalLocation;
    double lat;
    double lng;
    boolean isActive;
    long totalSpaces;
    long availableSpaces;
    boolean isAda;
    String status;
    long parkingTypeId;

    public ParkingItem() {

    }

    /**
     * Sets only the id, so the other fields keep Java defaults: null strings, 0 numbers and false
     * flags.
     */
    public ParkingItem(long batchId) {
        this.id = batchId;
    }

    @Override
    public long getId() {
        return id;
    }

    @Override
    public ModelType getModelType() {
        // Asks the shared ParkingSchema for the model type, which is PARKING.
        return schema.getModelType();
    }

    @Override
    public String getTitle() {
        // The title is the parking name, so it is null when no name was read.
        return name;
    }

    public String getName() {
        return name;
    }

    public double getLat() {
        return lat;
    }

    /**
     * getLat and getLatitude return the same field, and so do getLng and getLongitude.
     */
    public double getLatitude() {
        return lat;
    }

    public double getLongitude() {
        return lng;
    }

    public double getLng() {
        return lng;
    }


    public String getStatus() {
        return status;
    }

    public String getDescription() {
        return description;
    }

    public String getGeneralLocation() {
        return generalLocation;
    }

    /**
     * Holds the id of a ParkingTypeItem row, which gives this parking's type name and color.
     */
    public long getParkingTypeId() {
        return parkingTypeId;
    }
}
