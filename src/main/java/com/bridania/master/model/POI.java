/*
 * Holds a map point of interest with its location, images, social links, rating and type data,
 * built through PoiSchema and carried between components as a Parcel. Many getters turn a null
 * string into an empty string or a fallback title, so callers can display the result directly. The
 * has methods pair with those getters to decide whether a link or image is shown. copy and
 * copyForMap produce a full duplicate and a map-only duplicate. The static getReviewableMapPinIds
 * finds reviewable pins in two queries: first the reviewable type ids, then the pins of those
 * types.
 */
package com.bridania.master.model;

import android.os.Parcel;
import android.os.Parcelable;
import android.util.Log;

import com.bridania.master.database.Database;
import com.bridania.master.discover.DiscoverItem;
import com.bridania.master.modelcore.Model;
import com.bridania.master.profile.TitleProvider;
import com.google.android.gms.maps.model.LatLng;

import java.util.ArrayList;
import java.util.List;

public class POI extends Model implements Parcelable, DiscoverItem, TitleProvider {
    private static final String TAG = POI.class.getSimpleName();
    public static final PoiSchema FACTORY = new PoiSchema();

    /**
     * Android looks up this static field by name to rebuild a POI from a Parcel.
     */
    public static final Parcelable.Creator<POI> CREATOR = new PoiCreator();

    long id;
    long typeId;
    String name;
    String description;
    double latitude;
    double longitude;
    String commonLocation;
    boolean removed;
    String bigImageUrl;
    String listViewImageUrl;
    String masterImageUrl;
    String originalImageUrl;
    String smallImageUrl;
    String twitterHandle;
    String typeDisplayName;
    double averageRating;
    int reviewCount;
    String boothZone;
    String boothCode;
    String facebookUrl;
    String instagramUrl;
    String website;
    /**
     * Not parceled, so it is null on a rebuilt POI, which makes isPerformer and isPromoter return
     * false.
     */
    public SubType primaryType;
    /**
     * Also not parceled, so it is null after unparceling; getChildPoiNames needs it to be set.
     */
    ArrayList<SubType> childPois;
    private boolean selected = false;
    private boolean hasDetail;
    private boolean visible;


    /**
     * Package-private; copy and copyForMap start from this all-default instance.
     */
    POI() {
    }

    public POI(long id) {
        this.id = id;
    }

    /**
     * Reads in the exact order writeToParcel writes. The selected, hasDetail and visible flags
     * travel as ints, and only 1 reads back as true.
     */
    public POI(Parcel parcel) {
        id = parcel.readLong();
        typeId = parcel.readLong();
        name = parcel.readString();
        description = parcel.readString();
        latitude = parcel.readDouble();
        longitude = parcel.readDouble();
        commonLocation = parcel.readString();
        removed = (parcel.readInt() == 1);
        bigImageUrl = parcel.readString();
        listViewImageUrl = parcel.readString();
        masterImageUrl = parcel.readString();
        originalImageUrl = parcel.readString();
        smallImageUrl = parcel.readString();
        twitterHandle = parcel.readString();
        typeDisplayName = parcel.readString();
        website = parcel.readString();
        selected = (parcel.readInt() == 1);
        hasDetail = (parcel.readInt() == 1);
        visible = (parcel.readInt() == 1);
        averageRating = parcel.readDouble();
        reviewCount = parcel.readInt();
        boothZone = parcel.readString();
        boothCode = parcel.readString();
        facebookUrl = parcel.readString();
        instagramUrl = parcel.readString();
    }

    @Override
    public String toString() {
        // Builds a labelled, semicolon-separated dump of most fields. Website, rating, review
        // count, booth zone and the selected, hasDetail and visible flags are left out.
        String s = "";
        s += "MapPinId: " + id + " ; ";
        s += "MapPinTypeId: " + typeId + " ; ";
        s += "MapPinName: " + name + " ; ";
        s += "MapPinDescription: " + description + " ; ";
        s += "Lat: " + latitude + " ; ";
        s += "Long: " + longitude + " ; ";
        s += "MapPinCommonLocation: " + commonLocation + " ; ";
        s += "IsRemoved: " + removed + " ; ";
        s += "BigImageUrl: " + bigImageUrl + " ; ";
        s += "ListViewImageUrl: " + listViewImageUrl + " ; ";
        s += "MasterImageUrl: " + masterImageUrl + " ; ";
        s += "OriginalImageUrl: " + originalImageUrl + " ; ";
        s += "SmallImageUrl: " + smallImageUrl + " ; ";
        s += "TwitterHandle: " + twitterHandle + " ; ";
        s += "MapPinTypeDisplayName: " + typeDisplayName + " ; ";
        s += "BoothCode: " + boothCode + " ; ";
        s += "Facebook: " + facebookUrl + " ; ";
        s += "Instagram: " + instagramUrl + " ; ";
        return s;
    }

    @Override
    public long getId() {
        return id;
    }

    public long getTypeId() {
        return typeId;
    }

    @Override
    public ModelType getModelType() {
        return ModelType.POI;
    }

    @Override
    public String getTitle() {
        // A null name gives the fixed fallback text, so callers always get a non-null title.
        return (name != null) ? name : "name not found";
    }

    public String getDisplayName() {
        String title = getTitle();

        // Any name containing this match text is displayed with the fixed short label instead; all
        // other names use getTitle. Unlike getTitle, this reads name directly and needs it to be
        // non-null.
        String moodyMatch = "Austin City Limits Live";
        if (name.contains(moodyMatch)) {
            title = "Moody";
        }
        return title;
    }

    public String getCommonLocation() {
        return (commonLocation != null) ? commonLocation : "";
    }

    public double getLatitude() {
        return latitude;
    }

    public double getLongitude() {
        return longitude;
    }

    public LatLng getLatLng() {
        return new LatLng(getLatitude(), getLongitude());
    }

    public String getFacebookUrl() {
        return (facebookUrl != null) ? facebookUrl : "";
    }

    public boolean hasFacebookUrl() {
        return facebookUrl != null && facebookUrl.length() > 0;
    }

    // copy with only name, location and id, marked visible
    public POI copyForMap() {
        POI poi = new POI();
        poi.setName(name);
        poi.setCommonLocation(commonLocation);
        poi.setLongitude(longitude);
        poi.setLatitude(latitude);
        poi.setId(id);
        poi.visible = true;
        return poi;
    }

    public double getAverageRating() {
        return averageRating;
    }

    public boolean hasTwitterHandle() {
        return twitterHandle != null && twitterHandle.length() > 0;
    }

    public String getTwitterHandle() {
        return (twitterHandle != null) ? twitterHandle : "";
    }

    public boolean hasInstagramUrl() {
        return instagramUrl != null && instagramUrl.length() > 0;
    }

    public String getInstagramUrl() {
        return (instagramUrl != null) ? instagramUrl : "";
    }

    public String getDescription() {
        return description;
    }

    public String getListViewImageUrl() {
        return (listViewImageUrl != null) ? listViewImageUrl : "";
    }

    public String getBigImageUrl() {
        return (bigImageUrl != null) ? bigImageUrl : "";
    }

    public boolean hasOriginalImageUrl() {
        return originalImageUrl != null && originalImageUrl.length() > 0;
    }

    public String getOriginalImageUrl() {
        return originalImageUrl;
    }

    public int getReviewCount() {
        return reviewCount;
    }

    public String getBoothZone() {
        return boothZone;
    }

    public ArrayList<SubType> getChildPois() {
        return childPois;
    }

    public String getChildPoiNames() {
        String list = "";

        // Joins the child names with ", " and adds no trailing separator: children A, B and C give
        // "A, B, C", and an empty list gives "".
        for (int i = 0; i < childPois.size(); ++i) {
            list += childPois.get(i).getName();

            if (i != childPois.size() - 1) {
                list += ", ";
            }
        }

        return list;
    }

    public boolean hasWebsite() {
        return website != null && website.length() > 0;
    }

    public String getWebsite() {
        return website;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setCommonLocation(String commonLocation) {
        this.commonLocation = commonLocation;
    }

    public void setLongitude(double longitude) {
        this.longitude = longitude;
    }

    public void setLatitude(double latitude) {
        this.latitude = latitude;
    }

    public void setId(long id) {
        this.id = id;
    }

    public void setRemoved(boolean removed) {
        this.removed = removed;
    }
    public String getDiscoverTitle() {
        return getTitle();
    }

    @Override
    public String getSubtitle() {
        // The subtitle slot carries the big image URL, or "" when it is null.
        return getBigImageUrl();
    }

    public boolean isPerformer() {
        // A null primaryType counts as neither role.
        return primaryType != null && primaryType.isArtistRole();
    }

    public boolean isPromoter() {
        return primaryType != null && primaryType.isBuyerRole();
    }

    public String getShortName() {
        String title = "";
        // Splits on single spaces, so two spaces in a row produce an empty word in the array.
        String[] words = name.split(" ");

        if (words.length > 1) {
            // If the name contains a quote or a hyphen, the second word is taken; otherwise the
            // last word is. "Jo-Ann Lee Band" gives "Lee", "DJ Blue Moon" gives "Moon", and a
            // one-word name is returned unchanged.
            if (name.contains("\"") || name.contains("-")) {
                title = words[1].trim();
            } else {
                title = words[words.length - 1].trim();
            }
        } else {
            title = name;
        }

        return title;
    }

    public String getSecondWordOfName() {
        String title = "";
        String[] words = name.split(" ");

        if (words.length > 1) {
            // "Main Stage North" gives "Stage"; a one-word name is returned whole.
            title = words[1].trim();
        } else {
            title = name;
        }
        return title;
    }

        /* Parcelable Implementation */

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel parcel, int flags) {
        // Order must match the Parcel constructor; primaryType and childPois are not written.
        parcel.writeLong(id);
        parcel.writeLong(typeId);
        parcel.writeString(name);
        parcel.writeString(description);
        parcel.writeDouble(latitude);
        parcel.writeDouble(longitude);
        parcel.writeString(commonLocation);
        parcel.writeInt((removed) ? 1 : 0);
        parcel.writeString(bigImageUrl);
        parcel.writeString(listViewImageUrl);
        parcel.writeString(masterImageUrl);
        parcel.writeString(originalImageUrl);
        parcel.writeString(smallImageUrl);
        parcel.writeString(twitterHandle);
        parcel.writeString(typeDisplayName);
        parcel.writeString(website);
        parcel.writeInt((selected) ? 1 : 0);
        parcel.writeInt((hasDetail) ? 1 : 0);
        parcel.writeInt((visible) ? 1 : 0);
        parcel.writeDouble(averageRating);
        parcel.writeInt(reviewCount);
        parcel.writeString(boothZone);
        parcel.writeString(boothCode);
        parcel.writeString(facebookUrl);
        parcel.writeString(instagramUrl);
    }

    public POI copy() {
        // Copies every field except primaryType, which stays null. childPois points to the same
        // list object, so changes to that list show up in both copies.
        POI poi = new POI();
        poi.id = id;
        poi.typeId = typeId;
        poi.name = name;
        poi.description = description;
        poi.latitude = latitude;
        poi.longitude = longitude;
        poi.commonLocation = commonLocation;
        poi.removed = removed;
        poi.bigImageUrl = bigImageUrl;
        poi.listViewImageUrl = listViewImageUrl;
        poi.masterImageUrl = masterImageUrl;
        poi.originalImageUrl = originalImageUrl;
        poi.smallImageUrl = smallImageUrl;
        poi.twitterHandle = twitterHandle;
        poi.typeDisplayName = typeDisplayName;
        poi.selected = selected;
        poi.hasDetail = hasDetail;
        poi.visible = visible;
        poi.averageRating = averageRating;
        poi.reviewCount = reviewCount;
        poi.boothZone = boothZone;
        poi.childPois = childPois;
        poi.website = website;
        poi.boothCode = boothCode;
        poi.facebookUrl = facebookUrl;
        poi.instagramUrl = instagramUrl;
        return poi;
    }

    public static List<Long> getReviewableMapPinIds(Database db) {
        // First step: the ids of map pin types flagged as reviewable.
        List<Long> reviewablePinTypeIds = DatabaseQueries.readIds(db.rawQuery("SELECT MapPinTypeId FROM MapPinTypes WHERE IsReviewable=1"));

        for (int i = 0; i < reviewablePinTypeIds.size(); ++i) {
            // Logs each reviewable type id at info level before the second query runs.
            Log.i(TAG, "type_id " + i + ": " + reviewablePinTypeIds.get(i));
        }
        // Second step: the ids of pins whose type is in that list.
        return DatabaseQueries.getMapPinIdsForTypes(db, reviewablePinTypeIds);
    }

}
