package com.bridania.master.model;

import com.bridania.master.modelcore.AbstractModel;
import com.bridania.master.modelcore.Model;

public class ColorOverlay extends Model {
    /**
     * These fields are static. All ColorOverlay instances share one set of values, and each newly
     * loaded row replaces them for every instance.
     */
    static int blendModeId;
    static int green;

    static int filterId;
    static int orderNum;
    static int overlayId;
    static double alpha;
    static int blue;
    static int red;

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
