/*
 * Holds one MapPinItemType row with its own id plus a mapPinItemId and a subTypeId, filled by
 * MapPinItemTypeTable.fromCursor through package-private fields.
 */
package com.bridania.master.model;

import com.bridania.master.modelcore.Model;
import com.bridania.master.modelcore.Model.ModelType;

public class MapPinItemType extends Model {

    public static final MapPinItemTypeTable TABLE = new MapPinItemTypeTable();

    long mapPinItemTypeId;
    long mapPinItemId;
    long subTypeId;

    MapPinItemType() {}

    @Override
    public ModelType getModelType() {
        return ModelType.MAP_PIN_ITEM_TYPE;
    }

    @Override
    public long getId() {
        return mapPinItemTypeId;
    }
}
