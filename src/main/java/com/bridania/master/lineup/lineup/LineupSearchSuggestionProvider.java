/*
 * Answers search suggestion queries with lineup artists. query takes the last path segment of the
 * Uri as the search text, matches it anywhere in the artist name, and copies each hit into a
 * MatrixCursor in the four standard suggestion columns. The other ContentProvider operations only
 * log and return 0 or null.
 */
package com.bridania.master.lineup.lineup;

import android.app.SearchManager;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.provider.BaseColumns;
import android.util.Log;

import com.bridania.master.R;
import com.bridania.master.database.DatabaseProvider;

public class LineupSearchSuggestionProvider extends ContentProvider {

    private static final String logTag = LineupSearchSuggestionProvider.class.getSimpleName();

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
    public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) {
        Log.d(logTag, "query() called");
        return queryArtists(uri.getLastPathSegment());
    }

    private Cursor queryArtists(String query) {
        // The _ID, text, icon and intent-data columns are the ones the search framework reads to
        // draw and launch each suggestion.
        MatrixCursor result = new MatrixCursor(new String[] {
                BaseColumns._ID, SearchManager.SUGGEST_COLUMN_TEXT_1, SearchManager.SUGGEST_COLUMN_ICON_1,
                SearchManager.SUGGEST_COLUMN_INTENT_DATA
        });

        Log.d(logTag, "Query done for lineup artist which contains: " + query);

        // Quotes are doubled so the search text stays inside the SQL string literal
        String escapedQuery = query != null ? query.replace("'", "''") : null;

        // With the surrounding % wildcards, "ann" matches "Joanna" as well as "Annie", and
        // SQLite's LIKE ignores case for ASCII letters.
        Cursor cursor = DatabaseProvider.getActiveDatabase().rawQuery("SELECT ArtistId, ArtistName FROM Artists WHERE ArtistName LIKE '%" + escapedQuery + "%'");

        try {
            // No match leaves the cursor empty, so the suggestion list shows nothing.
            if (cursor.moveToFirst()) {
                do {
                    // Each row gets the same default icon, and the artist id is given again as a
                    // string for the intent data of the picked suggestion.
                    result.addRow(new Object[] {
                            cursor.getInt(0), cursor.getString(1), R.drawable.list_view_default_ic, cursor.getString(0)
                    });
                } while (cursor.moveToNext());
            }
        } finally {
            // The database cursor is closed even if a row read throws, and the returned
            // MatrixCursor keeps its own copy of the rows.
            cursor.close();
        }

        return result;
    }

    @Override
    public int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) {
        Log.d(logTag, "update() called");
        return 0;
    }

}
