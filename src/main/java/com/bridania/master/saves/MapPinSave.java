/*
 * Tracks the saved, tried and user-menu state of one map pin as a row of MapPinSaves in the active
 * user database, plus two free text columns. The constructor loads the three flags when a row
 * exists, and each mutator writes its new values back, choosing update or insert by first listing
 * every stored MapPinId. hasNote, getKeyAdd2Int and getKeyAdd1 query the text columns on every
 * call rather than caching them in fields. The static helpers list pin ids by flag.
 */
package com.bridania.master.saves;

import android.content.ContentValues;
import android.database.Cursor;

import com.bridania.master.database.Database;
import com.bridania.master.database.DatabaseProvider;
import com.bridania.master.model.DatabaseQueries;

import java.util.ArrayList;
import java.util.List;

public class MapPinSave extends UserSave implements SaveRecord
{
  private static final String TAG = MapPinSave.class.getSimpleName();
  public static MapPinSaveSchema SCHEMA = new MapPinSaveSchema();

  private long mapPinId;
  /**
   * Held only in memory and set by toggleSaved; it is not among the columns written, so a newly
   * constructed object reports 0 from getTimestamp.
   */
  private long savedTime;
  private boolean dirty;
  private boolean tried;
  private boolean userMenu;

  private Database database = DatabaseProvider.getActiveUserDatabase();

  public MapPinSave(long mapPinId)
  {
    this.mapPinId = mapPinId;

    // No row yet means the pin was never saved, so all flags start false rather than taking the
    // true fallback used by the per-column lookups.
    List<Long> allIds = getAllIds(database);

    if(allIds.contains(mapPinId))
    {
      this.dirty = isDirtyFor(mapPinId);
      this.tried = isTriedFor(mapPinId);
      this.userMenu = isUserMenuFor(mapPinId);
    }
    else
    {
      this.dirty = false;
      this.tried = false;
      this.userMenu = false;
    }
  }

  public long getMapPinId()
  {
    return mapPinId;
  }

  @Override
  public long getTimestamp()
  {
    return savedTime;
  }

  @Override
  public boolean isDirty()
  {
    return dirty;
  }

  /**
   * Resets only IsDirty; the update matches every row with this MapPinId, and none if the pin has
   * no row.
   */
  public void clearDirty()
  {
    dirty = false;

    ContentValues contentValues = new ContentValues();
    contentValues.put("IsDirty", 0);
    database.updateRows("MapPinSaves", contentValues, "MapPinId=" + mapPinId);
  }

  @Override
  public boolean isTried()
  {
    return tried;
  }

  /**
   * Flips all three flags at once, so tried and user-menu state move together; for a new pin all
   * become true and a row is inserted with IsDirty, IsUserMenu and IsTried set to 1.
   */
  public void toggleSaved()
  {
    userMenu = !userMenu;
    tried = !tried;
    dirty = !dirty;
    savedTime = System.currentTimeMillis() / 1000;

    ContentValues contentValues = new ContentValues();

    contentValues.put("IsDirty", dirty ? 1 : 0);
    contentValues.put("IsUserMenu", userMenu ? 1 : 0);
    contentValues.put("IsTried", tried ? 1 : 0);

    // The table puts no key constraint on MapPinId, so this existence check is what selects update
    // rather than insert for a pin already stored.
    List<Long> ids = getAllIds(database);

    if(ids.contains(mapPinId))
    {
      database.updateRows("MapPinSaves", contentValues, "MapPinId=" + mapPinId);
    }
    else
    {
      contentValues.put("MapPinId", mapPinId);
      database.insertRow("MapPinSaves", contentValues);
    }
  }

  /**
   * A note counts as present only when KeyAdd2 is non-null and non-empty; a missing row also gives
   * false.
   */
  @Override
  public boolean hasNote()
  {
    Cursor cursor = database.query(
        "MapPinSaves",
        new String[]{"KeyAdd2"},
        "MapPinId=?",
        new String[]{String.valueOf(mapPinId)},
        null,
        null,
        null);

    try {
      if (cursor.moveToFirst()) {
        String note = cursor.getString(cursor.getColumnIndex("KeyAdd2"));

        if (note == null || note.isEmpty()) {
          return false;
        } else {
          return true;
        }
      }
    } finally {
      cursor.close();
    }

    return false;
  }

  /**
   * Argument order is KeyAdd2 then KeyAdd1. When no row exists, one is inserted holding only
   * MapPinId and the two keys, with the flag columns left unset.
   */
  public void setKeys(String key_add2, String key_add1)
  {
    ContentValues cv = new ContentValues();
    cv.put("KeyAdd2", key_add2);
    cv.put("KeyAdd1", key_add1);


    List<Long> ids = getAllIds(database);

    if(ids.contains(mapPinId))
    {
      database.updateRows("MapPinSaves", cv, "MapPinId=" + mapPinId);
    }
    else
    {
      cv.put("MapPinId", mapPinId);
      database.insertRow("MapPinSaves", cv);
    }
  }

  /**
   * Returns 0 for a missing row or a null or empty KeyAdd2; other text goes through
   * Integer.parseInt, so "3" gives 3 and non-numeric text throws NumberFormatException.
   */
  public int getKeyAdd2Int()
  {
    Cursor cursor = database.query(
      "MapPinSaves",
      new String[]{"KeyAdd2"},
      "MapPinId=?",
      new String[]{String.valueOf(mapPinId)},
      null,
      null,
      null);

    try {
      if (cursor.moveToFirst()) {
        String key_add2 = cursor.getString(cursor.getColumnIndex("KeyAdd2"));

        if (key_add2 == null || key_add2.isEmpty()) {
          return 0;
        } else {
          return Integer.parseInt(key_add2);
        }
      }
    } finally {
      cursor.close();
    }

    return 0;
  }

  /**
   * Empty text is turned into null, so callers see a single value for both absent and blank
   * KeyAdd1.
   */
  public String getKeyAdd1()
  {

    Cursor cursor = database.query(
      "MapPinSaves",
      new String[]{"KeyAdd1"},
      "MapPinId=?",
      new String[]{String.valueOf(mapPinId)},
      null,
      null,
      null);

    try {
      if (cursor.moveToFirst()) {
        String key_add1 = cursor.getString(cursor.getColumnIndex("KeyAdd1"));

        if (key_add1 == null || key_add1.isEmpty()) {
          return null;
        } else {
          return key_add1;
        }
      }
    } finally {
      cursor.close();
    }

    return null;
  }

  @Override
  public boolean isUserMenu()
  {
    return userMenu;
  }

  /**
   * Flips only userMenu; dirty and tried are written with their current values, so a row inserted
   * here carries the flags loaded or defaulted by the constructor.
   */
  public void toggleUserMenu()
  {
    userMenu = !userMenu;

    ContentValues contentValues = new ContentValues();

    contentValues.put("IsDirty", dirty ? 1 : 0);
    contentValues.put("IsUserMenu", userMenu ? 1 : 0);
    contentValues.put("IsTried", tried ? 1 : 0);

    List<Long> ids = getAllIds(database);

    if(ids.contains(mapPinId))
    {
      database.updateRows("MapPinSaves", contentValues, "MapPinId=" + mapPinId);
    }
    else
    {
      contentValues.put("MapPinId", mapPinId);
      database.insertRow("MapPinSaves", contentValues);
    }
  }

  /**
   * Returns true when no row matches, so the answer is only meaningful for ids already in the
   * table, which the constructor checks before calling.
   */
  public boolean isDirtyFor(long mapPinId)
  {
    boolean isDirty = true;
    Cursor cursor = database.rawQuery("SELECT IsDirty FROM MapPinSaves WHERE MapPinId=" + mapPinId);

    try {
      if (cursor.moveToFirst()) {
        isDirty = cursor.getInt(0) == 1;
      }
    } finally {
      cursor.close();
    }

    return isDirty;
  }

  public boolean isTriedFor(long mapPinId)
  {
    boolean isTried = true;
    Cursor cursor = database.rawQuery("SELECT IsTried FROM MapPinSaves WHERE MapPinId=" + mapPinId);

    try {
      if (cursor.moveToFirst()) {
        isTried = cursor.getInt(0) == 1;
      }
    } finally {
      cursor.close();
    }

    return isTried;
  }

  public boolean isUserMenuFor(long mapPinId)
  {
    boolean isUserMenu = true;
    Cursor cursor = database.rawQuery("SELECT IsUserMenu FROM MapPinSaves WHERE MapPinId=" + mapPinId);

    try {
      if (cursor.moveToFirst()) {
        isUserMenu = cursor.getInt(0) == 1;
      }
    } finally {
      cursor.close();
    }

    return isUserMenu;
  }

  /**
   * Each helper runs one single-column query and hands the cursor to DatabaseQueries.readIds to
   * collect the ids.
   */
  public static ArrayList<Long> getAllIds(Database database)
  {
    Cursor cursor = database.rawQuery("SELECT MapPinId FROM MapPinSaves");
    return DatabaseQueries.readIds(cursor);
  }

  public static ArrayList<Long> getDirtyIds(Database database)
  {
    Cursor c = database.rawQuery("SELECT MapPinId FROM MapPinSaves WHERE IsDirty=1");
    return DatabaseQueries.readIds(c);
  }

  public static ArrayList<Long> getTriedIds(Database database)
  {
    Cursor c = database.rawQuery("SELECT MapPinId FROM MapPinSaves WHERE IsTried=1");
    return DatabaseQueries.readIds(c);
  }

  public static ArrayList<Long> getUserMenuIds(Database database)
  {
    Cursor c = database.rawQuery("SELECT MapPinId FROM MapPinSaves WHERE IsUserMenu=1");
    return DatabaseQueries.readIds(c);
  }
}
