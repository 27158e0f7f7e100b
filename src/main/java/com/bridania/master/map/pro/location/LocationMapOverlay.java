/*
 * Builds the friend-location pins. loadMarkers fetches friends' shared locations, downloads each
 * profile picture, composites it into a pin icon cached under the name's hash, and files one
 * MapItem per share under a group named after the friend. The user's own last location, if set
 * through setMyLocation before loadMarkers, becomes an extra group placed first and named by the
 * map_my_last_location string. friendBitmaps is rebuilt on each load and read by the fragment
 * through getProfileBitmap, while getPosition returns a group's first pin.
 */
package com.bridania.master.map.pro.location;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.util.Log;

import com.bridania.master.R;
import com.bridania.master.ResourceIds2;
import com.bridania.master.facebook.FacebookAccount;
import com.bridania.master.facebook.FacebookClient;
import com.bridania.master.facebook.sharing.FacebookFriend;
import com.bridania.master.facebook.sharing.FacebookShareManager;
import com.bridania.master.map.MapConfiguration;
import com.bridania.master.map.pro.clustering.MapItem;
import com.bridania.master.map.pro.clustering.MapPinManager;
import com.bridania.master.map.pro.clustering.PinGroup;
import com.bridania.master.sharing.LocationSharing;
import com.bridania.master.sharing.LocationShare;
import com.bridania.master.util.AppContext;
import com.bridania.master.util.AppUtils;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.model.BitmapDescriptorFactory;
import com.google.android.gms.maps.model.LatLng;

import org.ocpsoft.prettytime.PrettyTime;

import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Set;

public class LocationMapOverlay extends MapPinManager {
    private static final String TAG = LocationMapOverlay.class.getSimpleName();
    /**
     * Maps a group name (a friend's name, or the my-last-location label) to its profile picture,
     * and is replaced by a new map on each loadProfileImages call.
     */
    private HashMap<String, Bitmap> friendBitmaps;
    /**
     * When null, no own-location pin or picture is produced.
     */
    private LocationShare myLocation;

    public LocationMapOverlay(Context context, MapConfiguration config, GoogleMap map, boolean zoomToData) {
        super(context, config, map, zoomToData, false, new ArrayList<>(), Integer.MIN_VALUE);
    }

    public void setMyLocation(LocationShare locationShare) {
        myLocation = locationShare;
    }

    @Override
    public void loadMarkers() {
        super.reset();
        List <LocationShare> friendsLocations;

        friendsLocations = LocationSharing.getFriendLocations(FacebookShareManager.fetchFriendsBlocking());

        PrettyTime formatter = new PrettyTime();

        // Pictures must be loaded before regroupClusters, which makes an icon only for names
        // present in friendBitmaps; a name whose download threw has no entry and so gets no cached
        // icon.
        loadProfileImages(friendsLocations);
        regroupClusters();

        for(LocationShare friend : friendsLocations){
            MapItem pinItem = new MapItem();

            FacebookFriend fbFriend = friend.getFriend();
            pinItem.snippet = fbFriend.name;
            pinItem.name = formatter.format(friend.timestamp);
            pinItem.position = new LatLng(friend.latitude, friend.longitude);
            pinItem.model = friend;
            // The hash of the name equals the pinIconCache key written by regroupClusters
            // (key.hashCode()), which ties this pin to its composited icon; two names with the
            // same hash share one icon.
            pinItem.type = fbFriend.name.hashCode();

            List<MapItem> groupItems;
            // Groups are keyed by display name, so several shares from one friend, or from friends
            // with the same name, end up as separate pins in one group.
            if (pinsByGroup.containsKey(fbFriend.name)) {
                groupItems = pinsByGroup.get(fbFriend.name);
            } else {
                groupItems = new ArrayList<MapItem>();
                pinsByGroup.put(fbFriend.name, groupItems);
            }
            // groupNames is checked separately from pinsByGroup so that each new name in this loop
            // gets exactly one PinGroup.
            if (!this.groupNames.contains(fbFriend.name)) {
                this.groupNames.add(fbFriend.name);
                PinGroup group = new PinGroup(fbFriend.name);
                groups.add(group);
            }
            groupItems.add(pinItem);
        }

        if(myLocation != null){
            MapItem pinItem = new MapItem();

            pinItem.snippet = context.getString(ResourceIds2.map_my_last_location);
            pinItem.name = formatter.format(myLocation.timestamp);
            pinItem.position = new LatLng(myLocation.latitude, myLocation.longitude);
            pinItem.model = myLocation;
            // Hashing the localized label gives the same key under which regroupClusters stored
            // the user's own icon.
            pinItem.type = pinItem.snippet.hashCode();

            List<MapItem> pins = new ArrayList<MapItem>();
            pins.add(pinItem);

            // put replaces any list already stored under the label, so this group holds this one
            // pin.
            pinsByGroup.put(pinItem.snippet, pins);
            groupNames.add(pinItem.snippet);
            PinGroup group = new PinGroup(pinItem.snippet);
            // Inserted at index 0 so the user's own group precedes every friend group.
            groups.add(0, group);
        }
    }

    private void loadProfileImages(List<LocationShare> friends){
        // Sized for every friend share plus one slot for the user's own picture.
        friendBitmaps = new HashMap<String, Bitmap>(friends.size() + 1);

        for(LocationShare friend : friends){
            FacebookFriend fbFriend = friend.getFriend();
            String friendId = fbFriend.name;
            // Each distinct name is downloaded once even when that friend has several shares.
            if(!friendBitmaps.containsKey(friendId)){
                try {
                    // Requests a 97 by 97 picture; regroupClusters later scales it into a 92 by 92
                    // square.
                    String url = fbFriend.getProfileImageUrl(97, 97);
                    InputStream imageDownload = AppUtils.downloadStream(url);
                    Bitmap b = null;
                    if(imageDownload != null) {
                        Log.d(TAG, "Downloaded:" + url);
                        byte[] data = AppUtils.readBytes(imageDownload);
                        if(data != null) {
                            b = AppUtils.decodeBitmap(data);
                        }
                        else {
                            Log.d(TAG, "Data WAS null. Returning:" + url);
                        }
                    }
                    else {
                        Log.d(TAG, "Download WAS null. Returning:" + url);
                    }
                    // A null stream, null bytes or undecodable data all fall back to the bundled
                    // default image, so only an exception leaves a name without an entry.
                    if(b != null) {
                        friendBitmaps.put(friendId, b);
                    }
                    else {
                        friendBitmaps.put(friendId, BitmapFactory.decodeResource(context.getResources(), R.drawable.list_view_default_ic));
                        Log.d(TAG, "bitmap WAS null. Returning:" + url);
                    }
                }
                catch(Exception e){
                    // The failing friend is skipped and the loop continues with the next one.
                    Log.e(TAG, "Error loading friend profile images", e);
                }
            }
        }

        //load current user if applicable
        if(myLocation != null){
            // If this returns null, the URL call inside the try below throws, is logged, and the
            // own picture is left out.
            FacebookAccount facebookAccount = FacebookClient.fetchProfileSync();

            // Stored under the localized label, the same key loadMarkers uses for the own-location
            // group, so both the icon and the caddy row find it.
            if(!friendBitmaps.containsKey(context.getString(ResourceIds2.map_my_last_location))){
                try {
                    String url = facebookAccount.getProfileImageUrl(97, 97);
                    InputStream imageDownload = AppUtils.downloadStream(url);
                    Bitmap b = null;
                    if(imageDownload != null) {
                        Log.d(TAG, "Downloaded:" + url);
                        byte[] data = AppUtils.readBytes(imageDownload);
                        if(data != null) {
                            b = AppUtils.decodeBitmap(data);
                        }
                        else {
                            Log.d(TAG, "Data WAS null. Returning:" + url);
                        }
                    }
                    else {
                        Log.d(TAG, "Download WAS null. Returning:" + url);
                    }
                    if(b != null) {
                        friendBitmaps.put(context.getString(ResourceIds2.map_my_last_location), b);
                    }
                    else {
                        friendBitmaps.put(context.getString(ResourceIds2.map_my_last_location), BitmapFactory.decodeResource(context.getResources(), R.drawable.list_view_default_ic));
                        Log.d(TAG, "bitmap WAS null. Returning:" + url);
                    }
                }
                catch(Exception e){
                    Log.e(TAG, "Error loading my profile images", e);
                }
            }
        }

    }

    private void regroupClusters(){
        // One icon per key, cached under the key's hash to match MapItem.type.
        Set<String> keys = friendBitmaps.keySet();
        Bitmap base = null;
        for(String key : keys){
            // The background asset is reopened and decoded for every key, so each marker gets its
            // own fresh base bitmap.
            base = loadPinBackground();
            Bitmap profile = friendBitmaps.get(key);
            Bitmap marker = null;
            if (base != null) {
                // draw the profile picture inside the pin background
                marker = Bitmap.createBitmap(102, 118, AppUtils.getBitmapConfig());
                Canvas combinedImage = new Canvas(marker);
                Rect srcRect = new Rect(0, 0, 102, 118);
                combinedImage.drawBitmap(base, null, srcRect, null);
                if (profile == null)
                    profile = BitmapFactory.decodeResource(AppContext.get().getResources(), R.drawable.list_view_default_ic);
                Rect destRect = new Rect(5, 5, 97, 97);
                combinedImage.drawBitmap(profile, null, destRect, null);
            }
            if (marker != null) {
                pinIconCache.put(key.hashCode(), BitmapDescriptorFactory.fromBitmap(marker));
            } else {
                // Without a background the default marker is used and the profile picture is not
                // shown.
                pinIconCache.put(key.hashCode(), BitmapDescriptorFactory.defaultMarker());
            }
        }
    }

    /**
     * Returns null when the asset cannot be opened or decoded; try-with-resources closes the
     * stream in both cases.
     */
    private Bitmap loadPinBackground(){
        Bitmap result = null;
        try (InputStream is = AppContext.get().getAssets().open("map_friend_pin.png")) {
            result = AppUtils.decodeBitmap(is);
        }
        catch (IOException e) {
            Log.e(TAG, "Error loading profileTest", e);
        }
        return result;
    }

    /**
     * The key is a group name as used in loadMarkers; friendBitmaps is created there, so this
     * needs a prior load, and an unknown name gives null.
     */
    public Bitmap getProfileBitmap(String facebokId){
        return friendBitmaps.get(facebokId);
    }

    /**
     * friendId is a group name; the group must exist and hold a pin, or get returns null or get(0)
     * throws. For a friend with several shares this is the first share added.
     */
    public LatLng getPosition(String friendId){
        List<MapItem> items = pinsByGroup.get(friendId);
        MapItem pin = items.get(0);
        return pin.position;
    }
}
