/*
 * Holds one friend entry with a public id and name, built by TimelineFriendTable.fromCursor or
 * directly through the public constructor.
 */
package com.bridania.master.model;

import com.bridania.master.modelcore.Model;
import com.bridania.master.modelcore.Model.ModelType;

public class TimelineFriend extends Model {

    public static final TimelineFriendTable table = new TimelineFriendTable();

    public long id;
    public String name;

    public TimelineFriend() {}

    @Override
    public long getId() {
        return id;
    }

    @Override
    public ModelType getModelType() {
        return ModelType.TIMELINE_FB_FRIEND;
    }
}
