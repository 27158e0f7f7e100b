/*
 * Describes the MapPinCategories table and loads its rows as MapPinCategory models or as id lists.
 * fromCursor builds one category from a cursor row through the base-class readers.
 * getAllMapPinCategories reads its own query directly with Cursor getters, and getAll simply
 * delegates to it. getAllIds asks DatabaseQueries for every id, and getOrderedCategoryIds runs its
 * own ordered SQL and passes the cursor to DatabaseQueries.readIds. Every query uses the database
 * from DatabaseProvider.getActiveDatabase at call time.
 */
package com.bridania.master.model;

import android.database.Cursor;

import com.bridania.master.database.DatabaseProvider;
import com.bridania.master.modelcore.LongFieldParser;
import com.bridania.master.modelcore.Model.ModelType;
import com.bridania.master.modelcore.StringFieldParser;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.List;

public class MapPinCategoryTable extends com.bridania.master.modelcore.AbstractModel {

    MapPinCategoryTable() {
        this.registerParser("MapPinCategoryId", new LongFieldParser("MapPinCategoryId"));
        this.registerParser("SortOrder", new LongFieldParser("SortOrder"));
        this.registerParser("MapPinCategoryName", new StringFieldParser("MapPinCategoryName"));
        this.registerParser("CategoryColor", new StringFieldParser("CategoryColor"));
    }

    @Override
    public String getCreateTableSql() {
        return "CREATE TABLE IF NOT EXISTS MapPinCategories(MapPinCategoryId INTEGER PRIMARY KEY, SortOrder INTEGER, MapPinCategoryName TEXT, CategoryColor TEXT)";
    }

    @Override
    public String getIdColumn() {
        return "MapPinCategoryId";
    }

    @Override
    public ModelType getModelType() {
        return ModelType.MAP_PIN_CATEGORY;
    }

    @Override
    public Collection<String> getFieldNames() {
        return Arrays.asList("MapPinCategory");
    }

    @Override
    public String getTableName() {
        return "MapPinCategories";
    }

    @Override
    public com.bridania.master.modelcore.Model fromCursor(Cursor c) {
        MapPinCategory category = new MapPinCategory();
        category.mapPinCategoryId = readLong(c, "MapPinCategoryId");
        category.mapPinCategoryName = readString(c, "MapPinCategoryName");
        category.sortOrder = readIntOrZero(c, "SortOrder");
        category.categoryColor = readStringOrNull(c, "CategoryColor");
        return category;
    }

    public List<MapPinCategory> getAllMapPinCategories() {
        List<MapPinCategory> result = new ArrayList<>();
        com.bridania.master.database.Database db = DatabaseProvider.getActiveDatabase();
        // There is no selection or ordering, so every row comes back in the order the database
        // yields.
        Cursor cursor = db.query("MapPinCategories", null, null, null, null, null, null);

        if (cursor != null) {
            try {
                while (cursor.moveToNext()) {
                    MapPinCategory category = new MapPinCategory();
                    // getColumnIndexOrThrow makes the id and name columns required: if either is
                    // missing, Android throws IllegalArgumentException, and the finally block
                    // still closes the cursor.
                    category.mapPinCategoryId = cursor.getLong(cursor.getColumnIndexOrThrow("MapPinCategoryId"));
                    category.mapPinCategoryName = cursor.getString(cursor.getColumnIndexOrThrow("MapPinCategoryName"));

                    // Optional columns are only read when present
                    int sortIndex = cursor.getColumnIndex("SortOrder");
                    // When SortOrder is absent the field keeps Java's default of 0; when
                    // CategoryColor is absent categoryColor stays null.
                    if (sortIndex != -1) {
                        category.sortOrder = cursor.getInt(sortIndex);
                    }

                    int colorIndex = cursor.getColumnIndex("CategoryColor");
                    if (colorIndex != -1) {
                        category.categoryColor = cursor.getString(colorIndex);
                    }

                    result.add(category);
                }
            } finally {
                cursor.close();
            }
        }

        return result;
    }

    public List<MapPinCategory> getAll() {
        return getAllMapPinCategories();
    }

    public List<Long> getAllIds() {
        return DatabaseQueries.getAllMapPinCategoryIds(DatabaseProvider.getActiveDatabase());
    }

    public List<Long> getOrderedCategoryIds() {
        com.bridania.master.database.Database db = DatabaseProvider.getActiveDatabase();
        // ORDER BY SortOrder is ascending, SQLite sorts NULL SortOrder values first, and rows with
        // equal SortOrder have no defined relative order.
        String sql = "SELECT MapPinCategoryId FROM MapPinCategories ORDER BY SortOrder";
        Cursor cursor = db.rawQuery(sql);
        // DatabaseQueries.readIds turns the cursor's MapPinCategoryId values into the returned
        // list.
        return DatabaseQueries.readIds(cursor);
    }
}
