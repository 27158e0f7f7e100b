/*
 * Holds one TagMappings row (its id, a linking type, a linking id and a tag id), assigned directly
 * by TagMappingTable.fromCursor.
 */
package com.bridania.master.model;

import com.bridania.master.modelcore.AbstractModel;
import com.bridania.master.modelcore.Model;
import com.bridania.master.modelcore.Model.ModelType;

public class TagMapping extends Model {
    public static final AbstractModel table = new TagMappingTable();

    long id;

    long linkingType;

    long linkingId;

    long tagId;

    @Override
    public long getId() {
        return id;
    }

    @Override
    public ModelType getModelType() {
        return ModelType.TAG_MAPPING;
    }
}
