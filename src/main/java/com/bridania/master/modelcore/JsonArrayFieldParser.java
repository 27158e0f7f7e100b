/*
 * Reads a JSON array of scalars, takes each element through nextString, and stores the whole array
 * as JSON text under the constructor's name. A JSON null becomes the empty array text "[]". For
 * example, [1,"a"] is stored as ["1","a"].
 */
package com.bridania.master.modelcore;

import android.content.ContentValues;

import java.io.IOException;

import org.json.JSONArray;

import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonToken;

public class JsonArrayFieldParser implements FieldParser {
    private final String name;
    
    public JsonArrayFieldParser(String name) {
        this.name = name;
    }

    @Override
    public void read(JsonReader reader, ContentValues values) throws IOException {
        final JSONArray array = new JSONArray();
        if (reader.peek() == JsonToken.NULL) {
            reader.nextNull();
        } else {
            reader.beginArray();
            while(reader.hasNext()) {
                array.put(reader.nextString());
            }
            reader.endArray();
        }
        values.put(name, array.toString());
    }
}
