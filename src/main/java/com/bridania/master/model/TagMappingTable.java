/*
 * Maps rows of the TagMappings table to TagMapping objects. The constructor registers a long
 * parser for each of the four columns, getCreateTableSql declares the same four columns, and
 * fromCursor reads them back by name from the current row. getTableName and getFieldNames both
 * return TagMappings.
 */
package com.bridania.master.model;

import android.database.Cursor;

import com.bridania.master.modelcore.AbstractModel;
import com.bridania.master.modelcore.LongFieldParser;
import com.bridania.master.modelcore.Model;
import com.bridania.master.modelcore.Model.ModelType;

import java.util.Arrays;
import java.util.Collection;

class TagMappingTable extends AbstractModel {
    /**
     * Every column, including LinkingType, is registered with a long parser.
     */
    protected TagMappingTable() {
        registerParser("TagMappingId", new LongFieldParser("TagMappingId"));
        registerParser("LinkingType", new LongFieldParser("LinkingType"));
        registerParser("LinkingId", new LongFieldParser("LinkingId"));
        registerParser("TagId", new LongFieldParser("TagId"));
    }

    @Override
    public String getIdColumn() {
        return "TagMappingId";
    }

    @Override
    public ModelType getModelType() {
        return ModelType.TAG_MAPPING;
    }

    @Override
    public Collection<String> getFieldNames() {
        return Arrays.asList("TagMappings");
    }

    @Override
    public String getCreateTableSql() {
        // The table name is concatenated as a literal and equals the value returned by
        // getTableName.
        return "CREATE TABLE IF NOT EXISTS " + "TagMappings" + "("
                + "TagMappingId INTEGER PRIMARY KEY,"
                + "LinkingType INTEGER,"
                + "LinkingId INTEGER,"
                + "TagId INTEGER"
                + ")";
    }

    @Override
    public String getTableName() {
        return "TagMappings";
    }

    @Override
    public Model fromCursor(Cursor cursor) {
        TagMapping mapping = new TagMapping();
        mapping.id = readLong(cursor, "TagMappingId");
        // LinkingType is read with readInt and widened into the long field linkingType.
        mapping.linkingType = readInt(cursor, "LinkingType");
        mapping.linkingId = readLong(cursor, "LinkingId");
        mapping.tagId = readLong(cursor, "TagId");

        return mapping;
    }
}
