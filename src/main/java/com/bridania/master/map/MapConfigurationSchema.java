/*
 * Maps rows of the MapConfiguration SQLite table to MapConfiguration objects, and runs the lookups
 * and the update on that table through the global database. The constructor registers one parser
 * for each of the 33 columns that getCreateTableSql declares. readConfiguration turns the cursor's
 * current row into an object, and fromCursor and all three lookups go through it.
 * getAllConfigurations takes the app id from the main preferences, while the other lookups and the
 * update take it as an argument. All four of these methods are synchronized on the schema
 * instance, and each lookup closes its cursor in a finally block even when reading a row throws.
 */
package com.bridania.master.map;

import android.content.ContentValues;
import android.database.Cursor;
import android.util.Log;

import com.bridania.master.database.DatabaseProvider;
import com.bridania.master.device.PreferenceProvider;
import com.bridania.master.modelcore.AbstractModel;
import com.bridania.master.modelcore.BooleanFieldParser;
import com.bridania.master.modelcore.JsonArrayFieldParser;
import com.bridania.master.modelcore.LongFieldParser;
import com.bridania.master.modelcore.Model;
import com.bridania.master.modelcore.StringFieldParser;
import com.bridania.master.modelcore.StringifiedDoubleParser;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.List;

public final class MapConfigurationSchema extends AbstractModel {
    /**
     * Gives the model base class a MapConfiguration built from the cursor's current row, exactly
     * as readConfiguration does.
     */
    @Override
    public Model fromCursor(Cursor cursor) {
        return readConfiguration(cursor);
    }

    /**
     * Fields take the columns named here, not always columns matching their own names: mapId reads
     * AppId, mapType TypeKey, fileName LocalKey and secondaryFileName UpdateKey.
     */
    public MapConfiguration readConfiguration(Cursor cursor) {
        // Only the current row is read and the cursor is never moved, so the caller must position
        // it on a row first.
        MapConfiguration config = new MapConfiguration();
        config.id = readInt(cursor, "Id");
        config.mapId = readInt(cursor, "AppId");
        config.name = readString(cursor, "DisplayName");
        config.mapType = readLong(cursor, "TypeKey");
        config.fileName = readString(cursor, "LocalKey");
        config.secondaryFileName = readString(cursor, "UpdateKey");
        config.sortOrder = readLong(cursor, "SortOrder");
        config.pinGroupingEnabled = readBoolean(cursor, "PinGroupingEnabled");
        // Coordinates live in TEXT columns and are parsed here: a null column becomes "0", so 0.0,
        // while "47.61" gives 47.61. The same rule fills the other initial bounds and all four
        // update bounds.
        String value = readString(cursor, "SWLat");
        config.initialSwLat = Double.valueOf(value == null ? "0" : value);
        value = readString(cursor, "SWLon");
        config.initialSwLon = Double.valueOf(value == null ? "0" : value);
        value = readString(cursor, "NELat");
        config.initialNeLat = Double.valueOf(value == null ? "0" : value);
        value = readString(cursor, "NELon");
        config.initialNeLon = Double.valueOf(value == null ? "0" : value);
        // firstVersion and the three zoom levels describe the initial map, while the
        // Update-prefixed columns, UpdateVersionNumber, UpdateZoom and UpdatePath fill a separate
        // set of update fields.
        config.firstVersion = readLong(cursor, "VersionNumber");
        config.initialZoom = readLong(cursor, "InitialZoom");
        config.minZoom = readLong(cursor, "MinZoom");
        config.maxZoom = readLong(cursor, "MaxZoom");
        config.updateVersionNumber = readLong(cursor, "UpdateVersionNumber");
        config.updateZoom = readLong(cursor, "UpdateZoom");
        config.updatePath = readString(cursor, "UpdatePath");
        value = readString(cursor, "Update_SWLat");
        config.updateSwLat = Double.valueOf(value == null ? "0" : value);
        value = readString(cursor, "Update_SWLon");
        config.updateSwLon = Double.valueOf(value == null ? "0" : value);
        value = readString(cursor, "Update_NELat");
        config.updateNeLat = Double.valueOf(value == null ? "0" : value);
        value = readString(cursor, "Update_NELon");
        config.updateNeLon = Double.valueOf(value == null ? "0" : value);
        config.updateKmlUrls = readString(cursor, "Update_kmlURLs");
        // If any read in this block throws, the reads after it are skipped. Those fields keep the
        // values a new MapConfiguration has, and the object is still returned.
        try {
            config.showStageScheduled = readBooleanOrFalse(cursor, "ShowStageScheduled");
            config.mapPinCategoryId = readLong(cursor, "MapPinCategoryId");
            config.eventTypeId = readLong(cursor, "EventTypeId");
            config.saveKey = readString(cursor, "SaveKey");
            config.spanishName = readString(cursor, "DisplayNameES");
            config.germanName = readString(cursor, "DisplayNameDE");
            config.frenchName = readString(cursor, "DisplayNameFR");
            config.chineseName = readString(cursor, "DisplayNameZH");
            config.kmlUrls = readString(cursor, "kmlURLs");
        } catch (Exception e) {
            // The exception is printed and not rethrown.
            e.printStackTrace();
        }
        return config;
    }

    /**
     * Because the class is final, protected gives the same access as package-private: only code in
     * this package can construct a schema.
     */
    protected MapConfigurationSchema() {
        super();
        // Each parser is registered under the same column name it is given, and the 33 names match
        // the columns in getCreateTableSql one for one.
        registerParser("Id", new LongFieldParser("Id"));
        registerParser("AppId", new LongFieldParser("AppId"));
        registerParser("DisplayName", new StringFieldParser("DisplayName"));
        registerParser("DisplayNameES", new StringFieldParser("DisplayNameES"));
        registerParser("DisplayNameDE", new StringFieldParser("DisplayNameDE"));
        registerParser("DisplayNameFR", new StringFieldParser("DisplayNameFR"));
        registerParser("DisplayNameZH", new StringFieldParser("DisplayNameZH"));
        registerParser("TypeKey", new LongFieldParser("TypeKey"));
        registerParser("LocalKey", new StringFieldParser("LocalKey"));
        registerParser("UpdateKey", new StringFieldParser("UpdateKey"));
        registerParser("SortOrder", new LongFieldParser("SortOrder"));
        // Both flags get a BooleanFieldParser here but are stored in INTEGER columns.
        registerParser("PinGroupingEnabled", new BooleanFieldParser("PinGroupingEnabled"));
        registerParser("ShowStageScheduled", new BooleanFieldParser("ShowStageScheduled"));
        // The bound coordinates use StringifiedDoubleParser, matching their TEXT columns and the
        // string-then-Double reads in readConfiguration.
        registerParser("SWLat", new StringifiedDoubleParser("SWLat"));
        registerParser("SWLon", new StringifiedDoubleParser("SWLon"));
        registerParser("NELat", new StringifiedDoubleParser("NELat"));
        registerParser("NELon", new StringifiedDoubleParser("NELon"));
        registerParser("VersionNumber", new LongFieldParser("VersionNumber"));
        registerParser("InitialZoom", new StringFieldParser("InitialZoom"));
        registerParser("MinZoom", new StringFieldParser("MinZoom"));
        registerParser("MaxZoom", new StringFieldParser("MaxZoom"));
        registerParser("UpdateVersionNumber", new LongFieldParser("UpdateVersionNumber"));
        registerParser("UpdateZoom", new LongFieldParser("UpdateZoom"));
        registerParser("UpdatePath", new StringFieldParser("UpdatePath"));
        registerParser("Update_SWLat", new StringifiedDoubleParser("Update_SWLat"));
        registerParser("Update_SWLon", new StringifiedDoubleParser("Update_SWLon"));
        registerParser("Update_NELat", new StringifiedDoubleParser("Update_NELat"));
        registerParser("Update_NELon", new StringifiedDoubleParser("Update_NELon"));
        // Both KML URL columns get a JSON array parser, although they are TEXT columns and
        // readConfiguration keeps them as raw strings.
        registerParser("Update_kmlURLs", new JsonArrayFieldParser("Update_kmlURLs"));
        registerParser("MapPinCategoryId", new LongFieldParser("MapPinCategoryId"));
        registerParser("EventTypeId", new LongFieldParser("EventTypeId"));
        registerParser("SaveKey", new StringFieldParser("SaveKey"));
        registerParser("kmlURLs", new JsonArrayFieldParser("kmlURLs"));
    }

    @Override
    public Model.ModelType getModelType() {
        return Model.ModelType.MAP_CONFIGURATION;
    }

    @Override
    public Collection<String> getFieldNames() {
        // Returns a one-element list holding the table name, not the column names.
        return Arrays.asList("MapConfiguration");
    }

    @Override
    public String getIdColumn() {
        // Id is the INTEGER PRIMARY KEY column, so it identifies a row uniquely.
        return "Id";
    }

    /**
     * Returns the whole CREATE TABLE IF NOT EXISTS statement rather than the bare name, which
     * getTableName gives. IF NOT EXISTS leaves an existing table as it is, so columns added here
     * never reach a table that was already created.
     */
    @Override
    public String getCreateTableSql() {
        // Column names here must stay in step with the parsers registered in the constructor and
        // the names read in readConfiguration.
        StringBuilder query = new StringBuilder();
        query.append("CREATE TABLE IF NOT EXISTS ");
        query.append("MapConfiguration");
        query.append("(");
        // In SQLite an INTEGER PRIMARY KEY is the rowid alias, so Id values are unique and a row
        // inserted without one is given one automatically.
        query.append("Id").append(" INTEGER PRIMARY KEY,");
        query.append("AppId").append(" INTEGER,");
        query.append("TypeKey").append(" INTEGER,");
        query.append("DisplayName").append(" TEXT,");
        query.append("DisplayNameES").append(" TEXT,");
        query.append("DisplayNameDE").append(" TEXT,");
        query.append("DisplayNameFR").append(" TEXT,");
        query.append("DisplayNameZH").append(" TEXT,");
        query.append("LocalKey").append(" TEXT,");
        query.append("UpdateKey").append(" TEXT,");
        query.append("SortOrder").append(" INTEGER,");
        // SQLite has no boolean type, so both flags are stored as INTEGER.
        query.append("PinGroupingEnabled").append(" INTEGER,");
        query.append("ShowStageScheduled").append(" INTEGER,");
        query.append("SWLat").append(" TEXT,");
        query.append("SWLon").append(" TEXT,");
        query.append("NELat").append(" TEXT,");
        query.append("NELon").append(" TEXT,");
        query.append("VersionNumber").append(" INTEGER,");
        query.append("InitialZoom").append(" INTEGER,");
        query.append("MinZoom").append(" INTEGER,");
        query.append("MaxZoom").append(" INTEGER,");
        query.append("UpdateVersionNumber").append(" INTEGER,");
        query.append("UpdateZoom").append(" INTEGER,");
        query.append("UpdatePath").append(" TEXT,");
        query.append("Update_SWLat").append(" TEXT,");
        query.append("Update_SWLon").append(" TEXT,");
        query.append("Update_NELat").append(" TEXT,");
        query.append("Update_NELon").append(" TEXT,");
        query.append("Update_kmlURLs").append(" TEXT,");
        query.append("MapPinCategoryId").append(" INTEGER,");
        query.append("EventTypeId").append(" INTEGER,");
        query.append("SaveKey").append(" TEXT,");
        // The last column has no trailing comma, so a column added after it must add the comma
        // here.
        query.append("kmlURLs").append(" TEXT");
        query.append(")");
        return query.toString();
    }

    @Override
    public String getTableName() {
        // The queries below write the same table name out literally rather than calling this
        // method.
        return "MapConfiguration";
    }

    /**
     * Synchronized on the schema instance, so it never runs at the same time as the other lookups
     * or the update on the same schema.
     */
    public synchronized List<MapConfiguration> getAllConfigurations() {
        List<MapConfiguration> list = new ArrayList<MapConfiguration>();
        // Selects every column of the rows for the app id stored in the main preferences, ordered
        // by SortOrder from lowest to highest.
        Cursor cursor = DatabaseProvider.getGlobalDatabase().query("MapConfiguration", null, "AppId=?",
                new String[] { Long.toString(PreferenceProvider.getMainPrefs().getAppId()) }, null, null, "SortOrder ASC");
        try {
            // A new cursor sits before the first row, so moveToNext reads each row in turn, and no
            // matching rows gives an empty list.
            while(cursor.moveToNext()) {
                MapConfiguration config = readConfiguration(cursor);

                // Only map types ranked below ProCategory are listed
                if(config.getMapType().getValue() < MapType.ProCategory.getValue()) {
                    list.add(config);
                }
            }
        } finally {
            // Runs even if readConfiguration throws, so the cursor is released on every path.
            cursor.close();
        }

        return list;
    }

    public List<MapConfiguration> getAll() {
        // Returns the same rows, in the same order and with the same type filter, as
        // getAllConfigurations.
        return getAllConfigurations();
    }

    public synchronized MapConfiguration findByAppAndType(long appId, long mapTypeId) {
        // The query has no ORDER BY and only the first row is read, so when several rows share the
        // app and type, which one is returned is not fixed here.
        Cursor cursor = DatabaseProvider.getGlobalDatabase().query("MapConfiguration", null, "AppId=? AND TypeKey=?",
                new String[] { Long.toString(appId), Long.toString(mapTypeId) }, null, null, null);
        try {
            if(cursor.moveToFirst()) {
                return readConfiguration(cursor);
            } else {
                // Nothing matched: a debug line is logged and the method falls through to return
                // null.
                Log.d(MapConfiguration.logTag, "App ID does not exist in the MapConfiguration table.");
            }
        } finally {
            cursor.close();
        }

        return null;
    }

    public synchronized MapConfiguration findByAppTypeAndId(long appId, long mapTypeId, long id) {
        // Id is the primary key, so at most one row can match, and AppId and TypeKey only make
        // sure that row belongs to the given app and type.
        Cursor cursor = DatabaseProvider.getGlobalDatabase().query("MapConfiguration", null, "AppId=? AND TypeKey=? AND Id=?",
                new String[] { Long.toString(appId), Long.toString(mapTypeId), Long.toString(id) }, null, null, null);
        try {
            if(cursor.moveToFirst()) {
                return readConfiguration(cursor);
            } else {
                // As in findByAppAndType, no match logs a debug line and returns null.
                Log.d(MapConfiguration.logTag, "App ID does not exist in the MapConfiguration table.");
            }
        } finally {
            cursor.close();
        }

        return null;
    }

    /**
     * At most one row changes because Id is the primary key. A wrong app or type matches nothing,
     * and the update then changes nothing without any error. Keys in values must be column names
     * from getCreateTableSql.
     */
    public synchronized void updateConfiguration(long appId, long mapTypeId, long id, ContentValues values) {
        // The three arguments fill the placeholders in order, so appId, mapTypeId and id must stay
        // in that order.
        DatabaseProvider.getGlobalDatabase().updateRowsWithArgs("MapConfiguration", values, "AppId=? AND TypeKey=? AND Id=?",
                new String[] { Long.toString(appId), Long.toString(mapTypeId), Long.toString(id)});
    }
}
