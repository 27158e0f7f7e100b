/*
 * Holds one MapPinTypes row: identity, names, flags, category, and the marker and symbol image
 * settings. The MapPinTypeTable in TABLE sets every field directly in fromCursor. Besides getId
 * and getModelType, only the display name, the reviewable and always-visible flags and the marker
 * color are exposed, through four getters.
 */
package com.bridania.master.model;

import com.bridania.master.modelcore.Model;
import com.bridania.master.modelcore.Model.ModelType;
import com.bridania.master.modelcore.AbstractModel;

public class MapPinTypeModel extends Model {
    public static final AbstractModel TABLE = new MapPinTypeTable();

    long mapPinTypeId;
    String name;
    String displayName;
    boolean isGeneric;
    boolean isRemoved;
    boolean isReviewable;
    long categoryId;
    boolean isAlwaysVisible;
    String markerImageColor;
    String markerImageUrl;
    String symbolImageColor;
    long symbolImagePlacementX;
    long symbolImagePlacementY;
    String symbolImageUrl;

    MapPinTypeModel() {}

    @Override
    public ModelType getModelType() {
        return Model.ModelType.MAP_PIN_TYPE;
    }

    @Override
    public long getId() {
        return mapPinTypeId;
    }

    public String getDisplayName() {
        return displayName;
    }

    public boolean isReviewable() {
        return isReviewable;
    }

    public boolean isAlwaysVisible() {
        return isAlwaysVisible;
    }

    public String getMarkerImageColor() {
        return markerImageColor;
    }
}
