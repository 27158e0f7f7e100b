package com.bridania.master.database;

import android.annotation.SuppressLint;
import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteException;
import android.util.Log;

import java.io.File;

/**
 * Database wrapper which handles initialization of valid databases as well as
 * creation of tables and removing database files which would otherwise be ready
 * for an update.
 */
public abstract class Database{

//region Members

    private Context context;

    // The actual SQLite Database
    private SQLiteDatabase database;

    /**
     * Kept so recreate can rebuild under the same file name.
     */
    private String databaseName;

    // Debug TAG for logging
    private static final String tag = Database.class.getSimpleName();

//endregion Members

//region Functionality

    public Database(Context context, String filename) {
        // open calls the abstract getVersion, createTables and onUpgrade from this constructor,
        // before subclass fields are initialized. Overrides must rely only on static state or
        // constants.
        open(context, filename);
    }

    /**
     * Opens the new or existing database.
     * @param databaseFilename - the name of the database file to expect.
     */
    private synchronized void open(Context context, String databaseFilename) {

        // The application context is kept so a short-lived context passed in is not held by this
        // long-lived object.
        this.context = context.getApplicationContext();
        this.databaseName = databaseFilename;

        File databaseFile = this.context.getDatabasePath(databaseFilename);
        if(databaseFile.exists()) {
            Log.d(tag, "Database file exists already.\n(" + databaseFile.getAbsolutePath() + ")");
            openExisting(databaseFile.getAbsolutePath());

            int currentVersion = getVersion();
            // needUpgrade is true only when the stored version is lower than getVersion(). A
            // higher stored version is opened as is, with no callback.
            if(database.needUpgrade(currentVersion)) {
                Log.d(tag, "Upgrading database from " + database.getVersion() + " to " + currentVersion);

                // onUpgrade may call recreate, which replaces the database field, so the old
                // version is read first. For example, target 2 with onUpgrade returning 1 stores
                // 1, and the upgrade is attempted again on every open.
                int maxVersionSuccessfullyUpgraded = onUpgrade(database.getVersion(), currentVersion);

                // onUpgrade returns the version number of the highest successful
                // migration executed. The stored version is the lesser of the two
                // values — either the target version, or the version reported by
                // the migration.
                database.setVersion(Math.min(currentVersion, maxVersionSuccessfullyUpgraded));
            }
        }
        else {
            Log.d(tag, "Database did not exist already.\n(" + databaseFile.getAbsolutePath() + ")");
            createNew(databaseFilename);
        }
    }

    private void openExisting(String filePath) {
        // Opens by absolute path, whereas createNew opens by name relative to the app's database
        // directory.
        database = SQLiteDatabase.openDatabase(filePath, null, SQLiteDatabase.OPEN_READWRITE);
    }

    private void createNew(String filename) {
        database = context.openOrCreateDatabase(filename, SQLiteDatabase.OPEN_READWRITE, null);
        // The version is set before the tables exist, so a new file is never treated as needing an
        // upgrade.
        database.setVersion(getVersion());

        try {
            createTables();
        }
        catch(SQLiteException e) {
            // Only SQLiteException triggers cleanup. The half-built file is removed so the next
            // open starts fresh; other exceptions leave the file in place.
            deleteFile();
            throw e;
        }
    }

    /**
     * Attempts to execute the provided sql
     * @param sql A delimited SQL command
     */
    public void execSql(String sql) {
        // Does not take this instance's lock, unlike the insert, update and delete helpers.
        database.execSQL(sql);
    }

    public synchronized int deleteRows(String table, String where) {
        return (database.delete(table, where, null));
    }

    public synchronized int deleteRowsWithArgs(String table, String where, String[] args) {
        return (database.delete(table, where, args));
    }

    public synchronized long insertRow(String table, ContentValues values) {
        return (database.insert(table, null, values));
    }

    public Cursor rawQuery(String query) {
        // The caller owns the returned Cursor and must close it.
        return (database.rawQuery(query, null));
    }

    public Cursor rawQueryWithArgs(String query, String[] selectionArgs) {
        return (database.rawQuery(query, selectionArgs));
    }

    public Cursor query(String table, String[] columns, String selection, String[] selectionArgs, String groupBy,
                        String having, String orderBy) {
        // A null limit means no row limit.
        return queryWithCancellation(table, columns, selection, selectionArgs, groupBy, having, orderBy, null);
    }

    public Cursor queryWithCancellation(String table, String[] columns, String selection, String[] selectionArgs, String groupBy,
                         String having, String orderBy, String limit) {
        return (database.query(table, columns, selection, selectionArgs, groupBy, having, orderBy, limit));
    }

    public synchronized int updateRows(String table, ContentValues values, String where) {
        return (database.update(table, values, where, null));
    }

    public synchronized int updateRowsWithArgs(String table, ContentValues values, String where, String[] args) {
        return (database.update(table, values, where, args));
    }

    @SuppressLint("NewApi")
    public void beginTransaction() {
        // The lint suppression covers this call's minimum API level.
        database.beginTransactionNonExclusive();
    }

    public void yieldTransaction() {
        // Yielding is skipped when no transaction is open.
        if(database.inTransaction()) {
            database.yieldIfContendedSafely();
        }
    }

    public void setTransactionSuccessful() {
        database.setTransactionSuccessful();
    }

    public void endTransaction() {
        try {
            // Errors from ending are printed and rethrown, so callers can tell whether the
            // commit failed.
            database.endTransaction();
        }
        catch(RuntimeException e) {
            e.printStackTrace();
            throw e;
        }
    }

//endregion Functionality

//region Create/Recreate

    /**
     * Create the neccesary tables for the database
     */
    protected abstract void createTables();

//endregion Create/Recreate

//region Delete

    /**
     * Delete the database file from the system
     */
    public synchronized boolean deleteFile() {
        // Closed first so the file is not deleted under an open connection. Returns false if the
        // file could not be removed.
        if (database.isOpen()) {
            database.close();
        }
        return (new File(database.getPath())).delete();
    }

//endregion Delete

//region Version

    /**
     * Get the version of the database
     * @return the database version
     */
    public abstract int getVersion();

//endregion Version

//region Upgrade/Recreate

    /**
     * Delete and recreate the database
     * @return True if the database was successfully deleted and recreated
     */
    public synchronized boolean recreate() {
        boolean result = false;
        // On false, the connection stays closed and no new file is created.
        if (deleteFile()) {
                createNew(databaseName);
            result = true;
        }
        return result;
    }

    /**
     * Migrate the database to the specified version.
     * @param currentInstalledVersion The current version of the database.
     * @param desiredVersion The desired version of the database.
     *
     * @return The highest version number after the migration. The stored
     * version becomes the lesser of this value and the desired version.
     */
    protected abstract int onUpgrade(int currentInstalledVersion, int desiredVersion);

//endregion Upgrade/Recreate
}
