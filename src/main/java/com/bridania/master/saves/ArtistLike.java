/*
 * Records whether the user likes one artist, mirroring a single row of the ArtistLikes table in
 * the active user database. The constructor loads the flags when a row for the id exists.
 * toggleLike flips the in-memory flags and writes them back, inserting the row on first use.
 * clearDirty resets only IsDirty, and the static helpers return artist id lists filtered by flag,
 * each built by DatabaseQueries.readIds.
 */
package com.bridania.master.saves;

import android.content.ContentValues;
import android.database.Cursor;

import com.bridania.master.database.Database;
import com.bridania.master.database.DatabaseProvider;
import com.bridania.master.model.DatabaseQueries;

import java.util.ArrayList;
import java.util.List;

public class ArtistLike extends UserSave
{
  private static final String TAG = ArtistLike.class.getSimpleName();
  public static final ArtistLikeSchema SCHEMA = new ArtistLikeSchema();

  private long artistId;
  private long likedTime;
  private boolean dirty;
  private boolean liked;

  /**
   * Resolved once per instance when it is built; every query and write this object makes goes to
   * this database.
   */
  private Database database = DatabaseProvider.getActiveUserDatabase();

  public ArtistLike(long artistId)
  {
    this.artistId = artistId;

    // An absent row means the artist was never toggled, so both flags start false instead of
    // taking the true fallback of the per-column lookups below.
    ArrayList<Long> allIds = getAllIds(database);

    if(allIds.contains(artistId))
    {
      this.dirty = isDirtyFor(artistId);
      this.liked = isLikedFor(artistId);
    }
    else
    {
      this.dirty = false;
      this.liked = false;
    }
  }

  public long getArtistId()
  {
    return artistId;
  }

  public long getLikedTime()
  {
    return likedTime;
  }

  public boolean isDirty()
  {
    return dirty;
  }

  public boolean isLiked()
  {
    return liked;
  }

  private boolean isDirtyFor(long artistId)
  {
    // True is returned when no row matches; otherwise only a stored 1 reads as true and any other
    // integer reads as false.
    boolean isDirty = true;
    Cursor cursor = database.rawQuery("SELECT IsDirty FROM ArtistLikes WHERE ArtistId=" + artistId);

    try {
      if (cursor.moveToFirst()) {
        isDirty = cursor.getInt(0) == 1;
      }
    } finally {
      cursor.close();
    }

    return isDirty;
  }

  private boolean isLikedFor(long artistId)
  {
    boolean isLiked = true;
    Cursor cursor = database.rawQuery("SELECT IsLiked FROM ArtistLikes WHERE ArtistId=" + artistId);

    try {
      if (cursor.moveToFirst()) {
        isLiked = cursor.getInt(0) == 1;
      }
    } finally {
      cursor.close();
    }

    return isLiked;
  }

  /**
   * Flips liked and dirty together, so two toggles in a row restore both to their starting values;
   * likedTime is whole seconds since the epoch, e.g. 12345678 ms gives 12345.
   */
  public void toggleLike()
  {
    liked = !liked;
    dirty = !dirty;
    likedTime = System.currentTimeMillis() / 1000;

    ContentValues contentValues = new ContentValues();

    contentValues.put("IsLiked", liked ? 1 : 0);
    contentValues.put("IsDirty", dirty ? 1 : 0);
    contentValues.put("LikedTime", likedTime);

    List<Long> ids = getAllIds(database);

    // Chooses update or insert; ArtistId is the primary key, so the table holds at most one row
    // per artist.
    if(ids.contains(artistId))
    {
      database.updateRows("ArtistLikes", contentValues, "ArtistId=" + artistId);
    }
    else
    {
      contentValues.put("ArtistId", artistId);
      database.insertRow("ArtistLikes", contentValues);
    }
  }

  /**
   * Updates only IsDirty; when no row exists for this artist the update matches nothing and only
   * the in-memory flag changes.
   */
  public void clearDirty()
  {
    dirty = false;

    ContentValues contentValues = new ContentValues();
    contentValues.put("IsDirty", 0);
    database.updateRows("ArtistLikes", contentValues, "ArtistId=" + artistId);
  }

  public static ArrayList<Long> getAllIds(Database database)
  {
    Cursor cursor = database.rawQuery("SELECT ArtistId FROM ArtistLikes");
    return DatabaseQueries.readIds(cursor);
  }

  public static ArrayList<Long> getLikedIds(Database database)
  {
    Cursor c = database.rawQuery("SELECT ArtistId FROM ArtistLikes WHERE IsLiked=1");
    return DatabaseQueries.readIds(c);
  }

  public static ArrayList<Long> getDirtyIds(Database database)
  {
    Cursor c = database.rawQuery("SELECT ArtistId FROM ArtistLikes WHERE IsDirty=1");
    return DatabaseQueries.readIds(c);
  }
}
