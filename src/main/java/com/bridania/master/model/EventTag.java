package com.bridania.master.model;

import com.bridania.master.modelcore.AbstractModel;
import com.bridania.master.modelcore.Model;

/**
 * One MapPinAddress row, tied to a map pin through mapPinId.
 */
public class EventTag extends Model {
    public static final AbstractModel TABLE = new MapPinAddressTable();
    public static final AbstractModel FACTORY = TABLE;
    /**
     * The map pin parsed last; a nested address is linked to it.
     */
    public static Long mapPinId;

    public long addressId;
    public String addressName;
    public String address2;
    public String address3;
    public String addressLine;
    public String city;
    public String zip;
    public String state;
    public String country;
    public double latitude;
    public double longitude;
    public boolean isRemoved;

    @Override
    public long getId() {
        return addressId;
    }

    @Override
    public ModelType getModelType() {
        return ModelType.MAP_PIN_ADDRESS;
    }
}
