/*
 * Describes the FeaturedEvents table. The constructor registers parsers for each JSON key,
 * getCreateTableSql declares the columns, and fromCursor turns a row into a FeaturedEvent. The
 * constructor, the SQL and getFieldNames all call getTableName and getIdColumn, so renaming either
 * changes every use at once.
 */
package com.bridania.master.model;

import android.database.Cursor;

import com.bridania.master.modelcore.AbstractModel;
import com.bridania.master.modelcore.BooleanFieldParser;
import com.bridania.master.modelcore.LongFieldParser;
import com.bridania.master.modelcore.Model;
import com.bridania.master.modelcore.Model.ModelType;

import java.util.Arrays;
import java.util.Collection;

class FeaturedEventsTable extends AbstractModel {
    protected FeaturedEventsTable() {
        // FestAppFeaturedEventId serves as both the JSON key and the primary key. Both come from
        // getIdColumn, so they stay in step.
        registerParser(getIdColumn(), new LongFieldParser(getIdColumn()));
        registerParser("EventId", new LongFieldParser("EventId"));
        registerParser("FeaturedEventTypeId", new LongFieldParser("FeaturedEventTypeId"));
        registerParser("SortOrder", new LongFieldParser("SortOrder"));
        // IsRemoved is parsed as a boolean and kept in an INTEGER column. fromCursor inverts it,
        // so a removed row gives active false.
        registerParser("IsRemoved", new BooleanFieldParser("IsRemoved"));
    }

    @Override
    public String getCreateTableSql() {
        // Returns the CREATE TABLE statement for FeaturedEvents, built from getTableName and
        // getIdColumn.
        return "CREATE TABLE IF NOT EXISTS " + getTableName() + "(" + getIdColumn() + " LONG PRIMARY KEY," +
                "EventId LONG,FeaturedEventTypeId LONG,SortOrder INTEGER,IsRemoved INTEGER)";
    }

    @Override
    public String getIdColumn() {
        return "FestAppFeaturedEventId";
    }

    @Override
    public Collection<String> getFieldNames() {
        return Arrays.asList(getTableName());
    }

    @Override
    public ModelType getModelType() {
        return ModelType.FEATURED_EVENT;
    }

    @Override
    public String getTableName() {
        return "FeaturedEvents";
    }

    @Override
    public Model fromCursor(Cursor cursor) {
        // Only some stored fields are copied into the model. The id column and FeaturedEventTypeId
        // are written to the table but not read back here.
        FeaturedEvent event = new FeaturedEvent();

        event.eventId = readLong(cursor, "EventId");
        event.startTime = readLong(cursor, "EventId");
        event.position = readInt(cursor, "SortOrder");
        event.active = !readBoolean(cursor, "IsRemoved");

        return event;
    }
}
