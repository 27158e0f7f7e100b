/*
 * Supplies the CREATE TABLE statement for MapPinSaves: integer flags plus four text columns, with
 * MapPinId not declared as a primary key.
 */
package com.bridania.master.saves;

public class MapPinSaveSchema
{
  public MapPinSaveSchema()
  {
  }

  public String getCreateSql()
  {
    return
        "CREATE TABLE IF NOT EXISTS MapPinSaves(" +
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
