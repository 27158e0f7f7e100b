/*
 * Share object that carries a list of plain strings. It is built from JSON (the constructor
 * reaches loadDataFromJson through the inherited loadFromJson), from a database row through
 * fillFromCursor, or from an Intent through fromIntent. For the network it writes the list as a
 * JSON array under "general_strings". In a stored column or an intent extra, the strings are one
 * text joined by "yyXyy", which parseStrings splits back apart.
 */
package com.bridania.master.facebook.sharing;

import android.content.Intent;
import android.database.Cursor;
import android.util.Log;

import com.bridania.master.modelcore.Model;
import com.bridania.master.device.PreferenceProvider;
import com.facebook.model.GraphObject;
import com.facebook.model.GraphObjectList;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class GeneralShare extends ShareObject
{
    /**
     * Also used by fromIntent: an intent is accepted only when its "intent_facebook_object" extra
     * matches this name, ignoring case.
     */
    public static final String TAG3 = GeneralShare.class.getSimpleName();

    /**
     * Stays null when the JSON has no "general_strings" array; the cursor and intent paths always
     * give a list, which may be empty.
     */
    public List<String> generalStrings;

    public GeneralShare() {}

    public GeneralShare(JSONObject obj)
    {
        loadFromJson(obj);
    }

    @Override
    protected void loadDataFromJson(JSONObject obj)
    {
        if(obj != null)
        {
            try
            {
                // optJSONArray returns null when the key is missing or is not an array, which
                // leaves generalStrings unchanged.
                JSONArray stringsArray = obj.optJSONArray("general_strings");
                if(stringsArray != null)
                {
                    // The list is assigned before the loop, so if getString fails midway the
                    // strings read so far remain.
                    generalStrings = new ArrayList<String>(stringsArray.length());
                    for (int i = 0; i < stringsArray.length(); i++) {
                        generalStrings.add(stringsArray.getString(i));
                    }
                }
            }
            catch(Exception e)
            {
                Log.e(TAG3, "Error in loadDataFromJSON:\n"+obj.toString(), e);
            }
        }
    }

    @Override
    protected JSONObject getDataInnerJson()
    {
        JSONObject returnVal = new JSONObject();
        try
        {
            JSONArray stringArray = new JSONArray(generalStrings);
            returnVal.put("general_strings", stringArray);
        }
        catch(JSONException e)
        {
            Log.e(TAG3, "Error getDataInnerJSONObject", e);
        }
        return returnVal;
    }

    @Override
    public boolean equals(Object o)
    {
        if(o instanceof GeneralShare)
        {
            GeneralShare schedule = (GeneralShare) o;
            // Equal when the object ids match ignoring case; this object's objectId must be
            // non-null. Objects of other types fall back to the inherited equals.
            return objectId.equalsIgnoreCase(schedule.objectId);
        }
        else
            return super.equals(o);

    }

    @Override
    protected ShareType getShareType() { return ShareType.General; }

    @Override
    protected String getTableName() { return "FacebookGeneralShare"; }

    @Override
    protected String getTableColumns()
    {
        // The trailing comma is needed because getCreateTableSql places these columns before the
        // app_id column.
        return "general_strings TEXT,";
    }

    @Override
    protected void fillFromCursor(Cursor c, ShareObject object)
    {
        GeneralShare schedule = (GeneralShare) object;

        // readString throws a RuntimeException if the cursor position is out of range.
        schedule.generalStrings = parseStrings(readString(c, "general_strings"));
    }

    // Stored strings are joined with the "yyXyy" separator.
    private static List<String> parseStrings(String str)
    {
        List<String> returnVal = new ArrayList<String>();
        // A null or empty input gives an empty list. For example, "ayyXyyb" gives ["a", "b"], and
        // "ayyXyy" gives ["a"], because split drops trailing empty strings.
        if(str != null && !"".equalsIgnoreCase(str))
        {
            String[] parsedStrings = str.split("yyXyy");
            for(String s : parsedStrings)
                returnVal.add(s);
        }
        return returnVal;
    }

    @Override
    protected ShareObject newInstance() { return new GeneralShare(); }

    @Override
    public Model.ModelType getModelType() { return Model.ModelType.FACEBOOK_GENERAL; }

    public String getTag() { return TAG3; }

    @Override
    protected String getShareTitle()
    {
        // Called from the ShareObject constructor, so the title comes from preferences when the
        // object is created.
        return "My "+PreferenceProvider.getMainPrefs().getAppName()+ " Schedule";
    }

    @Override
    protected String getImageUrl() { return PreferenceProvider.getFeaturePrefs().getFacebookShareScheduleImageUrl(); }

    public static ShareObject fromIntent(Intent intent)
    {
        GeneralShare ret = new GeneralShare();
        // A missing extra makes equalsIgnoreCase return false, so fromIntent returns null rather
        // than throwing.
        if(!ret.getTag().equalsIgnoreCase(intent.getStringExtra("intent_facebook_object")))
            ret = null;
        else
        {
            ret.objectId = intent.getStringExtra("facebook_object_id");
            // The intent extra must use the same "yyXyy" separator as the stored column.
            ret.generalStrings = parseStrings(intent.getStringExtra("general_strings"));
        }
        return ret;
    }

    @Override
    public <T extends GraphObject> T getPropertyAs(String s, Class<T> tClass)
    {
        // Property lookups through the GraphObject interface always return null here.
        return null;
    }

    @Override
    public <T extends GraphObject> GraphObjectList<T> getPropertyAsList(String s, Class<T> tClass)
    {
        return null;
    }
}
