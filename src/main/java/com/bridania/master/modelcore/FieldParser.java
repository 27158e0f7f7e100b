/*
 * Reads one JSON value from reader into values under a key of the parser's choosing.
 */
package com.bridania.master.modelcore;

import android.content.ContentValues;

import java.io.IOException;

import com.google.gson.stream.JsonReader;

public interface FieldParser {
    void read(JsonReader reader,ContentValues values) throws IOException;
}
