/*
 * Holds one row of the Tags table: id, display name, root flag, parent tag id and sort order.
 * TagTable.fromCursor assigns these fields directly. Only id, display name and root flag are
 * exposed through getters.
 */
package com.bridania.master.model;

import com.bridania.master.modelcore.AbstractModel;
import com.bridania.master.modelcore.Model;
import com.bridania.master.modelcore.Model.ModelType;

public class Tag extends Model {
    public static final AbstractModel table = new TagTable();

    long id;

    String displayName;

    boolean root;

    long parentTagId;

    int sortOrder;

    @Override
    public long getId() {
        return id;
    }

    public String getDisplayName() {
        return displayName;
    }

    public boolean isRoot() {
        return root;
    }

    @Override
    public ModelType getModelType() {
        return ModelType.TAG;
    }
}
