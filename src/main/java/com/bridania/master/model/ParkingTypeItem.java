/*
 * Parking type model holding an id, a name and a color string. ParkingTypeSchema fills instances
 * from database rows, and getColor makes sure a bare six-character color is given a leading '#'.
 */
package com.bridania.master.model;

import com.bridania.master.modelcore.AbstractModel;
import com.bridania.master.modelcore.Model;
import com.bridania.master.modelcore.Model.ModelType;

public class ParkingTypeItem extends Model {

    public static final AbstractModel schema = new ParkingTypeSchema();

    long id;
    String name;
    String color;

    ParkingTypeItem() {

    }

    @Override
    public ModelType getModelType() {
        return ModelType.PARKING_TYPE;
    }

    @Override
    public long getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    /**
     * Prefixes a '#' only when the string is exactly six characters and has no '#', so "FF0000"
     * becomes "#FF0000", while "#F00" and "FF0000AA" come back as they are. The prefixed value is
     * stored in the field, so later calls return it directly. A null color throws here.
     */
    public String getColor() {
        if (color.length() == 6 && !color.contains("#")) {
            color = "#" + color;
        }
        return color;
    }
}
