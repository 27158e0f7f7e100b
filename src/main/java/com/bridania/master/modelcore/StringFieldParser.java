/*
 * Reads a JSON string into ContentValues under the constructor's name and stores null for a JSON
 * null. The null token is consumed after the value is chosen, so the reader still advances.
 */
package com.bridania.master.modelcore;

import android.content.ContentValues;

import java.io.IOException;

import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonToken;

public class StringFieldParser implements FieldParser {
    private final String name;
    
    public StringFieldParser(String name) {
        this.name = name;
    }

    @Override
    public void read(JsonReader reader, ContentValues values) throws IOException {
        final String value;
        if (reader.peek() == JsonToken.NULL) {
            value = null;
        } else {
            value = reader.nextString();
        }
        
        if (value == null) reader.nextNull();
        
        values.put(name,value);
    }
}
