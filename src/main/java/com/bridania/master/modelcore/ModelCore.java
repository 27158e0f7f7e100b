/*
 * Process-wide entry point for model data: a lazily created singleton that holds the root
 * AbstractModel, a single-thread executor for cache loads, and the parsing flag CoreDataParser
 * uses to keep imports from overlapping. loadCoreData parses a package on the caller's thread and
 * writes rows through upsertValues. getModel serves single records from the per-account cache,
 * falling back to the loader. loadAsync queues ModelLoadTask work on the executor.
 */
package com.bridania.master.modelcore;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteException;
import android.util.Log;

import com.bridania.master.database.Database;
import com.bridania.master.model.ModelRegistry;
import com.bridania.master.modelcore.cache.ModelCache;
import com.bridania.master.modelcore.cache.ModelCacheRegistry;
import com.bridania.master.modelcore.cache2.CacheStore;

import java.io.InputStream;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class ModelCore {
    final static String TAG = ModelCore.class.getSimpleName();
    private static ModelCore instance = null;

    /**
     * Only the first successful call takes effect; later calls return silently, even when given a
     * different schema.
     */
    public static synchronized void initialize(AbstractModel schema) {
        if (instance != null) {
            return;
        }

        if (schema == null) {
            throw new IllegalArgumentException("null loader not allowed");
        }

        instance = new ModelCore(schema);
    }

    /**
     * Clears the cached results and the cached models.
     */
    public static void clearAllCaches() {
        com.bridania.master.modelcore.cache2.ModelCache.getUserCache().clear();
        ModelCacheRegistry.forAccount().clear();
    }

    /**
     * Retrieves the initialized instance. Initialization is managed
     * in {@link ModelCore#initialize(AbstractModel)}
     *
     * @return the instance
     */
    public static synchronized ModelCore getInstance() {
        // Calling this before initialize installs a ModelRegistry as the schema. Because the class
        // lock is reentrant, the synchronized initialize can be entered from here.
        if (instance == null) {
            Log.e(TAG, "Core somehow null, retry initialization");
            // last minute initialization with the default loader
            initialize(new ModelRegistry());
            if(instance == null){
                //in case instance is somehow not set in our initialize method
                throw new IllegalStateException("ModelCore not initialized");
            }
        }
        return instance;
    }

    private final AbstractModel loader;
    private final ExecutorService executor;
    /**
     * Set and cleared by CoreDataParser; volatile so a write from one thread is visible to a check
     * on another.
     */
    volatile boolean parsing = false;

    private ModelCore(AbstractModel loader) {
        this.loader = loader;
        // A single worker thread runs queued loads one at a time, in submission order.
        executor = Executors.newSingleThreadExecutor();
    }

    /**
     * Process the core app data in the given inputstream on the calling thread.
     *
     * @param stream      core data input stream
     * @param database    database
     *
     */
    public void loadCoreData(InputStream stream, Database database, boolean isIncrementalUpdate) {
        new CoreDataParser(this, loader, stream, database, isIncrementalUpdate).run();
    }

    public void upsertValues(final Database database, final String tableName, final String IDColumn, ContentValues cv) {

        // For ImageOverlays, ColorOverlays and Weathers the IsRemoved value is ignored, so their
        // rows are never deleted this way, though the key is still stripped below.
        boolean isRemoved = false;
        if (!tableName.equals("ImageOverlays") &&
                !tableName.equals("ColorOverlays") &&
                !tableName.equals("Weathers")){
            if(cv.containsKey("IsRemoved")){
                isRemoved = cv.getAsBoolean("IsRemoved");
            }
        }
        boolean isDelete = isRemoved && isRemoved;
        // IsRemoved is stripped so it is never written as a column.
        cv.remove("IsRemoved");

        // A missing id (null unboxing) or a failed conversion is caught and leaves id at 0, so the
        // lookup below matches a row with id 0.
        long id = 0;
        try {
            id = cv.getAsLong(IDColumn);
        } catch (Exception e){
            Log.e(TAG, tableName + " " + IDColumn + " caused an error");
            e.printStackTrace();
        }

        boolean update = false;
        String whereAndArguments = IDColumn + "= ?";

        database.yieldTransaction();
        Cursor cursor = database.rawQueryWithArgs("SELECT " + IDColumn + " FROM " + tableName + " WHERE " + whereAndArguments, new String[] {String.valueOf(id)});

        try {
            // A matching row means update or delete. A failure while reading the cursor counts as
            // no row, which leads to an insert unless the record is marked removed.
            if (cursor.moveToFirst()){
                update = true;
            }
        } catch (SQLiteException ex) {
            update = false;
        } finally {
            cursor.close();
        }

        // Existing and removed: delete. Existing and kept: update. New and removed: nothing. New
        // and kept: insert.
        if (update) {
            if (isDelete) {
                database.deleteRowsWithArgs(tableName, whereAndArguments, new String[] {String.valueOf(id)});
            } else {
                database.updateRows(tableName, cv, IDColumn + "=" + id);
            }
        } else if (!isDelete) {
            database.insertRow(tableName, cv);
        }
    }

    /**
     * Example: getModel(FAQ_CATEGORY, 3) first checks the account cache. On a miss the root loader
     * builds the record and it is cached, so later calls return the cached instance while the
     * cache holds it. A record the loader cannot supply throws NullPointerException instead of
     * returning null.
     */
    public Model getModel(Model.ModelType modelType, long id) {
        ModelCache cache = ModelCacheRegistry.forAccount();
        Model model = cache.get(modelType, id);
        if(model == null){
            model = loader.getModel(modelType, id);
            if(model == null){
                throw new NullPointerException("Null model returned from a loader for request: " + modelType + "@" + id);
            }
            cache.put(modelType, model);
        }

        return model;
    }
    
    /**
     * The task is built on the calling thread, so its Handler binds to that thread's Looper. The
     * caller's thread therefore needs a Looper, and the result is posted back there.
     */
    public void loadAsync(String key, CacheStore save) {
        executor.execute(new ModelLoadTask(this, key, save));
    }

    public void load(String key, CacheStore save) {
        loadAsync(key, save);
    }
}
