/*
 * Push-notification tag model that keeps a tag's id, name and registered flag in the global
 * database. setRegistered saves as soon as it changes the flag, and the static helpers delete all
 * tags, list them by name, list only registered tags or return the registered names as a JSON
 * array. Every read turns its cursor into a list through one private helper that closes the
 * cursor.
 */
package com.bridania.master.model;

import android.content.ContentValues;
import android.database.Cursor;

import com.bridania.master.database.DatabaseProvider;
import com.bridania.master.modelcore.AbstractModel;
import com.bridania.master.modelcore.Model;
import com.bridania.master.modelcore.Model.ModelType;
import com.bridania.master.modelcore.ModelCore;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;

public class UrbanAirshipTagItem extends Model {

    public static final AbstractModel schema = new UrbanAirshipTagSchema();

    long id;
    String name;
    boolean registered;
    private boolean dirty = false;

    public UrbanAirshipTagItem() {

    }

    /**
     * Leaves id at 0, so setId must be called before save if the row key matters; saving with id 0
     * upserts under key 0.
     */
    public UrbanAirshipTagItem(String name, boolean registered) {
        this.name = name;
        this.registered = registered;
    }

    @Override
    public long getId() {
        return id;
    }

    public void setId(long id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public boolean isRegistered() {
        return registered;
    }

    /**
     * Saves straight away, so every call writes to the global database even when the value has not
     * changed.
     */
    public void setRegistered(boolean registered) {
        this.registered = registered;
        save();
    }

    /**
     * Builds a fresh ContentValues with the three columns the schema defines. The boolean is
     * stored as 1 or 0, which is what getRegistered's "1" filter relies on.
     */
    public ContentValues toContentValues() {
        ContentValues cv = new ContentValues();

        cv.put(UrbanAirshipTagSchema.TAG_ID, id);
        cv.put(UrbanAirshipTagSchema.NAME, name);
        cv.put(UrbanAirshipTagSchema.REGISTERED, registered);

        return cv;
    }

    /**
     * Upserts into the global database keyed on TagId, so saving an existing id overwrites that
     * row.
     */
    public void save() {
        ModelCore.getInstance().upsertValues(DatabaseProvider.getGlobalDatabase(), UrbanAirshipTagSchema.TABLE_NAME,
                UrbanAirshipTagSchema.TAG_ID, toContentValues());
    }

    @Override
    public ModelType getModelType() {
        return ModelType.URBAN_AIRSHIP_TAG;
    }

    public static void deleteAll() {
        // Passes a null selection for the UrbanAirshipTag table in the global database.
        DatabaseProvider.getGlobalDatabase().deleteRows(UrbanAirshipTagSchema.TABLE_NAME, null);
    }

    public static List<UrbanAirshipTagItem> getAll() {
        // Returns every tag sorted by name, read through the shared fromCursor helper.
        String query = "SELECT * FROM " + UrbanAirshipTagSchema.TABLE_NAME + " ORDER BY " + UrbanAirshipTagSchema.NAME;
        return fromCursor(DatabaseProvider.getGlobalDatabase().rawQuery(query));
    }

    public static List<UrbanAirshipTagItem> getRegistered() {
        // Selects rows whose IsRegistered equals the bound value "1", ordered by name, with no
        // cancellation key.
        Cursor c = DatabaseProvider.getGlobalDatabase().queryWithCancellation(UrbanAirshipTagSchema.TABLE_NAME, null,
                UrbanAirshipTagSchema.REGISTERED + "= ?", new String[]{"1"}, null, null,
                UrbanAirshipTagSchema.NAME, null);
        return fromCursor(c);
    }

    /**
     * Returns an empty list for a null or empty cursor, turns each row into a tag through the
     * schema and always closes the cursor in finally.
     */
    private static List<UrbanAirshipTagItem> fromCursor(Cursor c) {
        ArrayList<UrbanAirshipTagItem> tags = new ArrayList<>();
        if (c != null) {
            try {
                if (c.moveToFirst()) {
                    do {
                        UrbanAirshipTagItem m = (UrbanAirshipTagItem) schema.fromCursor(c);
                        tags.add(m);
                    } while (c.moveToNext());
                }
            } finally {
                c.close();
            }
        }

        return tags;
    }

    /**
     * Names appear in the same name order as getRegistered, and a tag with a null name is put into
     * the array as a null entry.
     */
    public static JSONArray getRegisteredNamesArray() {
        List<UrbanAirshipTagItem> tags = getRegistered();
        JSONArray array = new JSONArray();
        for (UrbanAirshipTagItem tag : tags) {
            array.put(tag.getName());
        }

        return array;
    }

    /**
     * Returns the same list as getRegistered, typed as a raw List.
     */
    public static List getRegisteredTags() {
        return getRegistered();
    }
}
