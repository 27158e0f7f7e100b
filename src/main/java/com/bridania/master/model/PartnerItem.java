/*
 * Partner model holding an id, two image URLs, a name, a sort order and a link URL. PartnerSchema
 * creates instances from database rows and sets the package-private fields directly, and this
 * class exposes read-only getters.
 */
package com.bridania.master.model;

import com.bridania.master.modelcore.AbstractModel;
import com.bridania.master.modelcore.Model;
import com.bridania.master.modelcore.Model.ModelType;

public class PartnerItem extends Model {

    public static final AbstractModel schema = new PartnerSchema();

    long id;
    String image1x;
    String image2x;
    String name;
    /**
     * Sort position, stored in the INTEGER PartnerOrder column.
     */
    long order;
    String url;

    /**
     * Package-private so that PartnerSchema.fromCursor can create an empty instance and then fill
     * its fields.
     */
    PartnerItem() {

    }

    @Override
    public long getId() {
        return id;
    }

    @Override
    public ModelType getModelType() {
        return ModelType.PARTNERS;
    }

    public String getName() {
        return name;
    }

    public String getImage2x() {
        return image2x;
    }

    public long getOrder() {
        return order;
    }

    public String getUrl() {
        return url;
    }
}
