/*
 * Table description for push tags in the UrbanAirshipTag table, giving the id column, model type,
 * CREATE TABLE SQL and the mapping from a cursor row to an UrbanAirshipTagItem. It registers no
 * field parsers; rows are written by UrbanAirshipTagItem.save and read back through fromCursor.
 */
package com.bridania.master.model;

import android.database.Cursor;

import com.bridania.master.modelcore.AbstractModel;
import com.bridania.master.modelcore.Model;
import com.bridania.master.modelcore.Model.ModelType;

import java.util.Arrays;
import java.util.Collection;

class UrbanAirshipTagSchema extends AbstractModel {

    public static final String TABLE_NAME = "UrbanAirshipTag";
    public static final String TAG_ID = "TagId";
    public static final String NAME = "Name";
    public static final String REGISTERED = "IsRegistered";

    protected UrbanAirshipTagSchema() {
    }

    @Override
    public String getIdColumn() {
        return TAG_ID;
    }

    @Override
    public ModelType getModelType() {
        return ModelType.URBAN_AIRSHIP_TAG;
    }

    @Override
    public Collection<String> getFieldNames() {
        return Arrays.asList(
                TABLE_NAME
        );
    }

    @Override
    public String getCreateTableSql() {
        // TagId is the INTEGER PRIMARY KEY used by the upsert in UrbanAirshipTagItem.save, and
        // IsRegistered is an INTEGER that holds 1 or 0.
        return "CREATE TABLE IF NOT EXISTS " + TABLE_NAME + "(" +
                TAG_ID + " INTEGER PRIMARY KEY," +
                NAME + " TEXT," +
                REGISTERED + " INTEGER" +
                ")";
    }

    @Override
    public String getTableName() {
        return TABLE_NAME;
    }

    @Override
    public Model fromCursor(Cursor cursor) {
        // Reads the three columns by name; the dirty flag on the new item keeps its default of
        // false.
        UrbanAirshipTagItem tag = new UrbanAirshipTagItem();

        tag.id = readLong(cursor, TAG_ID);
        tag.name = readString(cursor, NAME);
        tag.registered = readBoolean(cursor, REGISTERED);

        return tag;
    }
}
