/*
 * Maps featured-artist data into the FeaturedArtists table and back. The constructor pairs each
 * JSON key with a parser that names its target column, some under a different name. It hands the
 * nested SimilarArtists array to SimilarArtistsReader, which spreads two entries over numbered
 * columns. fromCursor then reads those columns by name into a FeaturedArtistModel, with
 * FeaturedArtistId as the primary key.
 */
package com.bridania.master.model;

import android.database.Cursor;

import com.bridania.master.modelcore.AbstractModel;
import com.bridania.master.modelcore.LongFieldParser;
import com.bridania.master.modelcore.Model;
import com.bridania.master.modelcore.Model.ModelType;
import com.bridania.master.modelcore.StringFieldParser;

import java.util.Arrays;
import java.util.Collection;

class FeaturedArtistsTable extends AbstractModel {
    FeaturedArtistsTable() {
        registerParser("FeaturedArtistId", new LongFieldParser("FeaturedArtistId"));
        registerParser("ArtistId", new LongFieldParser("ArtistId"));
        registerParser("IntroText", new StringFieldParser("IntroText"));
        // The JSON key and the column name differ here and on the next three parsers: BeginDate is
        // stored as Start, EndDate as End and MenuImageUrl as PreviewImageUrl. These stored names
        // are the ones the CREATE TABLE and fromCursor use.
        registerParser("BeginDate", new LongFieldParser("Start"));
        registerParser("EndDate", new LongFieldParser("End"));
        registerParser("MainImageUrl", new StringFieldParser("MainImageUrl"));
        registerParser("MenuImageUrl", new StringFieldParser("PreviewImageUrl"));
        // SimilarArtists has no column of its own. The reader writes SimilarId1, SimilarName1 and
        // SimilarImageUrl1, then the same three with suffix 2, so the table has room for two
        // similar artists.
        registerParser("SimilarArtists", new SimilarArtistsReader(this));

    }

    @Override
    public String getIdColumn() {
        return "FeaturedArtistId";
    }

    @Override
    public String getCreateTableSql() {
        return "CREATE TABLE IF NOT EXISTS FeaturedArtists(FeaturedArtistId INTEGER PRIMARY KEY," +
                "ArtistId INTEGER,IntroText TEXT,Start INTEGER,End INTEGER,MainImageUrl TEXT," +
                "PreviewImageUrl TEXT,SimilarId1 INTEGER,SimilarName1 INTEGER," +
                "SimilarImageUrl1 TEXT,SimilarId2 INTEGER,SimilarName2 INTEGER,SimilarImageUrl2 TEXT)";
    }

    @Override
    public ModelType getModelType() {
        return ModelType.FEATURED_ARTIST;
    }

    @Override
    public Collection<String> getFieldNames() {
        return Arrays.asList("FeaturedArtists");
    }

    @Override
    public String getTableName() {
        return "FeaturedArtists";
    }

    @Override
    public Model fromCursor(Cursor cursor) {
        FeaturedArtistModel featuredArtistModel = new FeaturedArtistModel();

        featuredArtistModel.featuredArtistId = readLong(cursor, "FeaturedArtistId");
        featuredArtistModel.artistId = readLong(cursor, "ArtistId");
        featuredArtistModel.introText = readString(cursor, "IntroText");
        featuredArtistModel.start = readLong(cursor, "Start");
        featuredArtistModel.end = readLong(cursor, "End");
        featuredArtistModel.mainImageUrl = readString(cursor, "MainImageUrl");
        featuredArtistModel.previewImageUrl = readString(cursor, "PreviewImageUrl");
        // The similar-artist fields are read back from the numbered columns that
        // SimilarArtistsReader filled, one set per suffix.
        featuredArtistModel.similarId1 = readLong(cursor, "SimilarId1");
        featuredArtistModel.similarName1 = readString(cursor, "SimilarName1");
        featuredArtistModel.similarImageUrl1 = readString(cursor, "SimilarImageUrl1");
        featuredArtistModel.similarId2 = readLong(cursor, "SimilarId2");
        featuredArtistModel.similarName2 = readString(cursor, "SimilarName2");
        featuredArtistModel.similarImageUrl2 = readString(cursor, "SimilarImageUrl2");

        return featuredArtistModel;
    }
}
