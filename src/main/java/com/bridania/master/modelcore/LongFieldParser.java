/*
 * Reads a JSON number as a long into ContentValues under the constructor's name; a JSON null is
 * stored as 0, which cannot be told apart from a real zero.
 */
package com.bridania.master.modelcore;

import android.content.ContentValues;

import java.io.IOException;

import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonToken;

public class LongFieldParser implements FieldParser {
    private final String name;
    
    public LongFieldParser(String name) {
        this.name = name;
    }

    @Override
    public void read(JsonReader reader, ContentValues values) throws IOException {
        final long value;
        if (reader.peek() == JsonToken.NULL) {
            value = 0;
            reader.nextNull();
        } else {
            value = reader.nextLong();
        }
        
        values.put(name,value);
    }
}
