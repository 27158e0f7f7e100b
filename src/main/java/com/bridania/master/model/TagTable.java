/*
 * Maps rows of the Tags table to Tag objects. The constructor registers a parser per column,
 * getCreateTableSql declares the five columns, and fromCursor reads each by name into a new Tag.
 * Types differ between layers: IsRoot is stored as INTEGER but parsed and read as a boolean.
 * SortOrder is parsed as a long but read with readInt into an int.
 */
package com.bridania.master.model;

import android.database.Cursor;

import com.bridania.master.modelcore.AbstractModel;
import com.bridania.master.modelcore.BooleanFieldParser;
import com.bridania.master.modelcore.LongFieldParser;
import com.bridania.master.modelcore.Model;
import com.bridania.master.modelcore.Model.ModelType;
import com.bridania.master.modelcore.StringFieldParser;

import java.util.Arrays;
import java.util.Collection;

class TagTable extends AbstractModel {

    protected TagTable() {
        // Parser keys are the exact column names that fromCursor reads.
        registerParser("TagId", new LongFieldParser("TagId"));
        registerParser("TagDisplayName", new StringFieldParser("TagDisplayName"));
        registerParser("IsRoot", new BooleanFieldParser("IsRoot"));
        registerParser("ParentTagId", new LongFieldParser("ParentTagId"));
        registerParser("SortOrder", new LongFieldParser("SortOrder"));
    }

    @Override
    public String getIdColumn() {
        return "TagId";
    }

    @Override
    public ModelType getModelType() {
        return ModelType.TAG;
    }

    @Override
    public Collection<String> getFieldNames() {
        return Arrays.asList("Tags");
    }

    @Override
    public String getCreateTableSql() {
        // IsRoot is declared INTEGER here, while the constructor registers a boolean parser and
        // fromCursor calls readBoolean for it.
        return "CREATE TABLE IF NOT EXISTS " + "Tags" + "("
                + "TagId INTEGER PRIMARY KEY,"
                + "TagDisplayName TEXT,"
                + "IsRoot INTEGER,"
                + "ParentTagId INTEGER,"
                + "SortOrder INTEGER"
                + ")";
    }

    @Override
    public String getTableName() {
        return "Tags";
    }

    @Override
    public Model fromCursor(Cursor cursor) {
        Tag tag = new Tag();
        tag.id = readLong(cursor, "TagId");
        tag.displayName = readString(cursor, "TagDisplayName");
        tag.root = readBoolean(cursor, "IsRoot");
        // ParentTagId is copied as read; no link to another Tag is resolved here.
        tag.parentTagId = readLong(cursor, "ParentTagId");
        // readInt fits the int field sortOrder, even though the registered parser for SortOrder is
        // a LongFieldParser.
        tag.sortOrder = readInt(cursor, "SortOrder");
        return tag;
    }
}
