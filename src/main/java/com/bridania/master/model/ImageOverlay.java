/*
 * Model holding only an image overlay id, which getId returns. Its static TABLE is an
 * ImageOverlayTable, and its constructor is package-private.
 */
package com.bridania.master.model;

import com.bridania.master.modelcore.AbstractModel;
import com.bridania.master.modelcore.Model;

public class ImageOverlay extends Model {
    long imageOverlayId;

    public static final AbstractModel   TABLE  = new ImageOverlayTable();

    ImageOverlay() {}

    @Override
    public long getId() {
        return imageOverlayId;
    }

    @Override
    public ModelType getModelType() {
        return ModelType.IMAGE_OVERLAYS;
    }

}
