package com.bridania.master.geofence;

import android.content.ContentValues;
import android.database.Cursor;

import com.bridania.master.database.Database;
import com.bridania.master.database.DatabaseProvider;
import com.google.android.gms.location.Geofence;

import java.util.ArrayList;
import java.util.List;

/**
 * A geofence with the message it shows on entering or leaving, stored in the app database.
 * Times are Unix seconds; two notifications are equal when their ids are.
 */
public class GeoNotification {

    public static final GeoNotificationTable TABLE = new GeoNotificationTable();

    public long id;
    public long radius;
    public String message;
    public long startTime;
    public long endTime;
    public int displayCount;
    public long locationId;
    public int maxDisplays;
    public int responsiveness;
    public boolean enter;
    public double latitude;
    public double longitude;

    public GeoNotification(long id) {
        this.id = id;
    }

    public GeoNotification(long id, long radius, String message, long startTime, long endTime, int displayCount,
                           long locationId, int maxDisplays, int responsiveness, boolean enter, double latitude,
                           double longitude) {
        this.id = id;
        this.radius = radius;
        this.message = message;
        this.startTime = startTime;
        this.endTime = endTime;
        this.displayCount = displayCount;
        this.locationId = locationId;
        this.maxDisplays = maxDisplays;
        this.responsiveness = responsiveness;
        this.enter = enter;
        this.latitude = latitude;
        this.longitude = longitude;
    }

    GeoNotification(Cursor c) {
        this(c.getLong(0), c.getLong(1), c.getString(2), c.getLong(3), c.getLong(4), c.getInt(5), c.getLong(6),
                c.getInt(7), c.getInt(8), c.getInt(9) == 1, c.getDouble(10), c.getDouble(11));
    }

    /** Within its time window and not yet shown as often as allowed. */
    public boolean isActiveNow() {
        long now = System.currentTimeMillis() / 1000L;
        return now >= startTime && now < endTime && displayCount < maxDisplays;
    }

    public Geofence toGeofence() {
        return new Geofence.Builder()
                .setRequestId(String.valueOf(id))
                .setCircularRegion(latitude, longitude, radius)
                .setExpirationDuration(Geofence.NEVER_EXPIRE)
                .setTransitionTypes(enter ? Geofence.GEOFENCE_TRANSITION_ENTER : Geofence.GEOFENCE_TRANSITION_EXIT)
                .build();
    }

    public void saveToDatabase() {
        TABLE.save(this);
    }

    @Override
    public boolean equals(Object o) {
        return o instanceof GeoNotification && ((GeoNotification) o).id == id;
    }

    @Override
    public int hashCode() {
        return (int) (id ^ (id >>> 32));
    }

    public static class GeoNotificationTable {
        static final String NAME = "GeoNotifications";
        static final String COLUMNS = "Id, Radius, Message, StartTime, EndTime, DisplayCount, LocationId, "
                + "MaxDisplays, Responsiveness, Enter, Latitude, Longitude";

        public String getCreateStatement() {
            return "CREATE TABLE IF NOT EXISTS " + NAME + " (Id INTEGER PRIMARY KEY, Radius INTEGER, Message TEXT, "
                    + "StartTime INTEGER, EndTime INTEGER, DisplayCount INTEGER, LocationId INTEGER, "
                    + "MaxDisplays INTEGER, Responsiveness INTEGER, Enter INTEGER, Latitude REAL, Longitude REAL)";
        }

        /** The table is made on first use in the active app database. */
        private Database database() {
            Database db = DatabaseProvider.getActiveDatabase();
            db.execSql(getCreateStatement());
            return db;
        }

        public List<GeoNotification> getAll() {
            List<GeoNotification> all = new ArrayList<GeoNotification>();
            Cursor c = database().rawQuery("SELECT " + COLUMNS + " FROM " + NAME);
            try {
                while (c.moveToNext()) {
                    all.add(new GeoNotification(c));
                }
            } finally {
                c.close();
            }
            return all;
        }

        public GeoNotification findById(long id) {
            Cursor c = database().rawQueryWithArgs(
                    "SELECT " + COLUMNS + " FROM " + NAME + " WHERE Id = ?", new String[] {String.valueOf(id)});
            try {
                return c.moveToFirst() ? new GeoNotification(c) : null;
            } finally {
                c.close();
            }
        }

        void save(GeoNotification g) {
            ContentValues values = new ContentValues();
            values.put("Id", g.id);
            values.put("Radius", g.radius);
            values.put("Message", g.message);
            values.put("StartTime", g.startTime);
            values.put("EndTime", g.endTime);
            values.put("DisplayCount", g.displayCount);
            values.put("LocationId", g.locationId);
            values.put("MaxDisplays", g.maxDisplays);
            values.put("Responsiveness", g.responsiveness);
            values.put("Enter", g.enter ? 1 : 0);
            values.put("Latitude", g.latitude);
            values.put("Longitude", g.longitude);
            Database db = database();
            db.deleteRowsWithArgs(NAME, "Id = ?", new String[] {String.valueOf(g.id)});
            db.insertRow(NAME, values);
        }
    }
}
