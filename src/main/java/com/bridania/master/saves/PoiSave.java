/*
 * Tracks the saved, tried and user-menu state of one point of interest as a row of POISaves in the
 * active user database, with the poi id kept in that table's MapPinId column. The constructor
 * loads the flags when a row exists; toggleSaved and toggleUserMenu write changes back and insert
 * on first use, while setKeys only updates an existing row. The note and key accessors query
 * KeyAdd1 and KeyAdd2 on every call.
 */
package com.bridania.master.saves;

import android.content.ContentValues;
import android.database.Cursor;

import com.bridania.master.database.Database;
import com.bridania.master.database.DatabaseProvider;
import com.bridania.master.model.DatabaseQueries;

import java.util.ArrayList;
import java.util.List;

public class PoiSave extends UserSave implements SaveRecord
{
  public static PoiSaveSchema SCHEMA = new PoiSaveSchema();

  private long poiId;
  /**
   * Set only by toggleSaved and kept in memory; getTimestamp returns 0 until then.
   */
  private long savedTime;
  private boolean dirty;
  private boolean tried;
  private boolean userMenu;

  private Database database = DatabaseProvider.getActiveUserDatabase();

  public PoiSave(long poiId)
  {
    this.poiId = poiId;

    // A missing row means every flag starts false, avoiding the true fallback of the per-column
    // lookups below.
    List<Long> poiIds = getAllIds(database);

    if(poiIds.contains(poiId))
    {
      this.dirty = isDirtyFor(poiId);
      this.tried = isTriedFor(poiId);
      this.userMenu = isUserMenuFor(poiId);
    }
    else
    {
      this.dirty = false;
      this.tried = false;
      this.userMenu = false;
    }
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

  @Override
  public boolean isTried()
  {
    return tried;
  }

  /**
   * Flips userMenu, tried and dirty together; e.g. a loaded row with all three at 1 is written
   * back with all three at 0.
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

    List<Long> ids = getAllIds(database);

    // POISaves declares no key on MapPinId, so this existence check decides between updating the
    // stored row and inserting a new one.
    if(ids.contains(poiId))
    {
      database.updateRows("POISaves", contentValues, "MapPinId=" + poiId);
    }
    else
    {
      contentValues.put("MapPinId", poiId);
      database.insertRow("POISaves", contentValues);
    }
  }

  /**
   * Here the note lives in KeyAdd1, not KeyAdd2 as for map pins; non-null, non-empty text counts
   * as a note.
   */
  @Override
  public boolean hasNote()
  {
    Cursor cursor = database.query(
        "POISaves",
        new String[]{"KeyAdd1"},
        "MapPinId=?",
        new String[]{String.valueOf(poiId)},
        null,
        null,
        null);

    try {
      if (cursor.moveToFirst()) {
        String note = cursor.getString(cursor.getColumnIndex("KeyAdd1"));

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
   * Updates both text columns only when a row for this poi already exists; for an id not yet
   * stored nothing is written.
   */
  public void setKeys(String key_add1, String key_add2)
  {
    ContentValues cv = new ContentValues();
    cv.put("KeyAdd1", key_add1);
    cv.put("KeyAdd2", key_add2);

    List<Long> ids = getAllIds(database);

    if(ids.contains(poiId))
    {
      database.updateRows("POISaves", cv, "MapPinId=" + poiId);
    }
  }

  /**
   * A missing row or a null or empty KeyAdd1 gives 0; other text goes through Integer.parseInt,
   * which throws NumberFormatException for non-numeric content.
   */
  public int getKeyAdd1Int()
  {
    Cursor cursor = database.query(
        "POISaves",
        new String[]{"KeyAdd1"},
        "MapPinId=?",
        new String[]{String.valueOf(poiId)},
        null,
        null,
        null);

    try {
      if (cursor.moveToFirst()) {
        String key_add1 = cursor.getString(cursor.getColumnIndex("KeyAdd1"));

        if (key_add1 == null || key_add1.isEmpty()) {
          return 0;
        } else {
          return Integer.parseInt(key_add1);
        }
      }
    } finally {
      cursor.close();
    }

    return 0;
  }

  /**
   * Null and empty KeyAdd2 both come back as null.
   */
  public String getKeyAdd2()
  {

    Cursor cursor = database.query(
        "POISaves",
        new String[]{"KeyAdd2"},
        "MapPinId=?",
        new String[]{String.valueOf(poiId)},
        null,
        null,
        null);

    try {
      if (cursor.moveToFirst()) {
        String key_add2 = cursor.getString(cursor.getColumnIndex("KeyAdd2"));

        if (key_add2 == null || key_add2.isEmpty()) {
          return null;
        } else {
          return key_add2;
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
   * Only userMenu changes; dirty and tried are rewritten as they are, so on insert they carry the
   * false defaults set at construction.
   */
  public void toggleUserMenu()
  {
    userMenu = !userMenu;

    ContentValues contentValues = new ContentValues();

    contentValues.put("IsDirty", dirty ? 1 : 0);
    contentValues.put("IsUserMenu", userMenu ? 1 : 0);
    contentValues.put("IsTried", tried ? 1 : 0);

    List<Long> ids = getAllIds(database);

    if(ids.contains(poiId))
    {
      database.updateRows("POISaves", contentValues, "MapPinId=" + poiId);
    }
    else
    {
      contentValues.put("MapPinId", poiId);
      database.insertRow("POISaves", contentValues);
    }
  }

  /**
   * Falls back to true when no row matches; the constructor calls these lookups only after
   * confirming the id is present.
   */
  public boolean isDirtyFor(long poiId)
  {
    boolean isDirty = true;
    Cursor cursor = database.rawQuery("SELECT IsDirty FROM POISaves WHERE MapPinId=" + poiId);

    try {
      if (cursor.moveToFirst()) {
        isDirty = cursor.getInt(0) == 1;
      }
    } finally {
      cursor.close();
    }

    return isDirty;
  }

  public boolean isTriedFor(long poiId)
  {
    boolean isTried = true;
    Cursor cursor = database.rawQuery("SELECT IsTried FROM POISaves WHERE MapPinId=" + poiId);

    try {
      if (cursor.moveToFirst()) {
        isTried = cursor.getInt(0) == 1;
      }
    } finally {
      cursor.close();
    }

    return isTried;
  }

  public boolean isUserMenuFor(long poiId)
  {
    boolean isUserMenu = true;
    Cursor cursor = database.rawQuery("SELECT IsUserMenu FROM POISaves WHERE MapPinId=" + poiId);

    try {
      if (cursor.moveToFirst()) {
        isUserMenu = cursor.getInt(0) == 1;
      }
    } finally {
      cursor.close();
    }

    return isUserMenu;
  }

  public static ArrayList<Long> getAllIds(Database database)
  {
    Cursor cursor = database.rawQuery("SELECT MapPinId FROM POISaves");
    return DatabaseQueries.readIds(cursor);
  }

  /**
   * Id lists by flag, each built by DatabaseQueries.readIds from a single-column query.
   */
  public static ArrayList<Long> getTriedIds(Database database)
  {
    Cursor c = database.rawQuery("SELECT MapPinId FROM POISaves WHERE IsTried=1");
    return DatabaseQueries.readIds(c);
  }

  public static ArrayList<Long> getUserMenuIds(Database database)
  {
    Cursor c = database.rawQuery("SELECT MapPinId FROM POISaves WHERE IsUserMenu=1");
    return DatabaseQueries.readIds(c);
  }
}
