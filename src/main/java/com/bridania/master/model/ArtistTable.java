/*
 * Maps rows of the Artists table to Artist models and answers list queries over them. The
 * constructor registers field parsers, getCreateTableSql defines the table, and fromCursor copies
 * one cursor row into an Artist. Each list method builds a selection and an ordering and hands
 * them to queryArtists. queryArtists fetches only the matching ArtistId values and then resolves
 * each id through ModelCore, so the Artist objects it returns come from ModelCore rather than from
 * this query's cursor. Every list query runs on the database that
 * DatabaseProvider.getActiveDatabase returns at call time.
 */
package com.bridania.master.model;

import android.database.Cursor;
import android.util.Log;

import com.bridania.master.database.Database;
import com.bridania.master.database.DatabaseProvider;
import com.bridania.master.modelcore.AbstractModel;
import com.bridania.master.modelcore.BooleanFieldParser;
import com.bridania.master.modelcore.LongFieldParser;
import com.bridania.master.modelcore.Model;
import com.bridania.master.modelcore.Model.ModelType;
import com.bridania.master.modelcore.ModelCore;
import com.bridania.master.modelcore.StringFieldParser;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.List;

public class ArtistTable extends AbstractModel {

    /**
     * Each registration pairs a key with a parser built on an Artists column name, and several of
     * these pairs differ, e.g. key ShoutOutText uses column ShoutOut and IsLineupArtist uses
     * IsLineup. Every parser column exists in getCreateTableSql, while IsLiked, IsDirty, LikedTime
     * and IsRemoved have no parser.
     */
    ArtistTable() {
        this.registerParser("ArtistId", new LongFieldParser("ArtistId"));
        this.registerParser("ArtistName", new StringFieldParser("ArtistName"));
        this.registerParser("ArtistTitle", new StringFieldParser("ArtistTitle"));
        this.registerParser("ArtistCompany", new StringFieldParser("ArtistCompany"));
        this.registerParser("Likes", new LongFieldParser("Likes"));
        this.registerParser("ArtistBio", new StringFieldParser("ArtistBio"));
        this.registerParser("ShoutOutText", new StringFieldParser("ShoutOut"));
        this.registerParser("TwitterName", new StringFieldParser("Twitter"));
        this.registerParser("VideoUrl", new StringFieldParser("Video"));
        this.registerParser("SoundCloud", new StringFieldParser("SoundCloud"));
        this.registerParser("WebsiteUrl", new StringFieldParser("Website"));
        this.registerParser("OriginalImageUrl", new StringFieldParser("OriginalImage"));
        this.registerParser("MasterImageUrl", new StringFieldParser("MasterImage"));
        this.registerParser("ListViewImageUrl", new StringFieldParser("ListViewImage"));
        this.registerParser("SmallImageUrl", new StringFieldParser("SmallImage"));
        this.registerParser("BigImageUrl", new StringFieldParser("BigImage"));
        this.registerParser("SchedulingServiceLineupId", new StringFieldParser("TimelineLineupId"));
        this.registerParser("SchedulingServiceArtistId", new StringFieldParser("TimelineArtistId"));
        this.registerParser("IsLineupArtist", new BooleanFieldParser("IsLineup"));
        this.registerParser("IsMultiArtist", new BooleanFieldParser("IsMultiArtist"));
        this.registerParser("FacebookUrl", new StringFieldParser("Facebook"));
        this.registerParser("IsFeaturedArtist", new BooleanFieldParser("IsFeatured"));
        this.registerParser("FeaturedSortOrder", new LongFieldParser("FeaturedSortOrder"));
    }

    @Override
    public String getCreateTableSql() {
        // IF NOT EXISTS leaves an already created table untouched, so later edits to this column
        // list do not reach existing databases. ArtistId as INTEGER PRIMARY KEY aliases SQLite's
        // rowid.
        return "CREATE TABLE IF NOT EXISTS Artists(ArtistId INTEGER PRIMARY KEY,ArtistName TEXT,ArtistTitle TEXT,ArtistCompany TEXT,Likes INTEGER,IsLiked INTEGER,IsDirty INTEGER,LikedTime INTEGER,IsFeatured BOOLEAN,FeaturedSortOrder INTEGER,ArtistBio TEXT,ShoutOut TEXT,Twitter TEXT,SoundCloud TEXT,IsRemoved INTEGER,Video TEXT,Website TEXT,OriginalImage TEXT,MasterImage TEXT,ListViewImage TEXT,SmallImage TEXT,BigImage TEXT,TimelineArtistId INTEGER,TimelineLineupId INTEGER,IsLineup INTEGER,IsMultiArtist INTEGER,Facebook TEXT)";
    }

    @Override
    public String getIdColumn() {
        return "ArtistId";
    }

    @Override
    public Collection<String> getFieldNames() {
        return Arrays.asList("Artists");
    }

    @Override
    public ModelType getModelType() {
        return ModelType.ARTIST;
    }

    @Override
    public String getTableName() {
        return "Artists";
    }

    /**
     * Columns are read by name, so the cursor must carry the full Artists row, as a query without
     * a projection gives. IsLiked and IsRemoved are never read here.
     */
    @Override
    public Model fromCursor(Cursor c) {
        //Parse in fields
        Artist artist = new Artist();

        artist.artistId = readLong(c, "ArtistId");
        artist.name = readString(c, "ArtistName");
        artist.artistTitle = readString(c, "ArtistTitle");
        artist.artistCompany = readString(c, "ArtistCompany");
        artist.likes = readLong(c, "Likes");
        artist.featured = readBoolean(c, "IsFeatured");
        artist.dirty = readBoolean(c, "IsDirty");
        artist.likedTime = readLong(c, "LikedTime");
        artist.active = readBoolean(c, "IsFeatured");
        artist.featuredSortOrder = readLong(c, "FeaturedSortOrder");
        artist.artistBio = readString(c, "ArtistBio");
        artist.shoutOut = readString(c, "ShoutOut");
        artist.twitter = readString(c, "Twitter");
        artist.video = readString(c, "Video");

        // Only the last path segment of the SoundCloud value is kept
        String soundCloud = readString(c, "SoundCloud");
        // A null SoundCloud value leaves soundCloud unset.
        if (soundCloud != null) {
            int lastSlash = soundCloud.lastIndexOf('/');
            // A value with no slash also leaves soundCloud unset; "a/b/xyz" gives "xyz", and a
            // trailing slash gives an empty string.
            if (lastSlash >= 0) {
                artist.soundCloud = soundCloud.substring(lastSlash + 1);
            }
        }

        artist.website = readString(c, "Website");
        artist.originalImage = readString(c, "OriginalImage");
        artist.masterImage = readString(c, "MasterImage");
        artist.listViewImage = readString(c, "ListViewImage");
        artist.smallImage = readString(c, "SmallImage");
        artist.bigImage = readString(c, "BigImage");
        artist.timelineLineupId = readLong(c, "TimelineLineupId");
        artist.timelineArtistId = readLong(c, "TimelineArtistId");
        artist.lineup = readBoolean(c, "IsLineup");
        artist.multiArtist = readBoolean(c, "IsMultiArtist");
        artist.facebook = readString(c, "Facebook");

        return artist;
    }

    /**
     * A null limit returns every matching row; otherwise limit is passed to the query as text,
     * e.g. "20". With hasImages false there is no WHERE clause. Rows are ordered most-liked first,
     * with ties broken alphabetically by name, e.g. (5, Zed), (5, Amy), (9, Bo) give Bo, Amy, Zed.
     */
    public List<Artist> getFilteredArtists(String limit, boolean hasImages) {
        String selection = null;
        if (hasImages) {
            // NOT NULL still admits rows whose BigImage is an empty string.
            selection = "BigImage NOT NULL";
        }
        return queryArtists(selection, "Likes DESC, ArtistName ASC", limit);
    }

    /**
     * Featured means IsFeatured equals 1; with hasImages set the selection becomes "IsFeatured=1
     * AND BigImage NOT NULL". No limit is applied, and rows come back in ascending
     * FeaturedSortOrder.
     */
    public List<Artist> getFeaturedArtists(boolean hasImages) {
        String selection = "IsFeatured=1";
        if (hasImages) {
            selection += " AND BigImage NOT NULL";
        }
        return queryArtists(selection, "FeaturedSortOrder ASC", null);
    }

    /**
     * A null selection, ordering and limit return every row, in whatever order the database
     * yields.
     */
    public List<Artist> getAllArtists() {
        return queryArtists(null, null, null);
    }

    /**
     * The list keeps the cursor's order and leaves out ids whose lookup returns null or throws. A
     * null cursor gives an empty list.
     */
    private List<Artist> queryArtists(String selection, String orderBy, String limit) {
        List<Artist> result = new ArrayList<>();
        Database database = DatabaseProvider.getActiveDatabase();
        // Only the id is fetched, because loadArtist loads each full Artist through ModelCore.
        String[] projection = {"ArtistId"};
        android.database.Cursor cursor = database.queryWithCancellation(getTableName(), projection, selection, null, null, null, orderBy, limit);

        if (cursor != null) {
            try {
                int artistIdIndex = cursor.getColumnIndex("ArtistId");
                while (cursor.moveToNext()) {
                    long artistId = cursor.getLong(artistIdIndex);
                    Artist artist = loadArtist(artistId);
                    if (artist != null) {
                        result.add(artist);
                    }
                }
            } finally {
                // Closing in finally releases the cursor even if iteration throws.
                cursor.close();
            }
        }
        return result;
    }

    /**
     * Returns null when the lookup throws; queryArtists drops null results. Which artists are
     * featured is left to each query's selection.
     */
    private Artist loadArtist(long artistId) {
        try {
            return (Artist) ModelCore.getInstance().getModel(getModelType(), artistId);
        } catch (Exception e) {
            Log.e(Artist.TAG, "Null artist model with id " + artistId, e);
        }
        return null;
    }
}
