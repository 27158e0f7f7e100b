/*
 * Supplies the CREATE TABLE statement for ArtistLikes, keyed by ArtistId; IF NOT EXISTS lets it
 * run repeatedly without error.
 */
package com.bridania.master.saves;

public class ArtistLikeSchema
{
  public String getCreateSql()
  {
    return
        "CREATE TABLE IF NOT EXISTS ArtistLikes(" +
            "ArtistId INTEGER PRIMARY KEY," +
            "IsDirty INTEGER," +
            "IsLiked INTEGER," +
            "LikedTime INTEGER," +
            "KeyAdd1 TEXT," +
            "KeyAdd2 TEXT," +
            "KeyAdd3 TEXT," +
            "KeyAdd4 TEXT" +
            ")";
  }
}
