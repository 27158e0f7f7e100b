/*
 * Describes the MapPinItemType table, builds MapPinItemType models from its rows, and looks up row
 * ids for one item. The constructor registers a parser for each of the three columns, and
 * fromCursor reads them by name. loadTypeIds queries the database the caller passes in rather than
 * the active one.
 */
package com.bridania.master.model;

import android.database.Cursor;

import com.bridania.master.database.Database;
import com.bridania.master.modelcore.LongFieldParser;
import com.bridania.master.modelcore.Model.ModelType;

import java.util.Arrays;
import java.util.Collection;
import java.util.List;

public class MapPinItemTypeTable extends com.bridania.master.modelcore.AbstractModel {

    MapPinItemTypeTable() {
        this.registerParser("MapPinItemTypeId", new LongFieldParser("MapPinItemTypeId"));
        this.registerParser("MapPinItemId", new LongFieldParser("MapPinItemId"));
        this.registerParser("SubTypeId", new LongFieldParser("SubTypeId"));
    }

    @Override
    public String getCreateTableSql() {
        return "CREATE TABLE IF NOT EXISTS MapPinItemType(MapPinItemTypeId INTEGER PRIMARY KEY,MapPinItemId INTEGER,SubTypeId INTEGER)";
    }

    @Override
    public String getIdColumn() {
        return "MapPinItemTypeId";
    }

    @Override
    public ModelType getModelType() {
        return ModelType.MAP_PIN_ITEM_TYPE;
    }

    @Override
    public Collection<String> getFieldNames() {
        return Arrays.asList("MapPinItemTypes");
    }

    @Override
    public String getTableName() {
        return "MapPinItemType";
    }

    @Override
    public com.bridania.master.modelcore.Model fromCursor(Cursor c) {
        MapPinItemType type = new MapPinItemType();
        type.mapPinItemTypeId = readLong(c, "MapPinItemTypeId");
        type.mapPinItemId = readLong(c, "MapPinItemId");
        type.subTypeId = readLong(c, "SubTypeId");
        return type;
    }

    public List<Long> loadTypeIds(Database db, long mapPinItemId) {
        String sql = "SELECT MapPinItemTypeId FROM MapPinItemType WHERE MapPinItemId=?";
        // The item id is bound as text through the ? placeholder. SQLite applies MapPinItemId's
        // INTEGER affinity to it, so the argument "42" matches a stored 42.
        Cursor cursor = db.rawQueryWithArgs(sql, new String[]{String.valueOf(mapPinItemId)});
        return DatabaseQueries.readIds(cursor);
    }
}
