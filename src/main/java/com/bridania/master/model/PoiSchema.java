/*
 * Table description and query helper for points of interest, with column names, CREATE TABLE SQL,
 * per-column parsers and the mapping from a cursor row to a POI. Reading a row also runs further
 * lookups: a price range from MapPinItem.TABLE and the child POIs from the MapPinSubType table in
 * the active database. The list methods find POI ids by subtype, by rating order or from a
 * resource array of featured subtypes. Each one then loads full POIs through ModelCore and
 * silently skips any id whose load throws. All the queries use DatabaseProvider's active database.
 */
package com.bridania.master.model;

import android.content.res.Resources;
import android.database.Cursor;

import com.bridania.master.ArrayResources;
import com.bridania.master.database.Database;
import com.bridania.master.database.DatabaseProvider;
import com.bridania.master.modelcore.AbstractModel;
import com.bridania.master.modelcore.BooleanFieldParser;
import com.bridania.master.modelcore.DoubleFieldParser;
import com.bridania.master.modelcore.LongFieldParser;
import com.bridania.master.modelcore.Model;
import com.bridania.master.modelcore.Model.ModelType;
import com.bridania.master.modelcore.ModelCore;
import com.bridania.master.modelcore.StringFieldParser;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.List;

public class PoiSchema extends AbstractModel {

    /**
     * Table name. getTableName returns the same "POI" literal.
     */
    public static final String TABLE_NAME = "POI";

    public static final String POI_ID = "MapPinId";
    public static final String POI_TYPE_ID = "MapPinTypeId";
    public static final String NAME = "MapPinName";
    public static final String DESCRIPTION = "MapPinDescription";
    public static final String LATITUDE = "Lat";
    public static final String LONGITUDE = "Long";
    public static final String COMMON_LOCATION = "MapPinCommonLocation";
    public static final String IS_REMOVED = "IsRemoved";
    public static final String BIG_IMAGE_URL = "BigImageUrl";
    public static final String LIST_VIEW_IMAGE_URL = "ListViewImageUrl";
    public static final String MASTER_IMAGE_URL = "MasterImageUrl";
    public static final String ORIGINAL_IMAGE_URL = "OriginalImageUrl";
    public static final String SMALL_IMAGE_URL = "SmallImageUrl";
    public static final String TWITTER_HANDLE = "TwitterHandle";
    public static final String TYPE_DISPLAY_NAME = "MapPinTypeDisplayName";
    public static final String NUMBER_OF_REVIEWS = "ReviewCount";
    public static final String AVERAGE_RATING = "AverageRating";
    public static final String MAP_PIN_WEBSITE = "MapPinWebsite";
    public static final String BOOTH_CODE = "BoothCode";
    public static final String FACEBOOK = "Facebook";
    public static final String INSTAGRAM = "Instagram";

    /**
     * MapPinId is the INTEGER PRIMARY KEY that getIdColumn reports. AverageRating is DOUBLE and
     * ReviewCount is INTEGER, and getTopPois sorts on both.
     */
    public static final String CREATE_TABLE = "CREATE TABLE IF NOT EXISTS " + TABLE_NAME + "("
            + POI_ID + " INTEGER PRIMARY KEY,"
            + POI_TYPE_ID + " INTEGER,"
            + NAME + " TEXT,"
            + DESCRIPTION + " TEXT,"
            + LATITUDE + " REAL,"
            + LONGITUDE + " REAL,"
            + COMMON_LOCATION + " TEXT,"
            + IS_REMOVED + " INTEGER,"
            + BIG_IMAGE_URL + " TEXT,"
            + LIST_VIEW_IMAGE_URL + " TEXT,"
            + MASTER_IMAGE_URL + " TEXT,"
            + ORIGINAL_IMAGE_URL + " TEXT,"
            + SMALL_IMAGE_URL + " TEXT,"
            + TWITTER_HANDLE + " TEXT,"
            + TYPE_DISPLAY_NAME + " TEXT,"
            + NUMBER_OF_REVIEWS + " INTEGER,"
            + AVERAGE_RATING + " DOUBLE,"
            + MAP_PIN_WEBSITE + " TEXT, "
            + BOOTH_CODE + " TEXT,"
            + FACEBOOK + " TEXT,"
            + INSTAGRAM + " TEXT" + ")";

    /**
     * Each parser is registered under the incoming key, which is the column name except for
     * NumberOfReviews.
     */
    PoiSchema() {

        registerParser(POI_ID, new LongFieldParser(POI_ID));
        registerParser(POI_TYPE_ID, new LongFieldParser(POI_TYPE_ID));
        registerParser(NAME, new StringFieldParser(NAME));
        registerParser(DESCRIPTION, new StringFieldParser(DESCRIPTION));
        registerParser(LATITUDE, new DoubleFieldParser(LATITUDE));
        registerParser(LONGITUDE, new DoubleFieldParser(LONGITUDE));
        registerParser(COMMON_LOCATION, new StringFieldParser(COMMON_LOCATION));
        registerParser(IS_REMOVED, new BooleanFieldParser(IS_REMOVED));
        registerParser(BIG_IMAGE_URL, new StringFieldParser(BIG_IMAGE_URL));
        registerParser(LIST_VIEW_IMAGE_URL, new StringFieldParser(LIST_VIEW_IMAGE_URL));
        registerParser(MASTER_IMAGE_URL, new StringFieldParser(MASTER_IMAGE_URL));
        registerParser(ORIGINAL_IMAGE_URL, new StringFieldParser(ORIGINAL_IMAGE_URL));
        registerParser(SMALL_IMAGE_URL, new StringFieldParser(SMALL_IMAGE_URL));
        registerParser(TWITTER_HANDLE, new StringFieldParser(TWITTER_HANDLE));
        registerParser(TYPE_DISPLAY_NAME, new StringFieldParser(TYPE_DISPLAY_NAME));
        // The JSON key differs from the column name here
        registerParser("NumberOfReviews", new StringFieldParser(NUMBER_OF_REVIEWS));
        // Rating and website values go through string parsers; fromCursor reads the rating back
        // with readDouble and the review count with readInt.
        registerParser(AVERAGE_RATING, new StringFieldParser(AVERAGE_RATING));
        registerParser(MAP_PIN_WEBSITE, new StringFieldParser(MAP_PIN_WEBSITE));
        registerParser(BOOTH_CODE, new StringFieldParser(BOOTH_CODE));
        registerParser(FACEBOOK, new StringFieldParser(FACEBOOK));
        registerParser(INSTAGRAM, new StringFieldParser(INSTAGRAM));
    }

    /**
     * Returns the MapPinId column name.
     */
    @Override
    public String getIdColumn() {
        return POI_ID;
    }

    @Override
    public ModelType getModelType() {
        return ModelType.POI;
    }

    @Override
    public Collection<String> getFieldNames() {
        // Returns seven field names: "POI", which matches the table name, plus six category names
        // that also map to this model type.
        return Arrays.asList(
                "POI",
                "EatDrink",
                "Vendors",
                "Attractions",
                "Essentials",
                "VIP",
                "Assistance"
        );
    }

    @Override
    public String getCreateTableSql() {
        return CREATE_TABLE;
    }

    @Override
    public String getTableName() {
        return "POI";
    }

    @Override
    public Model fromCursor(Cursor cursor) {
        // Fills the POI column by column. boothZone does not come from a column: it is set to the
        // price range that MapPinItem.TABLE gives for this id's minimum and maximum price.
        // childPois are looked up with this POI's own id as the subtype id. Each row read
        // therefore issues further queries, so fromCursor is slower than the plain schemas.
        POI poi = new POI();

        poi.id = readLong(cursor, POI_ID);
        poi.typeId = readLong(cursor, POI_TYPE_ID);
        poi.name = readString(cursor, NAME);
        poi.description = readString(cursor, DESCRIPTION);
        poi.latitude = readDouble(cursor, LATITUDE);
        poi.longitude = readDouble(cursor, LONGITUDE);
        poi.commonLocation = readString(cursor, COMMON_LOCATION);
        poi.removed = readBoolean(cursor, IS_REMOVED);
        poi.bigImageUrl = readString(cursor, BIG_IMAGE_URL);
        poi.listViewImageUrl = readString(cursor, LIST_VIEW_IMAGE_URL);
        poi.masterImageUrl = readString(cursor, MASTER_IMAGE_URL);
        poi.originalImageUrl = readString(cursor, ORIGINAL_IMAGE_URL);
        poi.smallImageUrl = readString(cursor, SMALL_IMAGE_URL);
        poi.twitterHandle = readString(cursor, TWITTER_HANDLE);
        poi.typeDisplayName = readString(cursor, TYPE_DISPLAY_NAME);
        poi.averageRating = readDouble(cursor, AVERAGE_RATING);
        poi.reviewCount = readInt(cursor, NUMBER_OF_REVIEWS);
        poi.website = readString(cursor, MAP_PIN_WEBSITE);
        poi.boothCode = readString(cursor, BOOTH_CODE);
        poi.facebookUrl = readString(cursor, FACEBOOK);
        poi.instagramUrl = readString(cursor, INSTAGRAM);
        poi.boothZone = MapPinItem.formatPriceRange(MapPinItem.TABLE.getMinPrice(poi.getId()), MapPinItem.TABLE.getMaxPrice(poi.getId()), true);

        poi.childPois = (ArrayList) POI.FACTORY.getPoisForSubTypeId(DatabaseProvider.getActiveDatabase(), poi.getId());
        return poi;
    }

    /**
     * Gets the ids for the category from DatabaseQueries and loads each one through ModelCore. The
     * condition keeps every POI when no image is required, and otherwise only those whose
     * bigImageUrl is not null. For example, with queryRequireImage true, a POI with a null
     * bigImageUrl is dropped. An id whose load throws is skipped without logging.
     */
    public List<POI> getPoisBySubType(String activityDetailsKey, boolean queryRequireImage, int mapPinSubTypeId) {
        List<POI> list = new ArrayList<>();
        List<Long> idList = DatabaseQueries.getMapPinIdsByCategory(DatabaseProvider.getActiveDatabase(), mapPinSubTypeId);
        int listSize = idList.size();

        for (int i = 0; i < listSize; i++) {

            try {
                POI poi = (POI) ModelCore.getInstance().getModel(getModelType(), idList.get(i));
                if ((queryRequireImage && poi.bigImageUrl != null) || !queryRequireImage) {
                    list.add(poi);
                }
            } catch (Exception e) {
            }
        }

        return list;
    }

    /**
     * Asks only for the id column, optionally limited to rows whose BigImageUrl is not null. Rows
     * are ordered by rating, then review count, then name. For example, two POIs rated 4.5 with 10
     * and 3 reviews come out in that order, and full ties are sorted by name A to Z. A null cursor
     * gives an empty list, and the cursor is closed in finally even when loading fails.
     */
    public List<POI> getTopPois(String activityDetailsKey, boolean queryRequireImage) {
        List<POI> list = new ArrayList<>();

        Database database = DatabaseProvider.getActiveDatabase();

        String selection = null;
        if (queryRequireImage) {
            selection = BIG_IMAGE_URL + " NOT NULL";
        }

        Cursor cursor = database.queryWithCancellation(getTableName(), new String[]{POI_ID}, selection, null, null, null,
                AVERAGE_RATING + " DESC, " + NUMBER_OF_REVIEWS + " DESC, " + NAME + " ASC", activityDetailsKey);

        if (cursor != null) {
            try {
                int idIndex = cursor.getColumnIndex(POI_ID);

                while (cursor.moveToNext()) {
                    try {
                        list.add((POI) ModelCore.getInstance().getModel(getModelType(), cursor.getLong(idIndex)));
                    } catch (Exception e) {
                    }
                }
            } finally {
                cursor.close();
            }
        }

        return list;
    }

    /**
     * Goes through the subtype ids in the order of the poi_featured_subtypes resource array. When
     * an image is required, a POI is kept only if getBigImageUrl is non-empty, which is a
     * different test from the null checks in the other methods. Nothing removes duplicates, so a
     * POI listed under two featured subtypes appears twice.
     */
    public List<POI> getFeaturedPois(String activityDetailsKey, boolean queryRequireImage) {
        List<POI> list = new ArrayList<>();

        Database database = DatabaseProvider.getActiveDatabase();
        Resources resources = DatabaseProvider.getContext().getResources();
        int[] subtypeIds = resources.getIntArray(ArrayResources.poi_featured_subtypes);

        for (int i = 0; i < subtypeIds.length; i++) {
            if (queryRequireImage) {
                List<POI> pois = getPoisForSubTypeId(database, subtypeIds[i]);
                for (POI poi : pois) {
                    if (!poi.getBigImageUrl().isEmpty()) {
                        list.add(poi);
                    }
                }
            } else {
                list.addAll(getPoisForSubTypeId(database, subtypeIds[i]));
            }
        }

        return list;
    }

    /**
     * Binds the subtype id as a query argument and reads the MapPinId column of each matching
     * MapPinSubType row. Each id is loaded as a POI through ModelCore; a load that throws is
     * printed and skipped, so the list may be shorter than the id list.
     */
    public List<POI> getPoisForSubTypeId(Database database, long idSubtype) {
        List<POI> lists = new ArrayList<>();

        Cursor cursor = database.rawQueryWithArgs("SELECT MapPinId FROM MapPinSubType WHERE SubTypeId=?", new String[]{String.valueOf(idSubtype)});
        List<Long> ids = DatabaseQueries.readIds(cursor);

        for (Long id : ids) {
            try {
                lists.add((POI) com.bridania.master.modelcore.ModelCore.getInstance().getModel(ModelType.POI, id));
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        return lists;
    }
}
