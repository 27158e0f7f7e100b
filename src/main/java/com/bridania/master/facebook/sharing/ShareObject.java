/*
 * Abstract base for shareable objects, tying three forms of one object together. From Graph JSON,
 * loadFromJson fills the common fields and hands the "data" sub-object to the subclass.
 * getInnerJSONObject builds the JSON back in the same layout. getCreateTableSql and fromCursor map
 * the object to a database table: common columns plus subclass columns, read back with readString,
 * readBoolean and readDouble. Subclasses provide the type-specific hooks; the GraphObject map
 * methods here return null or do nothing.
 */
package com.bridania.master.facebook.sharing;

import android.database.Cursor;
import android.database.CursorIndexOutOfBoundsException;
import android.util.Log;

import com.bridania.master.modelcore.Model;
import com.facebook.model.GraphObject;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public abstract class ShareObject extends Model implements GraphObject
{
    public static final String TAG = ShareObject.class.getSimpleName();

    /**
     * Identity of the object: hasId and subclass equals use it, and getId does not.
     */
    public String objectId;
    public String url;
    public String type;
    public String title;
    public String updatedTime;
    public String createdTime;
    public FacebookApplication application;
    public boolean scraped;
    public String postActionId;
    /**
     * Lives inside the "data" JSON object, not at the top level.
     */
    public String privacy;
    public String friendId;
    /**
     * friendName and friendCover are filled only from a database row, and toFriend reads them.
     */
    protected String friendName;
    protected String friendCover;

    @Override
    public Map<String, Object> asMap() { return null; }

    @Override
    public Object getProperty(String s) { return null; }

    @Override
    public <T extends GraphObject> T cast(Class<T> tClass) { return null; }

    @Override
    public void setProperty(String s, Object o) {}

    @Override
    public void removeProperty(String s) {}

    /**
     * A virtual call from the constructor: it runs before subclass field initializers, so
     * getShareTitle must not depend on the subclass's own fields.
     */
    public ShareObject()
    {
        title = getShareTitle();
    }

    protected void loadFromJson(JSONObject obj)
    {
        if(obj != null)
        {
            try
            {
                // "id", "type" and "title" are required. If one is missing, getString throws and
                // the catch skips the remaining fields. The optional ones default to "" or false.
                this.objectId = obj.getString("id");
                this.url = obj.optString("url");
                this.type = obj.getString("type");
                this.title = obj.getString("title");
                this.updatedTime = obj.optString("updated_time");
                this.createdTime = obj.optString("created_time");
                JSONObject appObj = obj.optJSONObject("application");
                if(appObj != null) application = new FacebookApplication(appObj);
                this.scraped = obj.optBoolean("is_scraped");
                this.postActionId = obj.optString("post_action_id");

                JSONObject dataObj = obj.optJSONObject("data");
                if(dataObj != null) this.privacy = dataObj.optString("privacy");
                // Called even when "data" is absent, so subclasses receive null and must check for
                // it.
                loadDataFromJson(dataObj);
            }
            catch(Exception e)
            {
                Log.e(TAG, "Error in loadFromJSON:\n"+obj.toString(), e);
            }
        }
    }

    @Override
    public JSONObject getInnerJSONObject()
    {
        JSONObject returnVal = new JSONObject();
        try
        {
            // Null or empty scalar fields are left out, so an unsaved object sends no "id".
            if(this.objectId != null && !"".equalsIgnoreCase(objectId))
                returnVal.put("id", objectId);
            if(this.url != null && !"".equalsIgnoreCase(url))
                returnVal.put("url", url);
            if(this.type != null && !"".equalsIgnoreCase(type))
                returnVal.put("type", type);
            if(this.updatedTime != null && !"".equalsIgnoreCase(updatedTime))
                returnVal.put("updated_time", updatedTime);
            if(this.createdTime != null && !"".equalsIgnoreCase(createdTime))
                returnVal.put("created_time", createdTime);
            if(this.postActionId != null && !"".equalsIgnoreCase(postActionId))
                returnVal.put("post_action_id", postActionId);
            if(this.application != null)
                returnVal.put("application", application.getInnerJSONObject());


            // title, image and the data object are written every time; org.json removes a key when
            // it is put with a null value.
            returnVal.put("title", title);
            returnVal.put("image", getImageUrl());
            JSONObject dataObj = getDataInnerJson();
            // Privacy goes inside "data", where loadFromJson reads it back.
            dataObj.put("privacy", privacy);
            returnVal.put("data",dataObj);
        }
        catch(JSONException e)
        {
            Log.e(TAG, "Error generating FacebookSchedule JSON:", e);
        }
        return returnVal;
    }

    protected abstract void loadDataFromJson(JSONObject obj);

    protected abstract JSONObject getDataInnerJson();

    // OBJECT ID MUST BE STRING PRIMARY
    public String getCreateTableSql()
    {
        // Subclass columns go between privacy and app_id, so getTableColumns must end with a
        // comma. GeneralShare, for example, gives "...privacy TEXT,general_strings TEXT,app_id
        // TEXT,...".
        String statement = "CREATE TABLE IF NOT EXISTS " + getTableName() +
                "(id STRING PRIMARY KEY," +
                "friend_id TEXT," +
                "friend_name TEXT," +
                "friend_cover TEXT," +
                "type TEXT," +
                "url TEXT," +
                "title TEXT," +
                "updated_time TEXT," +
                "created_time TEXT," +
                "is_scraped INTEGER," +
                "post_action_id TEXT,"+
                "privacy TEXT," +
                getTableColumns() +
                "app_id TEXT," +
                "app_name TEXT," +
                "app_url TEXT)";
        return statement;
    }

    public ShareObject fromCursor(Cursor c)
    {
        // Reads the cursor's current row into a new instance of the same subclass; the receiver is
        // used only as a factory and is not changed.
        ShareObject returnVal = newInstance();
        returnVal.objectId = readString(c, "id");
        returnVal.type = readString(c, "type");
        returnVal.url = readString(c, "url");
        returnVal.title = readString(c, "title");
        returnVal.updatedTime = readString(c, "updated_time");
        returnVal.createdTime = readString(c, "created_time");
        returnVal.scraped = readBoolean(c, "is_scraped");
        returnVal.postActionId = readString(c, "post_action_id");
        returnVal.privacy = readString(c, "privacy");
        // The subclass fills its own columns after the common ones and before the friend and app
        // columns.
        fillFromCursor(c, returnVal);

        returnVal.friendId = readString(c, "friend_id");
        returnVal.friendName = readString(c, "friend_name");
        returnVal.friendCover = readString(c, "friend_cover");

        // An application is always created, even when all three app columns are null.
        returnVal.application = new FacebookApplication();
        returnVal.application.id = readString(c, "app_id");
        returnVal.application.name = readString(c, "app_name");
        returnVal.application.url = readString(c, "app_url");

        return returnVal;
    }

    protected abstract void fillFromCursor(Cursor c, ShareObject object);

    protected abstract ShareType getShareType();
    protected abstract String getTableName();
    protected abstract String getTableColumns();
    protected abstract ShareObject newInstance();

    protected abstract String getShareTitle();
    protected abstract String getImageUrl();

    /**
     * Splits on commas with String.split. For example, "a,b" gives ["a", "b"] and "a,,b" gives
     * ["a", "", "b"]; trailing empty parts are dropped, and null or "" gives an empty list.
     */
    public static List<String> splitCsv(String str)
    {
        List<String> returnVal = new ArrayList<String>();
        if(str != null && !"".equalsIgnoreCase(str))
        {
            String[] parsedStrings = str.split(",");
            for(String s : parsedStrings)
                returnVal.add(s);
        }
        return returnVal;
    }

    public String toString()
    {
        // Shows the full outgoing JSON, image URL included.
        return getInnerJSONObject().toString();
    }

    public boolean hasId()
    {
        return objectId != null && !"".equalsIgnoreCase(objectId);
    }

    public FacebookFriend toFriend()
    {
        FacebookFriend returnVal = new FacebookFriend();
        returnVal.id = friendId;
        returnVal.name = friendName;
        returnVal.coverUrl = friendCover;
        return returnVal;
    }

    protected final String readString(Cursor c, String name) {
        try {
            // An out-of-range cursor position is logged and rethrown as an unchecked exception,
            // which stops the whole fromCursor call.
            return c.getString(c.getColumnIndex(name));
        } catch (CursorIndexOutOfBoundsException e)
        {
            Log.e(TAG, "Error reading string name: "+name, e);
            throw new RuntimeException(e);
        }
    }

    protected final boolean readBoolean(Cursor c, String name) {
        try
        {
            int i = c.getInt(c.getColumnIndex(name));
            // Only 0 and 1 are accepted; any other stored integer throws.
            if(i == 0)
                return false;
            else if(i == 1)
                return true;
            else
                throw new RuntimeException("boolean can only be 0 or 1");
        } catch (CursorIndexOutOfBoundsException e)
        {
            Log.e(TAG, "Error reading boolean name: "+name, e);
            throw new RuntimeException(e);
        }
    }

    protected final double readDouble(Cursor c, String name) {
        try
        {
            double d = c.getDouble(c.getColumnIndex(name));
            return d;
        } catch (CursorIndexOutOfBoundsException e)
        {
            Log.e(TAG, "Error reading double name: "+name, e);
            throw new RuntimeException(e);
        }
    }

    @Override
    public long getId() { return -1; }
}
