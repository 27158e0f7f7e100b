/*
 * Holds one food type row keyed by foodTypeId, plus a shared FoodTypeTable in TABLE whose
 * fromCursor fills the package-private fields.
 */
package com.bridania.master.model;

import com.bridania.master.modelcore.Model.ModelType;

public class FoodType extends com.bridania.master.modelcore.Model {

    public static final com.bridania.master.modelcore.AbstractModel TABLE = new FoodTypeTable();

    long foodTypeId;
    String foodTypeName;

    FoodType() {}

    @Override
    public ModelType getModelType() {
        return ModelType.FOOD_TYPE;
    }

    @Override
    public long getId() {
        return foodTypeId;
    }
}
