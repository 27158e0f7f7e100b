/*
 * Collects the model factories listed in its constructor into two lookup maps, one keyed by
 * ModelType and one by each name a factory reports from getFieldNames, and answers lookups through
 * them. getLoader returns the factory registered under a name. getModel loads a single model by
 * type and id: it finds the factory, queries that factory's table by its id column, and hands the
 * first row to its fromCursor. Only these two lookups are implemented; every other overridden
 * method throws UnsupportedOperationException. Both maps are filled only in the constructor.
 */
package com.bridania.master.model;

import android.content.ContentValues;
import android.database.Cursor;
import android.util.Log;

import com.bridania.master.database.Database;
import com.bridania.master.database.DatabaseProvider;
import com.bridania.master.database.appconfig.ApplicationConfiguration;
import com.bridania.master.map.MapConfiguration;
import com.bridania.master.modelcore.Model;
import com.bridania.master.modelcore.Model.ModelType;
import com.bridania.master.modelcore.AbstractModel;
import com.bridania.master.device.AppMode;
import com.bridania.master.device.PreferenceProvider;

import java.util.Collection;
import java.util.HashMap;
import java.util.Map;

public class ModelRegistry extends AbstractModel {

    private static final String TAG = ModelRegistry.class.getSimpleName();

    /**
     * Keyed by each factory's getModelType and read by getModel; two factories reporting the same
     * type would share one key, and the later one in the array would replace the earlier.
     */
    private final Map<Model.ModelType, AbstractModel> modelsByType;
    /**
     * Keyed by every name from each factory's getFieldNames. That name is not always the SQL table
     * name: the MapPinItem factory is stored under MapPinItems.
     */
    private final Map<String, AbstractModel> modelsByTableName;

    public ModelRegistry() {
        // The order of this array matters only for duplicates, because a later entry replaces an
        // earlier one under the same type or name.
        final AbstractModel[] models = new AbstractModel[] {
                Artist.FACTORY,
                Event.FACTORY,
                EventArtistModel.table,
                EventTypeModel.TABLE,
                FaqModel.LOADER,
                FaqCategoryModel.LOADER,
                FeaturedArtistModel.LOADER,
                FeaturedEvent.FACTORY,
                Feed.TABLE,
                Filter2.TABLE,
                ColorOverlay.TABLE,
                ImageOverlay.TABLE,
                FoodType.TABLE,
                MapPinCategory.TABLE,
                MapPinItem.TABLE,
                MapPinSubTypeModel.TABLE,
                MapPinItemType.TABLE,
                MapPinTypeModel.TABLE,
                MenuItemModel.TABLE,
                NewsItem.schema,
                ParkingItem.schema,
                ParkingTypeItem.schema,
                PartnerItem.schema,
                POI.FACTORY,
                RadioHistory.table,
                ScheduleDay.TABLE,
                Sponsor.table,
                Stage.table,
                StageAddress.table,
                SubType.table,
                Ticket.table,
                TimelinePost.table,
                TimelineFriend.table,
                TimelineLocation.table,
                VendorFoodType.table,
                VendorReview.table,
                EventbriteTicketModel.table,
                EventTag.TABLE,
                WeatherModel.table,
                ApplicationConfiguration.TABLE,
                MapConfiguration.dao,
                Tag.table,
                TagMapping.table
        };

        modelsByType = new HashMap<>();
        modelsByTableName = new HashMap<>();

        // Each factory is stored under its model type and under every name from getFieldNames.
        for (final AbstractModel model : models) {
            modelsByType.put(model.getModelType(), model);
            for (final String tableName : model.getFieldNames()) {
                modelsByTableName.put(tableName, model);
            }
        }
    }

    /**
     * The registry has no table of its own, so this method and the other table-describing
     * overrides throw UnsupportedOperationException when called.
     */
    @Override
    public String getIdColumn() {
        throw new UnsupportedOperationException();
    }

    @Override
    public ModelType getModelType() {
        throw new UnsupportedOperationException();
    }

    /**
     * Returns the factory registered under the given name, or null when no factory reported that
     * name, because HashMap.get returns null for a missing key.
     */
    @Override
    public AbstractModel getLoader(String value) {
        return modelsByTableName.get(value);
    }

    @Override
    public Collection<String> getFieldNames() {
        throw new UnsupportedOperationException();
    }

    @Override
    public String getCreateTableSql() {
        throw new UnsupportedOperationException();
    }

    @Override
    public String getTableName() {
        throw new UnsupportedOperationException();
    }

    /**
     * Loads one model of the given type by its primary key, or returns null when no row matches;
     * the type must be registered, because table is used right away.
     */
    @Override
    public Model getModel(final Model.ModelType type, final long id) {
        final AbstractModel table = modelsByType.get(type);

        // The id is bound as a string argument. For example, MENU_ITEM with id 42 gives SELECT *
        // FROM MenuItems WHERE MenuItemId= ? bound to "42".
        final String query = "SELECT * FROM " + table.getTableName() + " WHERE " + table.getIdColumn() + "= ?";
        final Cursor cursor;

        // News and feed items of a fest promoter app may live in the global database
        if ((type == ModelType.NEWS || type == ModelType.FEED)
                && PreferenceProvider.getAppPreferences().getAppMode() == AppMode.FEST_PROMOTER
                && PreferenceProvider.getSessionPrefs().isGlobalModeEnabled()) {
            // This branch is taken only when all three conditions hold: a NEWS or FEED type, fest
            // promoter app mode, and global mode enabled in the session preferences.
            final Database db = DatabaseProvider.getGlobalDatabase();
            cursor = db.rawQueryWithArgs(query, new String[]{String.valueOf(id)});
        } else {
            // Every other type, and news or feed outside that combined mode, is read from the
            // active database.
            final Database db = DatabaseProvider.getActiveDatabase();
            cursor = db.rawQueryWithArgs(query, new String[]{String.valueOf(id)});
        }

        try {
            // A count other than 1 is only logged. With several matches the method still returns
            // the first row, and with none it returns null below.
            if (cursor.getCount() != 1) {
                Log.e(TAG, "Result set not of size 1");
                Log.e(TAG, "ModelType: " + type);
                Log.e(TAG, "Id: " + id);
            }

            // moveToFirst returns false on an empty result, so null is returned, and the finally
            // block still closes the cursor.
            if (!cursor.moveToFirst()) {
                return null;
            }

            // fromCursor has to read everything it needs here, because the finally block closes
            // the cursor as soon as this returns.
            return table.fromCursor(cursor);
        } finally {
            cursor.close();
        }
    }

    @Override
    public Model fromCursor(final Cursor cursor) {
        throw new UnsupportedOperationException();
    }

    /**
     * The registry does no parsing itself and throws UnsupportedOperationException for any reader,
     * factory and database passed in.
     */
    @Override
    public ContentValues parse(final com.google.gson.stream.JsonReader reader,
                                         final AbstractModel table,
                                         final Database db) {
        throw new UnsupportedOperationException();
    }

}
