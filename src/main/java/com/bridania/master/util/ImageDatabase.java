/*
 * Stores downloaded image bytes in an Images table keyed by URL and decodes them back into
 * bitmaps. Every query goes through the Database from DatabaseProvider.getImageDatabase and
 * matches rows with whereUrl. saveImage updates the row when hasImage finds one and inserts a new
 * row otherwise, and getCreateTableSql gives the schema for whoever creates the table.
 */
package com.bridania.master.util;

import android.content.ContentValues;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import com.bridania.master.database.Database;
import com.bridania.master.database.DatabaseProvider;

public class ImageDatabase {

    /**
     * Each pair holds a column name and its SQL type, in table order.
     */
    private static final String[][] COLUMNS = {
            {"ImageId", "INTEGER PRIMARY KEY AUTOINCREMENT"},
            {"ImageUrl", "TEXT"},
            {"ImageData", "BLOB"}};

    private static final String CREATE_TABLE_SQL;

    static {
        StringBuilder sb = new StringBuilder();
        sb.append("CREATE TABLE IF NOT EXISTS ").append("Images").append("(");

        for (String[] column : COLUMNS) {
            sb.append(column[0]).append(" ").append(column[1]).append(",");
        }
        // Drops the comma after the last column, giving CREATE TABLE IF NOT EXISTS Images(ImageId
        // INTEGER PRIMARY KEY AUTOINCREMENT,ImageUrl TEXT,ImageData BLOB).
        sb.deleteCharAt(sb.length() - 1);
        sb.append(")");

        CREATE_TABLE_SQL = sb.toString();
    }

    private static Database getDatabase() {
        return DatabaseProvider.getImageDatabase();
    }

    private ImageDatabase() {
    }

    /**
     * Returns null when no row matches or the bytes cannot be decoded; exceptions are logged to
     * Crashlytics rather than thrown.
     */
    public static Bitmap getBitmap(String imageUrl) {
        try {
            byte[] data = queryImageBlob(imageUrl);
            if (data != null)
                return BitmapFactory.decodeByteArray(data, 0, data.length);
        } catch (Exception e) {
            com.crashlytics.android.Crashlytics.log(
                    "Error " + ImageDatabase.class.getCanonicalName() + ":" + e.getLocalizedMessage());
        }

        return null;
    }

    private static byte[] queryImageBlob(final String imageUrl) {
        final Cursor c = getDatabase().rawQuery(
                "SELECT " +
                "ImageData" + " " +
                "FROM " + "Images" +
                " WHERE " + whereUrl(imageUrl));
        byte[] blob;
        try {
            // Only the first matching row is read, and the cursor is closed on every path,
            // including the early return.
            if (!c.moveToFirst()) return null;
            blob = c.getBlob(0);
        } finally {
            c.close();
        }
        return blob;
    }


    public static String getCreateTableSql() {
        return CREATE_TABLE_SQL;
    }

    public static boolean hasImage(String imageUrl) {
        final Cursor c = getDatabase().rawQuery("SELECT " + "ImageId" + " FROM " + "Images" +
                " WHERE " + whereUrl(imageUrl));
        try {
            return c.moveToFirst();
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        } finally {
            c.close();
        }
    }

    public static void saveImage(String url, byte[] imageBuffer) {
        final Database db = getDatabase();
        ContentValues cv = new ContentValues();
        cv.put("ImageUrl", url);
        cv.put("ImageData", imageBuffer);

        // An existing row for the URL is updated and keeps its ImageId; otherwise a new row gets a
        // fresh one.
        if (hasImage(url)) {
            db.updateRows("Images", cv, whereUrl(url));
        } else {
            db.insertRow("Images", cv);
        }
    }

    /**
     * For a url of a"b this yields ImageUrl = "a""b".
     */
    private static String whereUrl(final String imageUrl) {
        // double quotes inside the quoted value are escaped by doubling them
        final String escaped = imageUrl == null ? null : imageUrl.replace("\"", "\"\"");
        // This uses =, so the url must match exactly, including case, % and _.
        return "ImageUrl" + " = \"" + escaped + "\"";
    }

}
