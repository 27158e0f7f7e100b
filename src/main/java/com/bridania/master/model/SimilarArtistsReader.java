/*
 * Field parser for a featured artist's SimilarArtists JSON array. It reads two objects and writes
 * each one's ArtistId, ArtistName and ImageUrl into ContentValues under names suffixed 1 or 2,
 * matching FeaturedArtistsTable's columns.
 */
package com.bridania.master.model;

import android.content.ContentValues;

import com.bridania.master.modelcore.FieldParser;
import com.google.gson.stream.JsonReader;

import java.io.IOException;

class SimilarArtistsReader implements FieldParser {
    final FeaturedArtistsTable table;

    SimilarArtistsReader(FeaturedArtistsTable table) {
        this.table = table;
    }

    @Override
    public void read(final JsonReader reader, final ContentValues values) throws IOException {
        reader.beginArray();

        // The loop expects exactly two objects. With fewer, beginObject throws. With more,
        // endArray throws, because JsonReader requires the array to be finished first.
        for(int i=1; i <=2; i++) {
            reader.beginObject();

            while(reader.hasNext()) {
                final String key = reader.nextName();

                if(key.equals("ArtistId")) {
                    values.put("SimilarId" + String.valueOf(i), reader.nextLong());
                } else if(key.equals("ArtistName")) {
                    values.put("SimilarName" + String.valueOf(i), reader.nextString());
                } else if(key.equals("ImageUrl")) {
                    values.put("SimilarImageUrl" + String.valueOf(i), reader.nextString());
                } else {
                    // Keys other than the three known ones are skipped, so extra JSON fields are
                    // ignored.
                    reader.skipValue();
                }
            }

            reader.endObject();
        }

        reader.endArray();
    }
}
