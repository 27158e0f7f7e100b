package com.bridania.master.database;

import android.content.Context;
import android.util.SparseArray;

import com.bridania.master.device.PreferenceProvider;
import com.bridania.master.proximity.ProximityDatabase;

/**
 * Static cache of open databases. Every getter requires init() first and otherwise throws
 * IllegalStateException. Cached databases are never closed or evicted.
 */
public class DatabaseProvider {

    //region Members

    private static Context appContext;
    private static final String tag = DatabaseProvider.class.getSimpleName();

    // Map containing the co-existing app databases. Only one app database is active at a time, but
    // there is no need for them to be regenerated.
    private static SparseArray<AppDatabase> appDatabases = new SparseArray<>();
    private static SparseArray<UserDatabase> userDatabases = new SparseArray<>();
    private static SparseArray<ProximityDatabase> proximityDatabases = new SparseArray<>();
    private static SparseArray<Database> projectDatabases = new SparseArray<>();

    // The Global Background Database
    private static GlobalDatabase globalDatabase;

    // The Image database
    private static ImageDatabase imageDatabase;

    //endregion Members

    //region Database Management

    /**
     * Get the currently active app database, creating it if necessary.
     */
    public static synchronized Database getActiveDatabase() {

        // The class lock makes creation and any upgrade run once per app id, even with concurrent
        // callers.
        if (appContext != null) {

            int appId = getActiveAppId();
            // -999 marks an undefined app id
            if(appId == -999) {
                throw new IllegalStateException("Active AppId not defined");
            }

            // SparseArray.get returns null for a missing key, which triggers creation on the first
            // use of an app id.
            AppDatabase database = appDatabases.get(appId);
            if (database == null) {
                database = new AppDatabase(appContext, appId);
                appDatabases.put(appId, database);
            }
            return database;
        } else {
            throw new IllegalStateException("init() was not called first.");
        }

    }

    public static synchronized Database getActiveUserDatabase() {

        if (appContext != null) {

            int appId = getActiveAppId();
            if (appId == -999) {
                throw new IllegalStateException("Active AppId not defined");
            }

            UserDatabase database = userDatabases.get(appId);
            if (database == null) {
                // Opening may run the user database upgrade inside this synchronized call.
                database = new UserDatabase(appContext, appId);
                userDatabases.put(appId, database);
            }
            return database;
        } else {
            throw new IllegalStateException("init() was not called first.");
        }

    }

    /**
     * Get the currently active proximity related database, creating it if necessary.
     */
    public static synchronized Database getActiveProximityDatabase() {

        if (appContext != null) {

            int appId = getActiveAppId();
            if (appId == -999) {
                throw new IllegalStateException("Active AppId not defined");
            }

            ProximityDatabase database = proximityDatabases.get(appId);
            if (database == null) {
                database = new ProximityDatabase(appContext, appId);
                proximityDatabases.put(appId, database);
            }
            return database;
        } else {
            throw new IllegalStateException("init() was not called first.");
        }

    }

    public static synchronized Database getGlobalDatabase() {

        if (appContext != null) {
            // Global and image databases are single instances, not keyed by app id.
            if (globalDatabase == null) {
                globalDatabase = new GlobalDatabase(appContext);
            }
            return globalDatabase;
        } else {
            throw new IllegalStateException("init() was not called first.");
        }

    }

    public static synchronized Database getImageDatabase() {
        if (appContext != null) {
            if (imageDatabase == null) {
                imageDatabase = new ImageDatabase(appContext);
            }

            return imageDatabase;
        } else {
            throw new IllegalStateException("init() was not called first.");
        }
    }

//endregion Database Management

//region Initialization

    private static int getActiveAppId() {
        return PreferenceProvider.getMainPrefs().getStoredAppId();
    }

    /**
     * Initializes the DatabaseProvider class by saving a reference to the Application Context
     *
     * @param context   Any Application context object
     */
    public static final void init(Context context) {
        // The application context is kept rather than the caller's, so an activity passed in is
        // not retained. This is not synchronized with the getters, so call it before any of them.
        appContext = context.getApplicationContext();
    }

    /**
     * Returns a reference to an Application Context object
     */
    public static Context getContext() {
        // Null until init is called.
        return appContext;
    }

//endregion Initialization
}
