/*
 * Content provider that answers search-suggestion queries for map pins; every method except query
 * only logs and returns a neutral value. query takes the last URI path segment as the search text
 * and matches it anywhere inside pin names. Each match becomes a suggestion row, with an icon
 * chosen from the display name of the pin's type.
 */
package com.bridania.master.map;

import android.app.SearchManager;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.provider.BaseColumns;
import android.util.Log;

import com.bridania.master.R;
import com.bridania.master.database.Database;
import com.bridania.master.database.DatabaseProvider;
import com.bridania.master.model.DatabaseQueries;

public class MapPinSearchSuggestionProvider extends ContentProvider {
    private static final String logTag = MapPinSearchSuggestionProvider.class.getSimpleName();

    @Override
    public int delete(Uri uri, String selection, String[] selectionArgs) {
        Log.d(logTag, "delete() called");
        return 0;
    }

    @Override
    public String getType(Uri uri) {
        Log.d(logTag, "getType() called");
        return null;
    }

    @Override
    public Uri insert(Uri uri, ContentValues values) {
        Log.d(logTag, "insert() called");
        return null;
    }

    @Override
    public boolean onCreate() {
        Log.d(logTag, "onCreate() called");
        return false;
    }

    @Override
    public Cursor query(Uri uri, String[] projection,
                        String selection, String[] selectionArgs, String sortOrder) {
        Log.d(logTag, "query() called");
        // The search framework places the typed text as the last path segment of the suggestion
        // URI.
        String searchString = uri.getLastPathSegment();

        return queryMapPins(searchString);

    }

    private Cursor queryMapPins(String mapPinSearchString){
        // The search UI reads these four columns: row id, label, icon resource, and the data
        // string returned in the search intent.
        MatrixCursor matrixCursor = new MatrixCursor(new String[]{
                BaseColumns._ID,
                SearchManager.SUGGEST_COLUMN_TEXT_1,
                SearchManager.SUGGEST_COLUMN_ICON_1,
                SearchManager.SUGGEST_COLUMN_INTENT_DATA
        });
        Log.d(logTag, "Query done for map pin which contains: " + mapPinSearchString);

        // Escape single quotes so the search text stays inside the SQL string literal.
        String escapedSearchString = mapPinSearchString == null ? null : mapPinSearchString.replace("'", "''");

        Database database = DatabaseProvider.getActiveDatabase();
            // The LIKE '%text%' pattern matches any pin whose name contains the text. A % or _
            // typed by the user also acts as a wildcard. A null search string is joined in as the
            // literal text null.
            Cursor cursor = database.rawQuery("SELECT MapPinId, MapPinName, MapPinTypeId FROM POI " +
                    "WHERE MapPinName LIKE '%"+escapedSearchString+"%'");

        int mapIcon;
        try {
            boolean rows = cursor.moveToFirst();
            if(rows) {
                do {

                    // Looks up the display name for each row's type id. The name is compared
                    // without regard to case, and any name not listed gets the default list icon.
                    String mapPinTypeName =  DatabaseQueries.getMapPinTypeDisplayNameById(database, String.valueOf(cursor.getLong(2)));

                    if (mapPinTypeName.equalsIgnoreCase("Retail")) {
                        mapIcon = R.drawable.poi_retail_icon;
                    } else if (mapPinTypeName.equalsIgnoreCase("Vendors")) {
                        mapIcon = R.drawable.poi_vendor_icon;
                    } else if (mapPinTypeName.equalsIgnoreCase("Attractions")) {
                        mapIcon = R.drawable.poi_attractions_icon;
                    } else if (mapPinTypeName.equalsIgnoreCase("Essentials")) {
                        mapIcon = R.drawable.poi_essentials_icon;
                    } else if (mapPinTypeName.equalsIgnoreCase("VIP")) {
                        mapIcon = R.drawable.vip_tab;
                    } else if (mapPinTypeName.equalsIgnoreCase("Eat & Drink")) {
                        mapIcon = R.drawable.poi_eat_icon;
                    } else {
                        mapIcon = R.drawable.list_view_default_ic;
                    }

                    // The intent data column holds the pin id as text. MapTabActivity.onNewIntent
                    // receives it when a suggestion is chosen and turns it back into a long.
                    matrixCursor.addRow(new Object[]{
                            cursor.getInt(0),
                            cursor.getString(1),
                            mapIcon,
                            cursor.getString(0)
                    });
                } while (cursor.moveToNext());
            }

        } finally {
            // Closes the database cursor even if a lookup throws. The MatrixCursor keeps its own
            // rows and can still be returned.
            cursor.close();
        }

        return matrixCursor;



    }

    @Override
    public int update(Uri uri, ContentValues values, String selection,
                      String[] selectionArgs) {
        Log.d(logTag, "update() called");
        return 0;
    }

}
