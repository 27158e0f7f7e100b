/*
 * Supplies the CREATE TABLE statement for POISaves; the id sits in a MapPinId column with no
 * primary key, and IF NOT EXISTS makes reruns harmless.
 */
package com.bridania.master.saves;

public class PoiSaveSchema
{
  public PoiSaveSchema()
  {
  }

  public String getCreateSql()
  {
    return
        "CREATE TABLE IF NOT EXISTS POISaves(" +
            "MapPinId INTEGER," +
            "IsDirty INTEGER," +
            "IsTried INTEGER," +
            "IsUserMenu INTEGER," +
            "TriedTime INTEGER," +
            "KeyAdd1 TEXT," +
            "KeyAdd2 TEXT," +
            "KeyAdd3 TEXT," +
            "KeyAdd4 TEXT" +
            ")";
  }
}
