/*
 * Reads a JSON number into ContentValues as a double under the constructor's name; a JSON null is
 * stored as 0, so null and zero look the same afterwards.
 */
package com.bridania.master.modelcore;

import android.content.ContentValues;

import java.io.IOException;

import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonToken;

public class DoubleFieldParser implements FieldParser {
    private final String name;
    
    public DoubleFieldParser(String name) {
        this.name = name;
    }

    @Override
    public void read(JsonReader reader, ContentValues values) throws IOException {
        final double value;
        if (reader.peek() == JsonToken.NULL) {
            value = 0;
            reader.nextNull();
        } else {
            value = reader.nextDouble();
        }
        
        values.put(name,value);
    }
}
