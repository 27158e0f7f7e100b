/*
 * Share object that carries a location: a type string plus latitude, longitude and altitude. For
 * the network, these are written as "location_type" and a nested "location" object, and
 * loadDataFromJson reads them back the same way. In a database row they are four separate columns,
 * and an intent supplies only latitude and longitude. Construction, table layout and the title
 * follow the ShareObject hooks that this class implements.
 */
package com.bridania.master.facebook.sharing;

import android.content.Intent;
import android.database.Cursor;
import android.util.Log;

import com.bridania.master.modelcore.Model;
import com.bridania.master.device.PreferenceProvider;
import com.facebook.model.GraphObject;
import com.facebook.model.GraphObjectList;

import org.json.JSONException;
import org.json.JSONObject;

public class LocationShare2 extends ShareObject
{
    private static final String TAG4 = LocationShare2.class.getSimpleName();
    public String locationType;
    public double latitude;
    public double longitude;
    public double altitude;

    /**
     * The default type is "user". The JSON constructor skips this, so locationType stays null
     * there unless the JSON supplies it.
     */
    public LocationShare2()
    {
        locationType = "user";
    }

    public LocationShare2(JSONObject obj) { loadFromJson(obj); }

    @Override
    protected JSONObject getDataInnerJson()
    {
        JSONObject returnVal = new JSONObject();
        try
        {
            JSONObject locationObj = new JSONObject();
            // JSONObject.put throws JSONException for NaN or infinite doubles; that is caught
            // below and logged.
            locationObj.put("latitude", this.latitude);
            locationObj.put("longitude", this.longitude);
            locationObj.put("altitude", this.altitude);
            returnVal.put("location_type", locationType);
            returnVal.put("location", locationObj);
        }
        catch(JSONException e)
        {
            Log.e(TAG4, "Error getDataInnerJSONObject", e);
        }
        return returnVal;
    }

    @Override
    protected void loadDataFromJson(JSONObject obj)
    {
        if(obj != null)
        {
            try
            {
                // All four values are required: getString and getDouble throw when a key is
                // missing, and the catch keeps only the fields set before the failure.
                this.locationType = obj.getString("location_type");
                JSONObject locObj = obj.getJSONObject("location");
                this.latitude = locObj.getDouble("latitude");
                this.longitude = locObj.getDouble("longitude");
                this.altitude = locObj.getDouble("altitude");
            }
            catch(Exception e)
            {
                Log.e(TAG4, "Error in loadDataFromJSON:\n"+obj.toString(), e);
            }
        }
    }

    @Override
    protected ShareType getShareType() { return ShareType.Location; }

    @Override
    protected String getTableName() { return "FacebookShareLocation"; }

    @Override
    protected String getTableColumns()
    {
        // Doubles are stored as REAL columns, and the trailing comma joins this text to the app_id
        // column that follows.
        return "location_type TEXT,latitude REAL,longitude REAL,altitude REAL,";
    }

    @Override
    protected void fillFromCursor(Cursor c, ShareObject object)
    {
        LocationShare2 location2 = (LocationShare2) object;
        // locationType is read as text; a null column gives null.
        location2.locationType = readString(c, "location_type");

        // readDouble turns cursor range errors into a RuntimeException.
        location2.latitude = readDouble(c, "latitude");
        location2.longitude = readDouble(c, "longitude");
        location2.altitude = readDouble(c, "altitude");
    }

    @Override
    protected ShareObject newInstance() { return new LocationShare2(); }

    @Override
    public Model.ModelType getModelType() { return Model.ModelType.FACEBOOK_LOCATION; }

    public String getTag() { return TAG4; }

    @Override
    protected String getShareTitle()
    {
        // Called from the ShareObject constructor, so the title is fixed when the object is
        // created.
        return "Find Me at " + PreferenceProvider.getMainPrefs().getAppName();
    }

    @Override
    protected String getImageUrl() { return PreferenceProvider.getFeaturePrefs().getFacebookShareLocationImageUrl(); }

    public static ShareObject fromIntent(Intent intent)
    {
        LocationShare2 ret = new LocationShare2();
        // Returns null unless the "intent_facebook_object" extra matches this class's name,
        // ignoring case; a missing extra also gives null.
        if(!ret.getTag().equalsIgnoreCase(intent.getStringExtra("intent_facebook_object")))
            ret = null;
        else
        {
            ret.objectId = intent.getStringExtra("facebook_object_id");
            // Missing coordinate extras default to 0.0. The intent gives no altitude, so altitude
            // stays 0.0 and the type stays "user".
            ret.latitude = intent.getDoubleExtra("location_lat", 0.0);
            ret.longitude = intent.getDoubleExtra("location_lon", 0.0);
        }
        return ret;
    }

    @Override
    public <T extends GraphObject> T getPropertyAs(String s, Class<T> tClass)
    {
        // GraphObject property lookups always return null here.
        return null;
    }

    @Override
    public <T extends GraphObject> GraphObjectList<T> getPropertyAsList(String s, Class<T> tClass)
    {
        return null;
    }
}
