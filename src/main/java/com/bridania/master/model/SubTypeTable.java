/*
 * Maps SubType rows to SubType objects for the model core, and looks up sub types by pin or by map
 * pin item type. The constructor registers one parser per column, and fromCursor builds a SubType
 * from the cursor's current row. Both lookup methods first collect ids from the database, then
 * resolve each id through the ModelCore singleton as SUB_TYPE. Their results therefore contain
 * whatever that core returns for each id.
 */
package com.bridania.master.model;

import android.database.Cursor;

import com.bridania.master.database.Database;
import com.bridania.master.modelcore.AbstractModel;
import com.bridania.master.modelcore.BooleanFieldParser;
import com.bridania.master.modelcore.LongFieldParser;
import com.bridania.master.modelcore.Model;
import com.bridania.master.modelcore.Model.ModelType;
import com.bridania.master.modelcore.ModelCore;
import com.bridania.master.modelcore.StringFieldParser;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.List;

public class SubTypeTable extends AbstractModel {

    /**
     * Parser keys match the column names used in getCreateTableSql and fromCursor.
     */
    SubTypeTable() {
        registerParser("SubTypeId", new LongFieldParser("SubTypeId"));
        registerParser("SubTypeName", new StringFieldParser("SubTypeName"));
        registerParser("IsRemoved", new BooleanFieldParser("IsRemoved"));
    }

    @Override
    public String getCreateTableSql() {
        return "CREATE TABLE IF NOT EXISTS SubType(SubTypeId INTEGER PRIMARY KEY,SubTypeName TEXT,IsRemoved BOOLEAN)";
    }

    @Override
    public String getIdColumn() {
        return "SubTypeId";
    }

    @Override
    public ModelType getModelType() {
        return Model.ModelType.SUB_TYPE;
    }

    @Override
    public Collection<String> getFieldNames() {
        // Returns the plural SubTypes, which differs from the table name SubType returned by
        // getTableName.
        return Arrays.asList("SubTypes");
    }

    @Override
    public String getTableName() {
        return "SubType";
    }

    @Override
    public Model fromCursor(Cursor cursor) {
        
    	SubType subType = new SubType();
        // Columns are read by name, so the column order in the CREATE statement does not matter
        // here.
        subType.id = readLong(cursor, "SubTypeId");
        subType.name = readString(cursor, "SubTypeName");
        subType.removed = readBoolean(cursor, "IsRemoved");

        return subType;
    }

    /**
     * Results keep the order of the ids returned by DatabaseQueries.getSubTypeIdsByPin. An empty
     * id list yields an empty list, never null.
     */
    public List<SubType> getSubTypesForPin(Database db, long pinId) {

        List<Long> subTypeIds = DatabaseQueries.getSubTypeIdsByPin(db, pinId);
        List<SubType> result = new ArrayList<SubType>();

        ModelCore core = ModelCore.getInstance();
        for (int i = 0; i < subTypeIds.size(); i++) {
            try {
                // Any exception from the lookup or the cast drops that id silently, so the result
                // can be shorter than subTypeIds.
                result.add((SubType) core.getModel(Model.ModelType.SUB_TYPE, subTypeIds.get(i)));
            } catch (Exception e) {
                // ids whose model cannot be loaded are skipped
            }
        }

        return result;
    }

    /**
     * Gathers SubTypeIds for every type id that MapPinItemType.TABLE.loadTypeIds returns, keeping
     * duplicates. If two type ids each map to SubTypeId 7, sub type 7 appears twice in the result.
     */
    public List<SubType> getSubTypesForMapPinItemType(Database db, long mapPinItemTypeId) {
        List<SubType> subTypes = new ArrayList<SubType>();

        List<Long> mapPinItemTypeIds = MapPinItemType.TABLE.loadTypeIds(db, mapPinItemTypeId);
        List<Long> subTypeIds = new ArrayList<Long>();

        for (Long id : mapPinItemTypeIds) {
            // The type id is bound through the ? placeholder as a string rather than concatenated
            // into the SQL.
            String query = "SELECT SubTypeId FROM " + MapPinItemType.TABLE.getTableName() + " WHERE MapPinItemTypeId=?";
            String[] args = {String.valueOf(id)};

            Cursor cursor = db.rawQueryWithArgs(query, args);
            List<Long> ids = DatabaseQueries.readIds(cursor);

            subTypeIds.addAll(ids);
        }

        for (int i = 0; i < subTypeIds.size(); i++) {
            try {
                // Unlike getSubTypesForPin, a failed lookup has its stack trace printed before the
                // id is skipped.
                SubType st = (SubType) ModelCore.getInstance().getModel(Model.ModelType.SUB_TYPE, subTypeIds.get(i));
                subTypes.add(st);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        return subTypes;
    }
}
