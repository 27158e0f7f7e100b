package com.bridania.master.model;

import com.bridania.master.modelcore.AbstractModel;
import com.bridania.master.modelcore.Model;

public class ColorOverlay extends Model {
    /**
     * These fields are per instance. Each ColorOverlay instance keeps its own set of values, taken
     * from the row it was loaded from.
     */
    int blendModeId;
    int green;

    int filterId;
    int orderNum;
    int overlayId;
    double alpha;
    int blue;
    int red;

    public static final AbstractModel   TABLE  = new ColorOverlaysTable();

    ColorOverlay() {}

    @Override
    public long getId() {
        return overlayId;
    }

    @Override
    public ModelType getModelType() {
        return ModelType.COLOR_OVERLAYS;
    }
}
