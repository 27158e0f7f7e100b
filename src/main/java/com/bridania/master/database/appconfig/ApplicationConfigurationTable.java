/*
 * Maps ApplicationConfiguration objects to and from a SQLite table with one row per AppID. The
 * constructor registers a field parser per column. getCreateTableSql defines the same columns.
 * parseCursor turns the current cursor row into an object, and getAll and getByAppId use it after
 * querying the global database. Writes go through insertIfAbsent, which only ever adds rows, so
 * save never changes a row that already exists.
 */
package com.bridania.master.database.appconfig;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteException;

import com.bridania.master.database.Database;
import com.bridania.master.database.DatabaseProvider;
import com.bridania.master.modelcore.AbstractModel;
import com.bridania.master.modelcore.BooleanFieldParser;
import com.bridania.master.modelcore.LongFieldParser;
import com.bridania.master.modelcore.Model;
import com.bridania.master.modelcore.Model.ModelType;
import com.bridania.master.modelcore.StringFieldParser;
import com.crashlytics.android.Crashlytics;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.List;

public final class ApplicationConfigurationTable extends AbstractModel {

    @Override
    public Model fromCursor(Cursor cursor) {
        return parseCursor(cursor);
    }


    /**
     * Registers one parser per column, keyed by the same Column constant it reads. AppID and
     * SortOrder use the long parser and IsRemoved the boolean parser.
     */
    protected ApplicationConfigurationTable() {
        registerParser(Column.APP_ID, new LongFieldParser(Column.APP_ID));
        registerParser(Column.LOGO, new StringFieldParser(Column.LOGO));
        registerParser(Column.DISPLAY_NAME, new StringFieldParser(Column.DISPLAY_NAME));
        registerParser(Column.PACKAGE, new StringFieldParser(Column.PACKAGE));
        registerParser(Column.DETAILS, new StringFieldParser(Column.DETAILS));
        registerParser(Column.SORT_ORDER, new LongFieldParser(Column.SORT_ORDER));
        registerParser(Column.REMOVED, new BooleanFieldParser(Column.REMOVED));
        registerParser(Column.BACKGROUND_DRAWABLE_NAME, new StringFieldParser(Column.BACKGROUND_DRAWABLE_NAME));
        registerParser(Column.LOGO_DRAWABLE_NAME, new StringFieldParser(Column.LOGO_DRAWABLE_NAME));
        registerParser(Column.TEXT_COLOR, new StringFieldParser(Column.TEXT_COLOR));
    }

    @Override
    public String getIdColumn() {
        return Column.APP_ID;
    }

    @Override
    public ModelType getModelType() {
        return ModelType.APPLICATION_CONFIGURATION;
    }

    @Override
    public Collection<String> getFieldNames() {
        return Arrays.asList(Column.TABLE_KEY);
    }

    /**
     * Each constant here is at once the SQL column name, the parser key and the key used with
     * ContentValues, so renaming one changes all three uses together.
     */
    static class Column {

        public static final String
                TABLE_KEY = "ApplicationConfiguration",
                APP_ID = "AppID",
                LOGO = "Logo",
                DISPLAY_NAME = "DisplayName",
                PACKAGE = "Package",
                BACKGROUND_DRAWABLE_NAME = "BackgroundDrawableName",
                LOGO_DRAWABLE_NAME = "LogoDrawableName",
                TEXT_COLOR = "TextColor",
                DETAILS = "Details",
                SORT_ORDER = "SortOrder",
                REMOVED = "IsRemoved";
    }

    @Override
    public String getCreateTableSql() {
        // AppID is the INTEGER PRIMARY KEY, so each appId can appear only once. IsRemoved is
        // stored as INTEGER to hold the boolean.
        return "CREATE TABLE IF NOT EXISTS " + Column.TABLE_KEY + "("
                + Column.APP_ID + " INTEGER PRIMARY KEY,"
                + Column.DETAILS + " TEXT,"
                + Column.DISPLAY_NAME + " TEXT,"
                + Column.REMOVED + " INTEGER,"
                + Column.LOGO + " TEXT,"
                + Column.PACKAGE + " TEXT,"
                + Column.SORT_ORDER + " INTEGER,"
                + Column.BACKGROUND_DRAWABLE_NAME + " TEXT,"
                + Column.LOGO_DRAWABLE_NAME + " TEXT,"
                + Column.TEXT_COLOR + " TEXT"
                + ")";
    }

    @Override
    public String getTableName() {
        return Column.TABLE_KEY;
    }

    /**
     * Reads only the row the cursor already points at and never moves it, so callers must position
     * the cursor first. getAll does this with moveToNext and getByAppId with moveToFirst.
     */
    public ApplicationConfiguration parseCursor(Cursor cursor) {

        ApplicationConfiguration app = new ApplicationConfiguration();

        // Read as int to fit the int field, even though the column is INTEGER and the constructor
        // registered a long parser for it.
        app.appId = readInt(cursor, Column.APP_ID);
        app.details = readString(cursor, Column.DETAILS);
        app.displayName = readString(cursor, Column.DISPLAY_NAME);
        app.removed = readBoolean(cursor, Column.REMOVED);
        app.logo = readString(cursor, Column.LOGO);
        app.packageUrl = readString(cursor, Column.PACKAGE);
        app.sortOrder = readLong(cursor, Column.SORT_ORDER);
        app.backgroundDrawableName = readString(cursor, Column.BACKGROUND_DRAWABLE_NAME);
        app.logoDrawableName = readString(cursor, Column.LOGO_DRAWABLE_NAME);
        app.textColor = readString(cursor, Column.TEXT_COLOR);

        return app;
    }

    /**
     * Returns every row in ascending SortOrder, or an empty list when the table has no rows. The
     * finally block closes the cursor even if parsing throws.
     */
    public List<ApplicationConfiguration> getAll() {

        List<ApplicationConfiguration> configurationList = new ArrayList<ApplicationConfiguration>();

        Database db = DatabaseProvider.getGlobalDatabase();
        Cursor c = db.query(Column.TABLE_KEY, null, null, null, null, null, Column.SORT_ORDER);

        try {
            while (c.moveToNext()) {
                configurationList.add(parseCursor(c));
            }
        } finally {
            c.close();
        }
        return configurationList;
    }

    /**
     * Returns the row whose AppID matches. If no row matches, it throws SQLiteException instead of
     * returning null, so callers must catch it or be sure the row exists.
     */
    public ApplicationConfiguration getByAppId(long appId) {

        Database db = DatabaseProvider.getGlobalDatabase();
        Cursor c = db.query(Column.TABLE_KEY, null, Column.APP_ID + "=?", new String[]{Long.toString(appId)}, null, null, Column.SORT_ORDER);

        try {
            if (c.moveToFirst()) {
                return parseCursor(c);
            }
            throw new SQLiteException("App ID does not exist in the " + Column.TABLE_KEY + " table. AppId:" + appId);
        } finally {
            // Runs after the return in the try block as well, so the cursor is closed on both the
            // found and the throwing path.
            c.close();
        }
    }

    public ApplicationConfiguration load(long appId) {
        return getByAppId(appId);
    }

    /**
     * Adds the row only when no row with the same appId exists. An existing row is left as it is,
     * with no update of any field.
     */
    public void insertIfAbsent(ApplicationConfiguration appConfig) {

        Database db = DatabaseProvider.getGlobalDatabase();

        Cursor c = null;
        String where = Column.APP_ID + "=?";
        try {
            c = db.query(Column.TABLE_KEY, null, where, new String[]{Long.toString(appConfig.appId)}, null, null, null);
        } catch( SQLiteException e ) {
            // If the lookup fails, the exception only goes to Crashlytics.logException. c stays null and the insert
            // below still runs.
            Crashlytics.logException(e);
        }
        if (c != null) {
            try {
                // A count above zero means the appId is already stored. The return still passes
                // through finally, which closes the cursor.
                if (c.getCount() > 0) {
                    return;
                }
            } finally {
                c.close();
            }
        }
        // Copies every field, including packageUrl as held in the object, so a default object from
        // ApplicationConfiguration(int) stores its constructed URL.
        ContentValues cv = new ContentValues();

        cv.put(Column.APP_ID, appConfig.appId);
        cv.put(Column.DETAILS, appConfig.details);
        cv.put(Column.DISPLAY_NAME, appConfig.displayName);
        cv.put(Column.REMOVED, appConfig.removed);
        cv.put(Column.LOGO, appConfig.logo);
        cv.put(Column.PACKAGE, appConfig.packageUrl);
        cv.put(Column.SORT_ORDER, appConfig.sortOrder);
        cv.put(Column.BACKGROUND_DRAWABLE_NAME, appConfig.backgroundDrawableName);
        cv.put(Column.LOGO_DRAWABLE_NAME, appConfig.logoDrawableName);
        cv.put(Column.TEXT_COLOR, appConfig.textColor);

        db.insertRow(getTableName(), cv);
    }

    /**
     * Saving an object whose appId is already stored has no effect, because this only delegates to
     * insertIfAbsent.
     */
    public void save(ApplicationConfiguration appConfig) {
        insertIfAbsent(appConfig);
    }

}
