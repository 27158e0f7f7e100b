/*
 * Entry point for the roadtrip pin server calls and home of the pin and type models. fetchReviews
 * and submitPin only start background tasks, whose results arrive through callbacks. requestPins,
 * in contrast, performs a blocking HTTP POST on the calling thread and returns the parsed
 * PinCollection directly. RoadtripPin and RoadtripType are each built from the server JSON via
 * fromJson and move between components as Parcelables. Both rely on field-by-field read and write
 * orders that must stay in step. TAG is shared by the tasks for their log output.
 */
package com.bridania.master.map.pro.roadtrip.detail;

import android.util.Log;

import com.bridania.master.device.PreferenceProvider;
import com.bridania.master.util.AppUtils;
import com.google.android.gms.maps.model.LatLng;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;
import java.util.zip.GZIPInputStream;

import org.apache.http.HttpResponse;
import org.apache.http.HttpStatus;
import org.apache.http.StatusLine;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.entity.StringEntity;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.util.EntityUtils;
import org.json.JSONArray;
import org.json.JSONObject;
import android.os.Parcel;
import android.os.Parcelable;
import com.bridania.master.modelcore.Model;
import com.bridania.master.modelcore.Model.ModelType;
import android.graphics.Color;

public class ProRoadtripPinRequester {
    /**
     * Used as the log tag by this class, FetchReviewsTask and SubmitPinTask.
     */
    static final String TAG = ProRoadtripPinRequester.class.getSimpleName();

    public static void fetchReviews(ReviewsCallback callback, ProRoadtripPinRequester.RoadtripPin pin) {
        AppUtils.executeTask(new FetchReviewsTask(callback, pin));
    }

    public static void submitPin(PinSubmitCallback callback, NewPinData submission) {
        AppUtils.executeTask(new SubmitPinTask(callback, submission));
    }

    /**
     * Searches for pins within maxDistance of the location and returns at most pinCount of them.
     * It starts at offset 0 and asks for up to 10 reviews per pin. It never throws: a non-200
     * status returns an empty collection. An exception part-way through parsing returns whatever
     * was added before it.
     */
    public static PinCollection requestPins(LatLng roadtripLocation, double maxDistance, int pinCount) {
        PinCollection results = new PinCollection();
        DefaultHttpClient client = null;

        try {
            long t1 = System.currentTimeMillis();
            // Make request
            client = new DefaultHttpClient(AppUtils.getHttpParams());
            // The server URL is read from preferences on every call, so a change takes effect on
            // the next request.
            String endpoint = PreferenceProvider.getMainPrefs().getServerUrl() + "/api/Roadtrip.svc/Roadtrip/pins/aroundme";
            HttpPost post = new HttpPost(endpoint);
            JSONObject body = new JSONObject();
            body.put("AppId", 155);
            body.put("DeviceTypeId", PreferenceProvider.getMainPrefs().getAppDeviceTypeId());
            body.put("Lat", roadtripLocation.latitude);
            body.put("Long", roadtripLocation.longitude);
            body.put("Radius", maxDistance);
            body.put("Start", 0);
            body.put("Take", pinCount);
            body.put("MaxReviewsPerMapPin", 10);
            String bodyString = body.toString();
            Log.d(TAG, String.format("requestRoadtripPins:\n%s", bodyString));
            post.setEntity(new StringEntity(bodyString));
            post.addHeader("Content-Type", "text/plain");

            HttpResponse response = client.execute(post);
            StatusLine responseStatus = response.getStatusLine();
            if(responseStatus.getStatusCode() == HttpStatus.SC_OK) {
                // The whole response body is buffered in memory before it is decompressed.
                byte[] responseBytes = EntityUtils.toByteArray(response.getEntity());
                InputStream byteStream = new ByteArrayInputStream(responseBytes);
                InputStream zipStream = new GZIPInputStream(byteStream);
                byte[] chunkBuffer = new byte[128 * 1024];
                ByteArrayOutputStream jsonBuilder = new ByteArrayOutputStream();
                // Copies the decompressed stream in 128 KiB chunks until read returns -1.
                for(int bytesRead = zipStream.read(chunkBuffer); bytesRead != -1; bytesRead = zipStream.read(chunkBuffer)) {
                    jsonBuilder.write(chunkBuffer, 0, bytesRead);
                }
                // Decoding happens only after all bytes are collected, so a multibyte UTF-8
                // character split across two chunks still decodes correctly.
                JSONObject resultJson = new JSONObject(jsonBuilder.toString("UTF-8"));

                // getJSONObject throws when MapPins is missing, which ends in the catch below with
                // an empty result. The optJSONArray lookups return null instead, hence the null
                // checks.
                JSONObject resultPins = resultJson.getJSONObject("MapPins");
                JSONArray categoryArray = resultPins.optJSONArray("MapPinCategory");
                JSONArray typeArray = resultPins.optJSONArray("MapPinTypes");

                // The pins of each type are listed in an array keyed by the type's name
                if(categoryArray != null) {
                    for (int i = 0; i < categoryArray.length(); i++) {
                        results.addCategory(PinCategory.fromJson(categoryArray.getJSONObject(i)));
                    }
                }
                if(typeArray != null) {
                    for (int i = 0; i < typeArray.length(); i++) {
                        ProRoadtripPinRequester.RoadtripType roadtripType = ProRoadtripPinRequester.RoadtripType.fromJson(typeArray.getJSONObject(i));
                        results.addType(roadtripType);

                        // The pin array's key is the type's name, not its display name. A type
                        // without a matching array adds no pins.
                        JSONArray pinArray = resultPins.optJSONArray(roadtripType.name);
                        if (pinArray != null) {
                            for (int j = 0; j < pinArray.length(); j++) {
                                results.addPin(ProRoadtripPinRequester.RoadtripPin.fromJson(pinArray.getJSONObject(j)));
                            }
                        }
                    }
                }

                Log.d(TAG, String.format("Total Categories: %d", results.getCategories().size()));
                Log.d(TAG, String.format("Total Types: %d", results.getTypes().size()));
                Log.d(TAG, String.format("Total Pins: %d", results.getPins().size()));

                // The counting below only feeds the log. It leaves results unchanged.
                List<LatLng> uniqueLocations = new ArrayList<LatLng>();
                int pinsCounted = 0;
                for(ProRoadtripPinRequester.RoadtripType rtt : results.getTypes()) {
                    List<ProRoadtripPinRequester.RoadtripPin> typePins = results.getPinsForType(rtt);
                    // This counts only pins whose typeId matches a listed type, so it can be lower
                    // than the total pin count logged above.
                    pinsCounted += typePins.size();
                    for(ProRoadtripPinRequester.RoadtripPin rtp : typePins) {
                        LatLng pinLocation = new LatLng(rtp.latitude, rtp.longitude);
                        // LatLng compares by latitude and longitude, so two pins at identical
                        // coordinates count once. contains scans the list, making this quadratic
                        // in the pin count.
                        if(!uniqueLocations.contains(pinLocation)) {
                            uniqueLocations.add(pinLocation);
                        }
                    }
                }
                Log.d(TAG, String.format("Total Unique LatLngs: %d", uniqueLocations.size()));
                Log.d(TAG, String.format("Total Pins included in type: %d", pinsCounted));
                Log.d(TAG, String.format("Total Time: %d", System.currentTimeMillis() - t1));
            } else {
                Log.e(TAG, "Response Code:"+responseStatus.getStatusCode());
                Log.e(TAG,"Response Reason:"+ responseStatus.getReasonPhrase());
            }
        } catch (Exception e) {
            Log.e(TAG, "Error Loading Roadtrip", e);
        } finally {
            // Shuts down in finally so the client's connections are released on success, on a bad
            // status or after an exception.
            if(client != null) {
                client.getConnectionManager().shutdown();
            }
        }

        return results;
    }

/**
 * One map pin as sent by the server, tagged as a PRO_ROADTRIP Model.
 */
public static class RoadtripPin extends Model implements Parcelable {
    public long id;
    public long typeId;
    public String name;
    public double latitude;
    public double longitude;
    public String website;
    public String address1;
    public String address2;
    public String address3;
    public String state;
    public String city;
    public String zip;
    public double averageRating;

    /**
     * Missing keys give 0, an empty string or NaN, so Lat and Long become NaN when absent. The
     * address fields stay null unless a MapPinAddress object is present.
     */
    public static RoadtripPin fromJson(JSONObject json) {
        RoadtripPin roadtripPin = new RoadtripPin();
        roadtripPin.id = json.optLong("MapPinId");
        roadtripPin.typeId = json.optLong("MapPinTypeId");
        roadtripPin.name = json.optString("MapPinName");
        roadtripPin.latitude = json.optDouble("Lat");
        roadtripPin.longitude = json.optDouble("Long");
        roadtripPin.website = json.optString("MapPinWebsite");
        roadtripPin.averageRating = json.optDouble("AverageRating");
        JSONObject address = json.optJSONObject("MapPinAddress");
        if(address != null) {
            roadtripPin.address1 = address.optString("Address1");
            roadtripPin.address2 = address.optString("Address2");
            roadtripPin.address3 = address.optString("Address3");
            roadtripPin.city = address.optString("City");
            // The state field takes the abbreviated form from StateAbbr.
            roadtripPin.state = address.optString("StateAbbr");
            roadtripPin.zip = address.optString("Zip");
        }
        return roadtripPin;
    }


    /**
     * Private, so pins are only created through fromJson or from a Parcel.
     */
    private RoadtripPin() {

    }

    /**
     * Reads fields in exactly the order writeToParcel writes them, with state before city.
     * Changing either method requires the same change in the other.
     */
    public RoadtripPin(Parcel in) {
        this.id = in.readLong();
        this.typeId = in.readLong();
        this.name = in.readString();
        this.latitude = in.readDouble();
        this.longitude = in.readDouble();
        this.website = in.readString();
        this.address1 = in.readString();
        this.address2 = in.readString();
        this.address3 = in.readString();
        this.state = in.readString();
        this.city = in.readString();
        this.zip = in.readString();
        this.averageRating = in.readDouble();
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel parcel, int flags) {
        parcel.writeLong(this.id);
        parcel.writeLong(this.typeId);
        parcel.writeString(this.name);
        parcel.writeDouble(this.latitude);
        parcel.writeDouble(this.longitude);
        parcel.writeString(this.website);
        parcel.writeString(this.address1);
        parcel.writeString(this.address2);
        parcel.writeString(this.address3);
        parcel.writeString(this.state);
        parcel.writeString(this.city);
        parcel.writeString(this.zip);
        parcel.writeDouble(this.averageRating);
    }

    /**
     * The unchecked PinCreator supplies both the single and array factories for unparcelling.
     */
    public static final Parcelable.Creator<RoadtripPin> CREATOR = new PinCreator();

    @Override
    public long getId() {
        return this.id;
    }

    @Override
    public Model.ModelType getModelType() {
        return Model.ModelType.PRO_ROADTRIP;
    }
}

/**
 * One pin type. Its id is matched by RoadtripPin.typeId, and its categoryId points at a
 * PinCategory.
 */
public static class RoadtripType implements Parcelable {
    public long id;
    public String name;
    public String displayName;
    public int sortOrder;
    public long categoryId;
    public String markerColorHex;

    /**
     * Null, empty or the text "null" fall back to light gray. Otherwise a missing leading '#' is
     * added, so "FF8800" is parsed as "#FF8800". A value Color.parseColor cannot read makes it
     * throw IllegalArgumentException.
     */
    public int getColor() {
        if(markerColorHex == null || markerColorHex.length() == 0 || "null".equalsIgnoreCase(markerColorHex)) {
            return Color.LTGRAY;
        } else {
            return Color.parseColor(markerColorHex.startsWith("#") ? markerColorHex : "#" + markerColorHex);
        }
    }

    /**
     * Missing keys give 0 or empty strings. The name read here is also the key requestPins uses to
     * find this type's pin array.
     */
    public static RoadtripType fromJson(JSONObject json) {
        RoadtripType roadtripType = new RoadtripType();
        roadtripType.id = json.optLong("MapPinTypeId");
        roadtripType.name = json.optString("MapPinTypeName");
        roadtripType.displayName = json.optString("MapPinTypeDisplayName");
        roadtripType.sortOrder = json.optInt("SortOrder");
        roadtripType.categoryId = json.optLong("MapPinCategoryId");
        roadtripType.markerColorHex = json.optString("MarkerImageColor");
        return roadtripType;
    }


    public RoadtripType() {

    }

    /**
     * The read order must match writeToParcel exactly: id, name, displayName, sortOrder,
     * categoryId, markerColorHex.
     */
    public RoadtripType(Parcel in) {
        this.id = in.readLong();
        this.name = in.readString();
        this.displayName = in.readString();
        this.sortOrder = in.readInt();
        this.categoryId = in.readLong();
        this.markerColorHex = in.readString();
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel parcel, int flags) {
        parcel.writeLong(this.id);
        parcel.writeString(this.name);
        parcel.writeString(this.displayName);
        parcel.writeInt(this.sortOrder);
        parcel.writeLong(this.categoryId);
        parcel.writeString(this.markerColorHex);
    }

    /**
     * TypeCreator rebuilds instances through the Parcel constructor above.
     */
    public static final Parcelable.Creator<RoadtripType> CREATOR = new TypeCreator();
}
}
