/*
 * Holds one map's configuration row: localized names, file locations, a starting camera box and
 * zoom, and an optional downloaded update that overrides them. The accessors for zoom, KML URLs,
 * base path, center and bounds return the update values only when hasUpdate finds a non-empty
 * updatePath. The object moves between components as a Parcelable, so writeToParcel and the Parcel
 * constructor must list the fields in the same order. saveUpdate and loadUpdate move only the
 * update columns to and from the store, through the static dao, keyed by mapId, mapType and id.
 */
package com.bridania.master.map;

import android.content.ContentValues;
import android.content.Context;
import android.os.Environment;
import android.os.Parcel;
import android.os.Parcelable;
import android.util.Log;

import com.bridania.master.ResourceIds2;
import com.bridania.master.database.Database;
import com.bridania.master.device.PreferenceProvider;
import com.bridania.master.modelcore.Model;
import com.bridania.master.util.Language3;
import com.bridania.master.util.LanguageHelper;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.LatLngBounds;

import java.io.File;

public class MapConfiguration extends Model implements Parcelable{

    static final String logTag = MapConfiguration.class.getSimpleName();

    /**
     * One static schema object used for every lookup and write in this class, including
     * resetUpdates and loadUpdate.
     */
    public static final MapConfigurationSchema dao = new MapConfigurationSchema();

    int            id;
    int            mapId;
    String         name;
    String         spanishName;
    String         germanName;
    String         frenchName;
    String         chineseName;
    long           mapType;
    String         fileName;
    String         secondaryFileName;
    long           sortOrder;
    boolean        pinGroupingEnabled;
    boolean        showStageScheduled;
    double         initialSwLat;
    double         initialSwLon;
    double         initialNeLat;
    double         initialNeLon;
    long           firstVersion;
    long           initialZoom;
    long           minZoom;
    long           maxZoom;
    long           updateVersionNumber;
    long           updateZoom;
    String         updatePath;
    double         updateSwLat;
    double         updateSwLon;
    double         updateNeLat;
    double         updateNeLon;
    String         updateKmlUrls;
    long           mapPinCategoryId;
    long           eventTypeId;
    String         saveKey;
    String         kmlUrls;

    public MapConfiguration(){}


    /**
     * Reads the fields in exactly the order writeToParcel writes them. Adding, removing or moving
     * a field in one but not the other shifts every later value. Booleans are stored as ints,
     * where any non-zero value means true.
     */
    MapConfiguration(Parcel in) {
        id = in.readInt();
        mapId = in.readInt();
        name = in.readString();
        spanishName = in.readString();
        germanName = in.readString();
        frenchName = in.readString();
        chineseName = in.readString();
        mapType = in.readLong();
        fileName = in.readString();
        secondaryFileName = in.readString();
        sortOrder = in.readLong();
        pinGroupingEnabled = in.readInt() != 0;
        showStageScheduled = in.readInt() != 0;
        initialSwLat = in.readDouble();
        initialSwLon = in.readDouble();
        initialNeLat = in.readDouble();
        initialNeLon = in.readDouble();
        firstVersion = in.readLong();
        initialZoom = in.readLong();
        minZoom = in.readLong();
        maxZoom = in.readLong();
        updateVersionNumber = in.readLong();
        updateZoom = in.readLong();
        updatePath = in.readString();
        updateSwLat = in.readDouble();
        updateSwLon = in.readDouble();
        updateNeLat = in.readDouble();
        updateNeLon = in.readDouble();
        updateKmlUrls = in.readString();
        mapPinCategoryId = in.readLong();
        eventTypeId = in.readLong();
        saveKey = in.readString();
        kmlUrls = in.readString();
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(id);
        dest.writeInt(mapId);
        dest.writeString(name);
        dest.writeString(spanishName);
        dest.writeString(germanName);
        dest.writeString(frenchName);
        dest.writeString(chineseName);
        dest.writeLong(mapType);
        dest.writeString(fileName);
        dest.writeString(secondaryFileName);
        dest.writeLong(sortOrder);
        dest.writeInt(pinGroupingEnabled ? 1 : 0);
        dest.writeInt(showStageScheduled ? 1 : 0);
        dest.writeDouble(initialSwLat);
        dest.writeDouble(initialSwLon);
        dest.writeDouble(initialNeLat);
        dest.writeDouble(initialNeLon);
        dest.writeLong(firstVersion);
        dest.writeLong(initialZoom);
        dest.writeLong(minZoom);
        dest.writeLong(maxZoom);
        dest.writeLong(updateVersionNumber);
        dest.writeLong(updateZoom);
        dest.writeString(updatePath);
        dest.writeDouble(updateSwLat);
        dest.writeDouble(updateSwLon);
        dest.writeDouble(updateNeLat);
        dest.writeDouble(updateNeLon);
        dest.writeString(updateKmlUrls);
        dest.writeLong(mapPinCategoryId);
        dest.writeLong(eventTypeId);
        dest.writeString(saveKey);
        dest.writeString(kmlUrls);
    }

    /**
     * Android finds this public static field by the name CREATOR when it rebuilds the object, for
     * example from the Bundle that MapTabActivity fills.
     */
    public static final Parcelable.Creator<MapConfiguration> CREATOR = new MapConfigurationCreator();

    /**
     * Returns a translated name only when the detected language matches and the session
     * preferences mark the package as localized. In every other case, including other languages,
     * it returns the default name. For Chinese with an empty chineseName, a name containing
     * "Friend" gets one fixed resource string and any other name gets the generic map title
     * string.
     */
    public String getLocalizedName(){
        if(LanguageHelper.detectLanguage() == Language3.SPANISH && PreferenceProvider.getSessionPrefs().isLocalizedPackage()){
            return spanishName;
        }else if(LanguageHelper.detectLanguage() == Language3.GERMAN && PreferenceProvider.getSessionPrefs().isLocalizedPackage()){
            return germanName;
        }else if(LanguageHelper.detectLanguage() == Language3.FRENCH && PreferenceProvider.getSessionPrefs().isLocalizedPackage()){
            return frenchName;
        }else if(LanguageHelper.detectLanguage() == Language3.CHINESE && PreferenceProvider.getSessionPrefs().isLocalizedPackage()){

            if(chineseName.length() == 0){
                if(name.contains("Friend")){
                    return PreferenceProvider.getSessionPrefs().getResourceString(ResourceIds2.map_tutorial_your_friend);
                }else{
                    return PreferenceProvider.getSessionPrefs().getResourceString(ResourceIds2.map_title);
                }
            }else {
                return chineseName;
            }

        }else{
            return name;
        }
    }

    public String getFileName() {
        return fileName;
    }

    public String getSecondaryFileName() {
        return secondaryFileName;
    }

    /**
     * The update zoom is used whenever an update path is set, even if updateZoom itself is still
     * zero.
     */
    public long getZoom() {
        if (hasUpdate()) {
            return updateZoom;
        } else {
            return initialZoom;
        }
    }

    /**
     * A zero updateVersionNumber means no update has been recorded, so the bundled firstVersion is
     * reported. With firstVersion 3, an update number of 0 gives 3 and an update number of 5 gives
     * 5. This check looks at the version number, not at updatePath as hasUpdate does.
     */
    public long getDataVersion(){
        return updateVersionNumber == 0 ? firstVersion : updateVersionNumber;
    }

    public void setUpdateVersionNumber(long updateVersionNumber) {
        this.updateVersionNumber = updateVersionNumber;
    }

    public String getUpdatePath() {
        return updatePath;
    }

    public void setUpdatePath(String updatePath) {
        this.updatePath = updatePath;
    }

    public void setUpdateZoom(long updateZoom) {
        this.updateZoom = updateZoom;
    }

    public boolean isPinGroupingEnabled() {
        return pinGroupingEnabled;
    }

    public boolean isShowStageScheduled() {
        return showStageScheduled;
    }

    public long getMapPinCategoryId() {
        return mapPinCategoryId;
    }

    public long getEventTypeId() {
        return eventTypeId;
    }

    public String getSaveKey() {
        return saveKey;
    }

    public String getKmlUrls() {
        if (hasUpdate()) {
            return updateKmlUrls;
        } else {
            return kmlUrls;
        }
    }
    /**
     * Returns null when the stored number matches no MapType constant.
     */
    public MapType getMapType() {
        return MapType.fromValue(mapType);
    }


    @Override
    public long getId() {
        return id;
    }

    @Override
    public Model.ModelType getModelType() {
        return Model.ModelType.MAP_CONFIGURATION;
    }


    /**
     * Without an update the path is relative and built as maps/<mapId>/<fileName>; mapId 7 and
     * fileName "fest" give maps/7/fest. With an update, the stored updatePath is returned as it
     * is.
     */
    public String getBasePath() {
        if (hasUpdate()) {
            return getUpdatePath();
        } else {
            return "maps" + File.separator + mapId + File.separator + fileName;
        }
    }

    /**
     * An update exists only when updatePath is non-null and not empty. Every getter that can
     * return update values makes its choice here.
     */
    public boolean hasUpdate() {
        String updatePath = getUpdatePath();
        return updatePath != null && !"".equalsIgnoreCase(updatePath);
    }

    /**
     * Takes the midpoint of the southwest and northeast corners. Latitudes 10 and 20 with
     * longitudes 30 and 50 give (15, 40). A box that crosses the 180th meridian gets no special
     * handling.
     */
    public LatLng getCenter() {
        if (hasUpdate()) {
            return new LatLng((updateSwLat + updateNeLat) / 2, (updateSwLon + updateNeLon) / 2);
        } else {
            return new LatLng((initialSwLat + initialNeLat) / 2, (initialSwLon + initialNeLon)/ 2);
        }
    }

    /**
     * LatLngBounds takes the southwest corner first and the northeast corner second, so the field
     * pairs must hold those corners.
     */
    public LatLngBounds getBounds() {
        if (hasUpdate()) {
            return new LatLngBounds(new LatLng(updateSwLat, updateSwLon), new LatLng(updateNeLat, updateNeLon));
        } else {
            return new LatLngBounds(new LatLng(initialSwLat, initialSwLon), new LatLng(initialNeLat, initialNeLon));
        }
    }

    /**
     * Adds ground_overlay/ground_overlay.png to the base path, so the result follows the update
     * path when one exists.
     */
    public String getGroundOverlayPath() {
        Log.d(logTag, getBasePath() + File.separator + "ground_overlay" + File.separator + "ground_overlay.png");
        return getBasePath() + File.separator + "ground_overlay" + File.separator + "ground_overlay.png";
    }

    /**
     * Changes only the fields in memory; saveUpdate must be called to store the new box.
     */
    public void setUpdateBounds(double swLat, double swLon, double neLat, double neLon) {
        this.updateSwLat = swLat;
        this.updateSwLon = swLon;
        this.updateNeLat = neLat;
        this.updateNeLon = neLon;
    }

    public void setUpdateKmlUrls(String updateKmlUrls) {
        this.updateKmlUrls = updateKmlUrls;
    }

    /**
     * Starts at the system data directory, not the map base path, and adds "_v" to the end of
     * fileName.
     */
    public String getDataDirectoryPath(){
        return Environment.getDataDirectory().getAbsolutePath() + File.separator + mapId + File.separator + fileName + "_v";
    }

    /**
     * Writes only these eight update columns, so the starting values and names in the store stay
     * as they were. Coordinates are stored as strings, while the version number and zoom are
     * stored as numbers.
     */
    public void saveUpdate(){
        ContentValues contentValues = new ContentValues();
        contentValues.put("UpdateVersionNumber", updateVersionNumber);
        contentValues.put("UpdatePath", updatePath);
        contentValues.put("Update_SWLat", String.valueOf(updateSwLat));
        contentValues.put("Update_SWLon", String.valueOf(updateSwLon));
        contentValues.put("Update_NELat", String.valueOf(updateNeLat));
        contentValues.put("Update_NELon", String.valueOf(updateNeLon));
        contentValues.put("Update_kmlURLs", updateKmlUrls);
        contentValues.put("UpdateZoom", updateZoom);

        dao.updateConfiguration(mapId, mapType, id, contentValues);
    }

    /**
     * Replaces this object's update fields with the stored row for the same mapId, mapType and id,
     * which picks up changes saved through another instance.
     */
    public void loadUpdate(){
        MapConfiguration mapConfiguration = dao.findByAppTypeAndId(mapId, mapType, id);
        updateVersionNumber = mapConfiguration.updateVersionNumber;
        updatePath = mapConfiguration.updatePath;
        updateZoom = mapConfiguration.updateZoom;
        updateSwLat = mapConfiguration.updateSwLat;
        updateSwLon = mapConfiguration.updateSwLon;
        updateNeLat = mapConfiguration.updateNeLat;
        updateNeLon = mapConfiguration.updateNeLon;
        updateKmlUrls = mapConfiguration.updateKmlUrls;
    }

    /**
     * Resets every stored configuration to its bundled state: version back to firstVersion, an
     * empty path so hasUpdate becomes false, and zero or empty zoom, bounds and URL text. Each one
     * is written back with saveUpdate. It then deletes a file in the cache directory named after
     * fileName. Errors there are caught and printed, so one failure does not stop the loop.
     */
    public static void resetUpdates(Context context){
        for(MapConfiguration configuration : dao.getAllConfigurations()){
            configuration.updateVersionNumber = configuration.firstVersion;
            configuration.updatePath = "";
            configuration.updateZoom = 0;
            configuration.updateSwLat = 0L;
            configuration.updateSwLon = 0L;
            configuration.updateNeLat = 0L;
            configuration.updateNeLon = 0L;
            configuration.updateKmlUrls = "";

            //Save the update.
            configuration.saveUpdate();

            //Delete the file in the cache.
            try{
            File toDelete = new File(context.getCacheDir() + "/" + configuration.fileName);
            if(toDelete.exists()) toDelete.delete();
            }catch(Exception e){
                e.printStackTrace();
            }

        }
    }

    /**
     * A null where clause deletes every row in the MapConfiguration table.
     */
    public static void dropTable(Database database) {
        database.deleteRows("MapConfiguration", (String) null);
    }
}
