/*
 * Reads a JSON boolean into ContentValues under the name given at construction and stores false
 * for a JSON null; nextBoolean throws on any other token type.
 */
package com.bridania.master.modelcore;

import android.content.ContentValues;

import java.io.IOException;

import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonToken;

public class BooleanFieldParser implements FieldParser {
    private final String name;
    
    public BooleanFieldParser(String name) {
        this.name = name;
    }

    @Override
    public void read(JsonReader reader, ContentValues values) throws IOException {
        final boolean value;
        if (reader.peek() == JsonToken.NULL) {
            value = false;
            // Consumes the null token so the reader advances to the next name.
            reader.nextNull();
        } else {
            value = reader.nextBoolean();
        }
        
        values.put(name,value);
    }
}
