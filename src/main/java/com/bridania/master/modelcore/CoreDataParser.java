/*
 * Streams one core data package of JSON into the database. run reads an outer object whose first
 * member's value is an array of sub-package objects. Each sub-package name selects a loader from
 * the root AbstractModel, and that sub-package's array of records is parsed record by record and
 * written through ModelCore.upsertValues inside one transaction per sub-package. A MapPins object
 * nests further sub-packages, whose names are matched against MapPinTypes rows read from the
 * database to route them to the POI loader. The owner's parsing flag keeps overlapping runs out
 * and is reset before each return of the run that set it.
 */
package com.bridania.master.modelcore;

import android.content.ContentValues;
import android.database.Cursor;
import android.util.Log;

import com.bridania.master.database.Database;
import com.bridania.master.device.PreferenceProvider;
import com.bridania.master.dispatch.DispatchHub;
import com.bridania.master.map.MapConfiguration;
import com.bridania.master.model.ParkingItem;
import com.bridania.master.model.POI;
import com.bridania.master.model.WeatherModel;
import com.bridania.master.util.BitmapFiles;
import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonToken;

import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.List;

class CoreDataParser implements Runnable {
    /**
     * Shared ModelCore that supplies the parsing flag and upsertValues.
     */
    final ModelCore owner;
    private final AbstractModel loader;
    private final InputStream stream;
    private final Database database;
    /**
     * False for a full load; only a full load that reaches the end calls clearInitialLaunch.
     */
    private final boolean incremental;

    public CoreDataParser(ModelCore owner, AbstractModel loader, InputStream stream, Database database, boolean incremental) {
        this.owner = owner;
        this.loader = loader;
        this.stream = stream;
        this.database = database;
        this.incremental = incremental;
    }

    @Override
    public void run() {
        // A run that finds another already parsing closes its own stream and returns without
        // touching the flag.
        if (owner.parsing) {
            BitmapFiles.closeQuietly(stream);
            return;
        } else {
            owner.parsing = true;
        }

        // A null stream leaves the database untouched, and the flag is released so a later run can
        // proceed.
        if (stream == null) {
            Log.e(ModelCore.TAG, "Core data download failed. Update completed abnormally.");
            owner.parsing = false;
            return;
        }

        long startTime;
        long parseTime = 0;
        long insertTime = 0;

        try {
            InputStreamReader isReader = new InputStreamReader(stream, "UTF8");
            JsonReader mReader = new JsonReader(isReader);
            // Lenient mode lets the reader accept input that strict JSON parsing would reject.
            mReader.setLenient(true);

            try {
                mReader.beginObject();
            } catch (IOException ex) {
                Log.e(ModelCore.TAG, "Error in the JSON package");
                owner.parsing = false;
                return;
            }

            // Only the type of the first member's value matters; its name is discarded.
            mReader.nextName();
            // This return skips clearInitialLaunch, so a full load that receives only a
            // string stays unmarked.
            if (mReader.peek().toString().equals("STRING")) {
                // the package holds a plain string instead of data
                owner.parsing = false;
                return;
            }
            mReader.beginArray();

            startTime = System.nanoTime();
            // inMapPins is true while sub-packages come from inside MapPins; useMapPins marks
            // iterations that started outside it or just entered it and selects the extra
            // mReader.endObject() on the skip path; needsTypes requests the MapPinTypes lookup.
            boolean inMapPins = false;
            boolean needsTypes = false;
            boolean hasEverWrittenTypes = false;
            List<String> mapPinsTypes = new ArrayList<String>();
            // Each iteration handles one sub-package, either the single member of a top-level
            // array element or one member inside MapPins.
            while (mReader.hasNext()) {
                boolean useMapPins = false;

                // Inside MapPins the reader already sits at the next member name, so no new object
                // is opened.
                if (!inMapPins) {
                    //start the top level object
                    mReader.beginObject();
                    useMapPins = true;
                }

                String subPackageName = mReader.nextName();

                //if we are in the map pins subpackage
                if (subPackageName.equalsIgnoreCase("MapPins")) {
                    inMapPins = true;
                    useMapPins = true;
                    needsTypes = true;
                    mReader.beginObject();
                    subPackageName = mReader.nextName();
                }

                Log.d(ModelCore.TAG, "Current subpackage: " + subPackageName);

                JsonToken t = mReader.peek();

                // The dispatcher must consume the whole Settings object so that the endObject at
                // the end of the iteration closes the enclosing element.
                if (subPackageName.equalsIgnoreCase("Settings") && t == JsonToken.BEGIN_OBJECT) {
                    //if first data package is Settings
                    DispatchHub.dispatcher.parseModel(mReader, database, incremental);
                } else {
                    AbstractModel subPackageLoader;

                    if (mapPinsTypes.contains(subPackageName) ||
                            (inMapPins && subPackageName.equals(ParkingItem.schema.getTableName()))) {
                        //map pin types, and parking items inside map pins, use the POI loader
                        subPackageLoader = loader.getLoader(POI.FACTORY.getModelType().name());
                    } else {
                        subPackageLoader = loader.getLoader(subPackageName);
                    }

                    //If we couldn't find a loader for the given subpackage type
                    if (subPackageLoader == null) {
                        Log.e(ModelCore.TAG, "Can't find loader for: " + subPackageName + ". Skipping subpackage.");

                        // skipValue discards the unknown sub-package's entire value, leaving the
                        // reader at whatever follows it.
                        mReader.skipValue();

                        // Only an element opened this iteration outside MapPins is closed here;
                        // closing inside MapPins is handled just below.
                        if (useMapPins && !inMapPins) {
                            mReader.endObject();
                        }

                        if (inMapPins) {
                            //either the end of the map pins object or the next map pin sub-package
                            JsonToken token = mReader.peek();
                            // The two endObject calls close the MapPins object and then the
                            // top-level element that held it.
                            if (token.toString().equalsIgnoreCase("END_OBJECT")) {
                                mReader.endObject();
                                mReader.endObject();
                                //stepping out of map pins
                                inMapPins = false;
                                mapPinsTypes.clear();
                            } else {
                                needsTypes = true;
                                continue;
                            }
                        }
                        continue;
                    } else {
                        if (subPackageName.equalsIgnoreCase("MapConfiguration")
                                && PreferenceProvider.getMainPrefs().getStoredAppId() == 155) {
                            MapConfiguration.dropTable(database);
                        }
                    }

                    ContentValues cv;

                    // setTransactionSuccessful is reached only if every record in the array parsed
                    // and was written; an exception skips it, and endTransaction still runs in the
                    // finally.
                    mReader.beginArray();
                    try {
                        database.beginTransaction();
                        if (subPackageName.equalsIgnoreCase("Weathers")) {
                            // Weathers is replaced wholesale, with existing rows deleted after the
                            // transaction begins and before any new record is written.
                            WeatherModel.deleteAll(database);
                        }
                        //get the MapPinTypes titles when we first come into a map pin subTYPE
                        if (needsTypes && !hasEverWrittenTypes) {
                            String[] projection = {"MapPinTypeName"};
                            Cursor cursor = database.query("MapPinTypes",projection,null,null,null,null,null);
                            try {
                                cursor.moveToFirst();
                                // moveToNext past the last row leaves the position equal to the
                                // count, which ends the loop.
                                while(cursor.getPosition() < cursor.getCount()) {
                                    mapPinsTypes.add(cursor.getString(cursor.getColumnIndex("MapPinTypeName")));
                                    hasEverWrittenTypes = true;
                                    //next row
                                    cursor.moveToNext();
                                }
                            } finally {
                                cursor.close();
                            }

                        }
                        while (mReader.hasNext()) {
                            final long timer = System.nanoTime();
                            if (subPackageLoader == null || mReader == null || loader == null){
                                Log.e(ModelCore.TAG, "there is a null\n" + subPackageLoader + "\n" + mReader + "\n" + loader + "\n");
                            }
                            // The sub-package loader consumes one record object from the reader
                            // and returns its column values; the root loader is passed along with
                            // it.
                            cv = subPackageLoader.parse(mReader, loader, database);
                            parseTime += System.nanoTime() - timer;

                            final long upsertTimer = System.nanoTime();
                            // Each record is inserted, updated or deleted by its id column,
                            // following the rules in ModelCore.upsertValues.
                            owner.upsertValues(database, subPackageLoader.getTableName(), subPackageLoader.getIdColumn(), cv);
                            insertTime += (System.nanoTime() - upsertTimer);
                        }


                        database.setTransactionSuccessful();
                    } finally {
                        database.endTransaction();
                    }

                    // Closes this sub-package's record array; the object holding it is closed
                    // next.
                    mReader.endArray();
                }

                if (inMapPins) {
                    //either the end of the map pins object or the next map pin sub-package
                    JsonToken token = mReader.peek();

                    if (token.toString().equalsIgnoreCase("END_OBJECT")) {
                        mReader.endObject();
                        mReader.endObject();
                        //stepping out of map pins
                        mapPinsTypes.clear();
                        inMapPins = false;
                    } else {
                        needsTypes = true;
                    }
                } else {
                    // Closes the top-level element object opened at the start of this iteration.
                    mReader.endObject();
                }
            }

            // The array is closed only if it is still open, and then the outer package object is
            // closed.
            JsonToken token = mReader.peek();
            if (token.toString().equalsIgnoreCase("END_ARRAY")) {
                mReader.endArray();
            }
            mReader.endObject();
        } catch (Exception ex) {
            Log.e(ModelCore.TAG, "Core data processing failed. Update completed abnormally", ex);
            owner.parsing = false;
            return;
        } finally {
            BitmapFiles.closeQuietly(stream);
        }

        // Only a full load that got this far marks the initial launch as done.
        if (!incremental) {
            PreferenceProvider.getSessionPrefs().clearInitialLaunch();
        }

        Log.d(ModelCore.TAG, "Initial Launch - update succeeded");

        // report parse time
        long endTime = System.nanoTime();
        // Nanosecond totals use integer division by 10^9, so the log shows whole seconds; for
        // example, 2,700,000,000 ns logs as 2.
        Log.d(ModelCore.TAG, "PARSE_TIME Total process time: " + ((endTime - startTime)/1000000000));
        Log.d(ModelCore.TAG, "PARSE_TIME Parse time: " + (parseTime/1000000000));
        Log.d(ModelCore.TAG, "PARSE_TIME Insert time: " + (insertTime/1000000000));
        owner.parsing = false;
    }
}
