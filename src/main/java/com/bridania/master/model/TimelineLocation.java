/*
 * Holds one timeline location with a public id and name, built by TimelineLocationTable.fromCursor
 * or directly through the public constructor.
 */
package com.bridania.master.model;

import com.bridania.master.modelcore.AbstractModel;
import com.bridania.master.modelcore.Model;
import com.bridania.master.modelcore.Model.ModelType;

public class TimelineLocation extends Model {

    public static final AbstractModel table = new TimelineLocationTable();

    public long id;
    public String name;

    public TimelineLocation() {}

    @Override
    public long getId() {
        return id;
    }

    @Override
    public ModelType getModelType() {
        return ModelType.TIMELINE_LOCATION;
    }
}
