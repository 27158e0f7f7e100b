/*
 * Defines the MapPinItem table for map pin items: its create statement, the field parsers
 * registered in the constructor, the row mapping in fromCursor, and two price queries over one map
 * pin's items. fromCursor builds a MapPinItem from the cursor's current row, then runs a further
 * query through SubType.table on the active database and stores the result in artists, so each
 * mapped row costs one extra lookup. getMinPrice and getMaxPrice both query the active database by
 * MapPinId and read a single price column. Both close their cursors in finally blocks and return 0
 * when no usable row is found.
 */
package com.bridania.master.model;

import android.database.Cursor;
import android.util.Log;

import com.bridania.master.database.Database;
import com.bridania.master.database.DatabaseProvider;
import com.bridania.master.modelcore.DoubleFieldParser;
import com.bridania.master.modelcore.LongFieldParser;
import com.bridania.master.modelcore.Model;
import com.bridania.master.modelcore.Model.ModelType;
import com.bridania.master.modelcore.AbstractModel;
import com.bridania.master.modelcore.StringFieldParser;

import java.util.Arrays;
import java.util.Collection;

/** Table definition for map pin items, with price range lookups per map pin. */

public class MapPinItemTable extends AbstractModel {

    /**
     * Returns a String representation of this MapPinItem table
     *
     * @return The table creation SQL statement.
     */
    @Override
    public String getCreateTableSql() {
        // The statement names the table MapPinItem, which matches getTableName, so the price
        // queries below read this table. getFieldNames lists MapPinItems, and that is the name the
        // registry maps to this factory.
        return  "CREATE TABLE IF NOT EXISTS MapPinItem(" +
                "MapPinItemId INTEGER PRIMARY KEY," +
                "IsRemoved INTEGER," +
                "Likes INTEGER," +
                "MapPinId INTEGER," +
                "MapPinItemBigImageUrl TEXT," +
                "MapPinItemDescription TEXT," +
                "MapPinItemListViewImageUrl TEXT," +
                "MapPinItemMasterImageUrl TEXT," +
                "MapPinItemName TEXT," +
                "MapPinItemOriginalImageUrl TEXT," +
                "MapPinItemPrice DOUBLE," +
                "MapPinItemSmallImageUrl TEXT," +
                "MapPinItemSort INTEGER," +
                "Tries INTEGER," +
                "MapPinItemAverageRating DOUBLE," +
                "NumberOfReviews INTEGER," +
                "IsUserMenu INTEGER," +
                "IsUserTried INTEGER," +
                "IsDirty INTEGER," +
                "TriedTime INTEGER," +
                "PriceFrom DOUBLE," +
                "PriceTo DOUBLE)";
    }

    /**
     * Registers one parser per field key, and each parser gets the same name as its key; the key
     * decides whether an incoming value is converted as a long, a double or a string. IsRemoved,
     * IsUserMenu, IsUserTried, IsDirty and TriedTime get no parser here, although fromCursor still
     * reads them from the row.
     */
    MapPinItemTable() {
        registerParser("MapPinItemId", new LongFieldParser("MapPinItemId"));
        registerParser("Likes", new LongFieldParser("Likes"));
        registerParser("MapPinId", new LongFieldParser("MapPinId"));
        registerParser("MapPinItemBigImageUrl", new StringFieldParser("MapPinItemBigImageUrl"));
        registerParser("MapPinItemDescription", new StringFieldParser("MapPinItemDescription"));
        registerParser("MapPinItemListViewImageUrl", new StringFieldParser("MapPinItemListViewImageUrl"));
        registerParser("MapPinMasterImageUrl", new StringFieldParser("MapPinMasterImageUrl"));
        registerParser("MapPinItemName", new StringFieldParser("MapPinItemName"));
        registerParser("MapPinOriginalImageUrl", new StringFieldParser("MapPinOriginalImageUrl"));
        registerParser("MapPinItemPrice", new DoubleFieldParser("MapPinItemPrice"));
        registerParser("MapPinItemSmallImageUrl", new StringFieldParser("MapPinItemSmallImageUrl"));
        registerParser("MapPinItemSort", new LongFieldParser("MapPinItemSort"));
        registerParser("Tries", new LongFieldParser("Tries"));
        registerParser("MapPinItemAverageRating", new DoubleFieldParser("MapPinItemAverageRating"));
        registerParser("NumberOfReviews", new LongFieldParser("NumberOfReviews"));
        registerParser("PriceFrom", new DoubleFieldParser("PriceFrom"));
        registerParser("PriceTo", new DoubleFieldParser("PriceTo"));
    }

    /**
     * ModelRegistry.getModel builds its WHERE clause from this column, so it has to stay the
     * PRIMARY KEY column of the create statement.
     */
    @Override
    public String getIdColumn() {
        return "MapPinItemId";
    }

    @Override
    public ModelType getModelType() {
        return ModelType.MAP_PIN_ITEM;
    }

    @Override
    public Collection<String> getFieldNames() {
        return Arrays.asList("MapPinItems");
    }

    @Override
    public String getTableName() {
        return "MapPinItem";
    }

    /**
     * Reads every value by column name from the cursor's current row; ModelRegistry.getModel calls
     * this only after moveToFirst has succeeded.
     */
    @Override
    public Model fromCursor(Cursor cursor) {
        MapPinItem item = new MapPinItem();
        // rowId is set first because the sub type lookup at the end of this method is keyed on it.
        item.rowId = readLong(cursor, "MapPinItemId");
        item.likes = readLong(cursor, "Likes");
        item.mapPinId = readLong(cursor, "MapPinId");
        item.bigImageUrl = readString(cursor, "MapPinItemBigImageUrl");
        item.description = readString(cursor, "MapPinItemDescription");
        item.listViewImageUrl = readString(cursor, "MapPinItemListViewImageUrl");
        item.masterImageUrl = readString(cursor, "MapPinItemMasterImageUrl");
        item.name = readString(cursor, "MapPinItemName");
        item.originalImageUrl = readString(cursor, "MapPinItemOriginalImageUrl");
        item.price = readDouble(cursor, "MapPinItemPrice");
        item.smallImageUrl = readString(cursor, "MapPinItemSmallImageUrl");
        item.sortOrder = readLong(cursor, "MapPinItemSort");
        item.tries = readLong(cursor, "Tries");
        // The rating is read with readFloat, so the DOUBLE column value is narrowed to float
        // precision.
        item.rating = readFloat(cursor, "MapPinItemAverageRating");
        item.numberOfReviews = readLong(cursor, "NumberOfReviews");
        item.isUserMenu = readBoolean(cursor, "IsUserMenu");
        item.isUserTried = readBoolean(cursor, "IsUserTried");
        item.triedTime = readLong(cursor, "TriedTime");

        // PriceFrom and PriceTo hold the per-item range; getMinPrice and getMaxPrice aggregate
        // these same columns across all items of one map pin.
        item.minPrice = readDouble(cursor,"PriceFrom");
        item.maxPrice = readDouble(cursor,"PriceTo");

        // Runs a second query on the active database for each row mapped, keyed by this item's id,
        // and stores whatever it returns in artists.
        item.artists = SubType.table.getSubTypesForMapPinItemType(DatabaseProvider.getActiveDatabase(), item.rowId);
        return item;
    }

    /**
     * Returns the lowest non-negative "price from" of the items of the given map pin, or 0.
     */
    public double getMinPrice(long mapPinId) {
        Database db = DatabaseProvider.getActiveDatabase();
        // The query sorts ascending, so the loop walks the rows until one passes the check. With
        // PriceFrom values -1, 5 and 10, -1 is rejected and the method returns 5.
        Cursor cursor = db.queryWithCancellation(getTableName(), new String[]{"PriceFrom"},
                "MapPinId = ?", new String[]{mapPinId + ""}, null, null, "PriceFrom ASC", null);

        // Stays 0 when the cursor is null, when the map pin has no items, or when every PriceFrom
        // fails the check.
        double minPrice = 0;

        if(cursor != null) {
            try {
                // The index is looked up once, outside the loop, because every row has the same
                // one-column projection.
                int priceIndex = cursor.getColumnIndex("PriceFrom");
                while(cursor.moveToNext()) {
                    // A failed read on one row is logged, and the loop goes on to the next row
                    // instead of ending the search.
                    try {
                        double checkPrice = cursor.getDouble(priceIndex);
                        if(checkPrice >= 0 && checkPrice != Double.NaN) {
                            minPrice = checkPrice;
                            // Rows arrive in ascending order, so the first accepted value is the
                            // smallest non-negative one and no further rows are read.
                            break;
                        }
                    } catch(Exception e) {
                        Log.e(MapPinItem.TAG, "No price ranges found on MapPinItem models for MapPinId " + mapPinId, e);
                    }
                }
            } finally {

                // Closing in finally releases the cursor after an early break as well as after a
                // normal end of the loop.
                cursor.close();
            }
        }

        return minPrice;
    }

    /**
     * Returns the highest "price to" of the items of the given map pin, falling back to the
     * highest "price from" when no "price to" was read; 0 if nothing usable is found.
     */
    public double getMaxPrice(long mapPinId) {
        Database db = DatabaseProvider.getActiveDatabase();
        // Sorts PriceTo descending with a limit of one row, so only the largest PriceTo of the map
        // pin is examined.
        Cursor cursor = db.queryWithCancellation(getTableName(), new String[]{"PriceTo"},
                "MapPinId = ?", new String[]{mapPinId + ""}, null, null, "PriceTo DESC", "1");

        double maxPrice = 0;

        if(cursor != null) {
            try {
                int priceIndex = cursor.getColumnIndex("PriceTo");
                while(cursor.moveToNext()) {
                    try {
                        // maxPrice keeps the value read even when it fails the check below. For
                        // example, a largest PriceTo of -1 leaves maxPrice at -1, skips the
                        // fallback, and the method returns 0.
                        maxPrice = cursor.getDouble(priceIndex);
                        // A positive PriceTo is returned at once; the finally block still closes
                        // the cursor before the return completes.
                        if(maxPrice > 0 && maxPrice != Double.NaN) {
                            return maxPrice;
                        }
                    } catch(Exception e) {
                        Log.e(MapPinItem.TAG, "No price ranges found on MapPinItem models for MapPinId " + mapPinId, e);
                    }
                }
            } finally {

                cursor.close();
            }
        }

        // The fallback runs when the first pass read 0 or read no row at all. With PriceTo 0 on
        // every item and PriceFrom values 4 and 9, the first query yields 0, so this one yields 9.
        if(maxPrice == 0) {
            // If we didn't get anything, let's just pull the max "price from"
            cursor = db.queryWithCancellation(getTableName(), new String[]{"PriceFrom"}, "MapPinId = ?", new String[]{mapPinId + ""}, null, null, "PriceFrom DESC", "1");

            if(cursor != null) {
                try {
                    int priceIndex = cursor.getColumnIndex("PriceFrom");
                    while(cursor.moveToNext()) {
                        try {
                            maxPrice = cursor.getDouble(priceIndex);
                            // Unlike the PriceTo check, zero is accepted here, so a largest
                            // PriceFrom of 0 is returned directly as 0.
                            if(maxPrice >= 0 && maxPrice != Double.NaN) {
                                return maxPrice;
                            }
                        } catch(Exception e) {
                            Log.e(MapPinItem.TAG, "No price ranges found on MapPinItem models for MapPinId " + mapPinId, e);
                        }
                    }
                } finally {

                    cursor.close();
                }
            }
        }

        // Reached when neither query produced an accepted value.
        return 0;
    }

}
