/*
 * Holds one MapPinSubType row pairing a map pin id with a sub type id; the MapPinSubTypeTable in
 * TABLE fills its fields in fromCursor, and getId returns the MapPinSubTypeId key.
 */
package com.bridania.master.model;

import com.bridania.master.modelcore.Model;
import com.bridania.master.modelcore.Model.ModelType;
import com.bridania.master.modelcore.AbstractModel;

public class MapPinSubTypeModel extends Model {
    public static final AbstractModel TABLE = new MapPinSubTypeTable();

    long mapPinSubTypeId;
    long mapPinId;
    long subTypeId;
    boolean isRemoved;

    MapPinSubTypeModel() {}

    @Override
    public ModelType getModelType() {
        return ModelType.MAP_PIN_SUB_TYPE;
    }

    @Override
    public long getId() {
        return mapPinSubTypeId;
    }
}
