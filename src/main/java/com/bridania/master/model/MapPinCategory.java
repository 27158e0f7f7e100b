/*
 * Holds one map pin category row, with its id, name, sort order and color, filled by
 * MapPinCategoryTable. getId returns mapPinCategoryId, and getCategoryColor returns null when the
 * row was loaded without a CategoryColor column.
 */
package com.bridania.master.model;

import com.bridania.master.modelcore.Model.ModelType;

public class MapPinCategory extends com.bridania.master.modelcore.Model {

    public static final MapPinCategoryTable TABLE = new MapPinCategoryTable();

    long mapPinCategoryId;
    String mapPinCategoryName;
    int sortOrder;
    String categoryColor;

    MapPinCategory() {}

    @Override
    public ModelType getModelType() {
        return ModelType.MAP_PIN_CATEGORY;
    }

    @Override
    public long getId() {
        return mapPinCategoryId;
    }

    public String getCategoryColor() {
        return categoryColor;
    }

}
