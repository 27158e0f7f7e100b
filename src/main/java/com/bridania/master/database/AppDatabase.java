/*
 * Defines the per-app SQLite schema as a static list of CREATE statements, built once when the
 * class loads and executed in order whenever a new database file is created. Each app id gets its
 * own file through the file name. Any version change on an existing file is handled by wiping and
 * rebuilding it rather than migrating. The column-adding upgrade steps are protected so a subclass
 * with its own onUpgrade can run them selectively.
 */
package com.bridania.master.database;

import android.content.Context;
import android.util.Log;

import com.bridania.master.device.PreferenceProvider;
import com.bridania.master.facebook.sharing.GeneralShare;
import com.bridania.master.facebook.sharing.LocationShare2;
import com.bridania.master.facebook.sharing.ShareSchedule;
import com.bridania.master.map.MapConfiguration;
import com.bridania.master.model.Artist;
import com.bridania.master.model.ColorOverlay;
import com.bridania.master.model.EventArtistModel;
import com.bridania.master.model.Event;
import com.bridania.master.model.EventbriteTicketModel;
import com.bridania.master.model.EventReviewModel;
import com.bridania.master.model.EventTag;
import com.bridania.master.model.EventTypeModel;
import com.bridania.master.model.FaqCategoryModel;
import com.bridania.master.model.FaqModel;
import com.bridania.master.model.FeaturedArtistModel;
import com.bridania.master.model.FeaturedEvent;
import com.bridania.master.model.Feed;
import com.bridania.master.model.Filter2;
import com.bridania.master.model.FoodType;
import com.bridania.master.model.ImageOverlay;
import com.bridania.master.model.MapPinCategory;
import com.bridania.master.model.MapPinItem;
import com.bridania.master.model.MapPinItemType;
import com.bridania.master.model.MapPinSubTypeModel;
import com.bridania.master.model.MapPinTypeModel;
import com.bridania.master.model.MenuItemModel;
import com.bridania.master.model.NewsItem;
import com.bridania.master.model.ParkingItem;
import com.bridania.master.model.ParkingTypeItem;
import com.bridania.master.model.PartnerItem;
import com.bridania.master.model.POI;
import com.bridania.master.model.RadioHistory;
import com.bridania.master.model.RoadtripPin;
import com.bridania.master.model.RoadtripReviewsHolder;
import com.bridania.master.model.ScheduleDay;
import com.bridania.master.model.Sponsor;
import com.bridania.master.model.Stage;
import com.bridania.master.model.StageAddress;
import com.bridania.master.model.SubType;
import com.bridania.master.model.Tag;
import com.bridania.master.model.TagMapping;
import com.bridania.master.model.Ticket;
import com.bridania.master.model.TimelineFriend;
import com.bridania.master.model.TimelineLocation;
import com.bridania.master.model.TimelinePost;
import com.bridania.master.model.TwitterTables;
import com.bridania.master.model.UrbanAirshipTagItem;
import com.bridania.master.model.VendorFoodType;
import com.bridania.master.model.VendorReview;
import com.bridania.master.model.WeatherModel;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * The database for all things app-specific.
 */
public class AppDatabase extends Database {

//region Members

    private static final String tag = AppDatabase.class.getSimpleName();

    /**
     * Shared by every AppDatabase instance and subclass; createTables walks it in insertion order,
     * so tables are created in the same order on every new file.
     */
    private static final List<String> createStatements;

    static {
        createStatements = new ArrayList<>();

        // Each entry is the CREATE statement text produced by a model's table helper; the three
        // share classes are instantiated only to read their SQL.
        String[] baseStatements = new String[] {
                Artist.FACTORY.getCreateStatement(),
                Event.FACTORY.getCreateStatement(),
                EventArtistModel.table.getCreateStatement(),
                EventReviewModel.table.getCreateStatement(),
                EventTypeModel.TABLE.getCreateStatement(),
                FaqModel.LOADER.getCreateStatement(),
                FaqCategoryModel.LOADER.getCreateStatement(),
                FeaturedArtistModel.LOADER.getCreateStatement(),
                FeaturedEvent.FACTORY.getCreateStatement(),
                Feed.TABLE.getCreateStatement(),
                Filter2.TABLE.getCreateStatement(),
                ColorOverlay.TABLE.getCreateStatement(),
                ImageOverlay.TABLE.getCreateStatement(),
                FoodType.TABLE.getCreateStatement(),
                MapPinCategory.TABLE.getCreateStatement(),
                MapPinItem.TABLE.getCreateStatement(),
                MapPinSubTypeModel.TABLE.getCreateStatement(),
                MapPinItemType.TABLE.getCreateStatement(),
                MapPinTypeModel.TABLE.getCreateStatement(),
                MenuItemModel.TABLE.getCreateStatement(),
                NewsItem.schema.getCreateStatement(),
                ParkingItem.schema.getCreateStatement(),
                ParkingTypeItem.schema.getCreateStatement(),
                PartnerItem.schema.getCreateStatement(),
                POI.FACTORY.getCreateStatement(),
                UrbanAirshipTagItem.schema.getCreateStatement(),
                RadioHistory.table.getCreateStatement(),
                RoadtripPin.table.getCreateStatement(),
                RoadtripReviewsHolder.table.getCreateStatement(),
                ScheduleDay.TABLE.getCreateStatement(),
                Sponsor.table.getCreateStatement(),
                Stage.table.getCreateStatement(),
                StageAddress.table.getCreateStatement(),
                SubType.table.getCreateStatement(),
                Ticket.table.getCreateStatement(),
                VendorFoodType.table.getCreateStatement(),
                VendorReview.table.getCreateStatement(),
                TimelinePost.table.getCreateStatement(),
                TimelineFriend.table.getCreateStatement(),
                TimelineLocation.table.getCreateStatement(),
                EventbriteTicketModel.table.getCreateStatement(),
                EventTag.TABLE.getCreateStatement(),
                WeatherModel.table.getCreateStatement(),
                new ShareSchedule().getCreateTableSql(),
                new LocationShare2().getCreateTableSql(),
                new GeneralShare().getCreateTableSql(),
                MapConfiguration.dao.getCreateStatement(),
                Tag.table.getCreateStatement(),
                TagMapping.table.getCreateStatement()
        };
        createStatements.addAll(Arrays.asList(baseStatements));
        // Twitter statements are appended after all base statements, so those tables are created
        // last.
        createStatements.addAll(Arrays.asList(TwitterTables.createStatements));
    }

//endregion Members

//region Functionality

    AppDatabase(Context context, int appId) {
        // Builds the file name from the app prefix in main preferences plus the app id, so each
        // app id opens a separate file; the base Database constructor then opens or creates it.
        this(context, databaseFileName(PreferenceProvider.getMainPrefs().getDbNamePrefixApp(), appId));
    }

    AppDatabase(Context context, String databaseFilename) {
        super(context, databaseFilename);
    }

    private static String databaseFileName(String appDatabaseBaseFileName, int appId) {
        // Joins prefix and id with a hyphen: prefix P and id 42 give P-42.
        return appDatabaseBaseFileName + "-" + appId;
    }

    @Override
    protected int onUpgrade(int oldVersion, int newVersion) {
        // recreate closes and deletes the file, then createNew stores getVersion() and reruns
        // createTables, so any upgrade of an app database drops all stored rows. Returning
        // newVersion makes Database.open store min(newVersion, newVersion), which is the target
        // version.
        recreate();
        return newVersion;
    }

    @Override
    protected void createTables() {
        // Statements run one by one with no transaction; an SQLiteException propagates to
        // createNew, which deletes the half-built file and rethrows.
        for(String statement : createStatements) {
            execSql(statement);
        }
    }

//endregion Functionality

//region Version

    @Override
    public int getVersion() {
        // An existing file whose stored version is below this value triggers onUpgrade when
        // opened; for AppDatabase that means a full rebuild.
        return 31;
    }

//endregion Version

//region Upgrades

    protected void upgradeToVersion23() {
        // Both ALTERs share one try block. If the first fails, for example because the column
        // already exists, the second is skipped and only a log entry records it, while the
        // caller's upgrade carries on.
        try {
            execSql("ALTER TABLE " + Event.FACTORY.getTableName() + " ADD COLUMN AbsoluteStartTime INTEGER");
            execSql("ALTER TABLE " + Event.FACTORY.getTableName() + " ADD COLUMN AbsoluteEndTime INTEGER");
        } catch(Exception e) {
            Log.e(tag, "Upgrade to version 23 failed", e);
        }
    }

    protected void upgradeToVersion24() {
        try {
            // A failure here is logged and swallowed, so the version can still advance without the
            // MapPinWebsite column.
            execSql("ALTER TABLE " + POI.FACTORY.getTableName() + " ADD COLUMN MapPinWebsite TEXT");
        } catch(Exception e) {
            Log.e(tag, "Upgrade to version 24 failed", e);
        }
    }

    protected void upgradeToVersion25() {
        try {
            // If MapPinItemId cannot be added, SubTypeId is not attempted either; the exception
            // goes only to the log.
            execSql("ALTER TABLE " + MapPinItemType.TABLE.getTableName() + " ADD COLUMN MapPinItemId INTEGER");
            execSql("ALTER TABLE " + MapPinItemType.TABLE.getTableName() + " ADD COLUMN SubTypeId INTEGER");
        } catch(Exception e) {
            Log.e(tag, "Upgrade to version 25 failed", e);
        }
    }

//endregion Upgrades
}
