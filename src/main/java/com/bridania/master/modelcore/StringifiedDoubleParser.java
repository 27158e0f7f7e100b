/*
 * Reads a JSON number and stores it as the text of a double under the constructor's name, so 3
 * becomes "3.0"; a JSON null is stored as "0".
 */
package com.bridania.master.modelcore;

import android.content.ContentValues;

import java.io.IOException;

import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonToken;

public class StringifiedDoubleParser implements FieldParser {
    private final String name;
    
    public StringifiedDoubleParser(String name) {
        this.name = name;
    }

    @Override
    public void read(JsonReader reader, ContentValues values) throws IOException {
        final String value;
        if (reader.peek() == JsonToken.NULL) {
            value = "0";
            reader.nextNull();
        } else {
            value = Double.toString(reader.nextDouble());
        }
        
        values.put(name,value);
    }
}
