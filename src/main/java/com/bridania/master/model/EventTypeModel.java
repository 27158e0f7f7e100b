/*
 * Event type record filled field by field by EventTypeTable.fromCursor. The shared TABLE instance
 * is the AbstractModel for the EventTypes table, and getId and getEventTypeId both return the same
 * typeId.
 */
package com.bridania.master.model;

import com.bridania.master.modelcore.AbstractModel;
import com.bridania.master.modelcore.Model;
import com.bridania.master.modelcore.Model.ModelType;

public class EventTypeModel extends Model {
    public static final AbstractModel TABLE = new EventTypeTable();

    long typeId;
    String name;
    String color;
    long appId;

    EventTypeModel() {}

    @Override
    public long getId() {
        return typeId;
    }

    public long getEventTypeId() {
        return typeId;
    }

    public String getName() {
        return name;
    }

    @Override
    public Model.ModelType getModelType() {
        return Model.ModelType.EVENT_TYPE;
    }
}
