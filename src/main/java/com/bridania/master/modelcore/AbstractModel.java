/*
 * Base for table loaders that turn one JSON object from a gson JsonReader into ContentValues and
 * write rows into the Database, plus helpers that read typed columns back from a Cursor.
 * Subclasses register one FieldParser per JSON key with registerParser. parse looks each key up in
 * parsers and routes overlay arrays and address objects to nested loaders obtained through
 * getLoader. upsert then inserts, updates or deletes a row by id. Parent ids reach nested
 * addresses through static fields on EventTag and StageAddress, so the order of keys in the JSON
 * matters.
 */
package com.bridania.master.modelcore;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.CursorIndexOutOfBoundsException;
import android.util.Log;

import com.bridania.master.database.Database;
import com.bridania.master.model.EventTag;
import com.bridania.master.model.PoiSchema;
import com.bridania.master.model.StageAddress;
import com.bridania.master.model.StageTable;
import com.bridania.master.model.TimelineFriend;
import com.bridania.master.modelcore.Model.ModelType;
import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonToken;

import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;

public abstract class AbstractModel {
    private static final String tag = AbstractModel.class.getSimpleName();
    /**
     * Keyed by JSON field name; parse sends each key through this map, and a key with no entry is
     * skipped as unknown.
     */
    protected final Map<String,FieldParser> parsers = new HashMap<String,FieldParser>();
    
    /**
     * Field names in registration order, without duplicates; only registerParser fills it.
     */
    private final ArrayList<String> fieldNames = new ArrayList<String>();
    
    /**
     * Registers the IsRemoved parser, so parse puts an IsRemoved boolean into the values that
     * upsert later consumes.
     */
    protected AbstractModel() {
        this(true);
    }
    
    /**
     * Passing false leaves IsRemoved unregistered, so that key is skipped as unknown during parse.
     */
    protected AbstractModel(boolean registerIsRemoved) {
        if (registerIsRemoved) {
            registerParser("IsRemoved", new BooleanFieldParser("IsRemoved"));
        }
    }
        
    public abstract Collection<String> getFieldNames();
    public abstract String getIdColumn();
    public abstract ModelType getModelType();
    public abstract String getTableName();
    public abstract String getCreateTableSql();
    public abstract Model fromCursor(Cursor c);

    /**
     * The table's CREATE TABLE statement, which the table classes return from getCreateTableSql.
     */
    public String getCreateStatement() {
        return getCreateTableSql();
    }
    
    /**
     * Default throws; parse calls this on its loader argument for overlay and address keys, so any
     * loader whose JSON holds those keys must override it.
     */
    public AbstractModel getLoader(String name) {
        throw new UnsupportedOperationException();
    }
    
    /**
     * Default throws; subclasses that resolve models by type and id override it.
     */
    public Model getModel(ModelType type, long id) {
        throw new UnsupportedOperationException();
    }
    
    /**
     * Looks the column up by name on every call; a CursorIndexOutOfBoundsException is logged and
     * rethrown wrapped in a RuntimeException.
     */
    protected final String readString(Cursor c, String name) {
        try {
            return c.getString(c.getColumnIndex(name));
        } catch (CursorIndexOutOfBoundsException e) {
            Log.e(tag, "Error reading string name: " + name, e);
            throw new RuntimeException(e);
        }
    }
    
    /**
     * Swallows any exception from readString and returns null instead.
     */
    protected final String readStringOrNull(Cursor c, String name) {
        String ret = null;
        
        try {
            ret = readString(c,name);
        } catch (Exception e) {
            /* don't do anything */
        }
        
        return ret;
    }
    
    protected final float readFloat(Cursor c, String name) {
        try {
            return c.getFloat(c.getColumnIndex(name));
        } catch (CursorIndexOutOfBoundsException e) {
            Log.e(tag, "Error reading long name: " + name, e);
            throw new RuntimeException(e);
        }
    }
    
    protected final long readLong(Cursor c, String name) {
        try {
            return c.getLong(c.getColumnIndex(name));
        } catch (CursorIndexOutOfBoundsException e) {
            Log.e(tag, "Error reading long name: " + name, e);
            throw new RuntimeException(e);
        }
    }
    
    /**
     * Only 0 and 1 are accepted; any other stored integer, e.g. 2, throws a RuntimeException that
     * the catch below does not intercept.
     */
    protected final boolean readBoolean(Cursor c, String name) {

        try {
            int i = c.getInt(c.getColumnIndex(name));
            
            switch (i) {
                
                case 0: 
                    return false;
                    
                case 1: 
                    return true;
                    
                default:
                    throw new RuntimeException("boolean can only be 0 or 1");
            }
        } catch (CursorIndexOutOfBoundsException e) {
            Log.e(tag, "Error reading boolean name: " + name, e);
            throw new RuntimeException(e);
        }
    }
    
    /**
     * Any failure, including a stored 2 rejected by readBoolean, yields false.
     */
    protected final boolean readBooleanOrFalse(Cursor c, String name) {
        boolean ret = false;
        
        try {
            ret = readBoolean(c,name);
        } catch (Exception e) {
            /* don't do anything */
        }
        
        return ret;
    }
    
    protected final double readDouble(Cursor c, String name) {
        try {
            return c.getDouble(c.getColumnIndex(name));
        } catch (CursorIndexOutOfBoundsException e) {
            Log.e(tag, "Error reading double name: " + name, e);
            throw new RuntimeException(e);
        }
    }
    
    protected final int readInt(Cursor c, String name) {
        try {
            return c.getInt(c.getColumnIndex(name));
        } catch (CursorIndexOutOfBoundsException e) {
            Log.e(tag, "Error reading integer name: " + name, e);
            throw new RuntimeException(e);
        }
    }
    
    /**
     * Any failure yields 0, so a failed read cannot be told apart from a stored zero.
     */
    protected final int readIntOrZero(Cursor c, String name) {
        int ret = 0;
        
        try {
            ret = readInt(c,name);
        } catch (Exception e) {
            /* don't do anything */
        }
        
        return ret;
    }
    
    /**
     * Writes one row keyed by idname. An existing row is deleted when IsRemoved is true and
     * updated otherwise. A missing row is inserted unless IsRemoved is true, in which case nothing
     * is written.
     */
    public void upsert(String tableName, String idname, ContentValues contentValues, Database database) {
        boolean isRemovedField = false;
        
        // Overlay tables and the TimelineFriend table ignore the IsRemoved flag
        if (!tableName.equals("ImageOverlays") && !tableName.equals("ColorOverlays") && !tableName.equals(TimelineFriend.table.getTableName())) {
            // getAsBoolean gives null when the key is absent; comparing against Boolean.TRUE
            // treats that as not removed.
            isRemovedField = Boolean.TRUE.equals(contentValues.getAsBoolean("IsRemoved"));
        }
        
        boolean isDeleted = (isRemovedField)? true: false;
        
        // IsRemoved is a flag set during parsing, not a column, so it is stripped before any
        // write, even for the tables that ignore it.
        contentValues.remove("IsRemoved");
                
        // contentValues must hold idname; a missing id is unboxed from null and throws
        // NullPointerException.
        long id = contentValues.getAsLong(idname);
        String whereClause = idname + "= ?";

        boolean hasModel = false;
        
        // Existence check only: the cursor is closed in finally before any write happens.
        Cursor cursor = database.rawQueryWithArgs("SELECT * FROM " + tableName + " WHERE " + whereClause, new String[]{Long.toString(id)});
        
        try {
            hasModel = cursor.moveToFirst();
        } finally {
            cursor.close();
        }
                
        if(hasModel) {
            if(isDeleted) {
                database.deleteRowsWithArgs(tableName, whereClause, new String[]{Long.toString(id)});
            } else {
                database.updateRows(tableName, contentValues, idname + "=" + id);
            }
        } else {
            if(!isDeleted) database.insertRow(tableName, contentValues);
        }
    }
    
    /**
     * Reads exactly one JSON object and returns its plain fields as ContentValues. Nested overlay
     * and address objects are upserted directly and are left out of the result. Any exception
     * outside a single field parser is logged and rethrown as a RuntimeException.
     */
    public ContentValues parse(JsonReader reader, AbstractModel loader, Database database) {
        Set<String> unknown = new HashSet<String>();

        ContentValues values = new ContentValues();
        
        try {
            reader.beginObject();
            while (reader.hasNext()){
                String name = reader.nextName();
                
                // Overlay arrays hold nested models that are stored in their own tables
                if (name.equals("ImageOverlays") || name.equals("ColorOverlays")) {
                	// Each array element is parsed by the nested loader for this key and upserted
                	// into the table of the same name, keyed by FilterOverlayId.
                	reader.beginArray();
                	
                	while (reader.hasNext()) {
                		ContentValues cv = loader.getLoader(name).parse(reader, loader, database);
                        upsert(name, "FilterOverlayId", cv, database);
                	}
                	
                	reader.endArray();
                } else if (name.equals("MapPinAddress")) {
                	
                	// A JSON null is skipped; an object is parsed by the nested loader.
                	JsonToken token = reader.peek();
                	if (token != null && !"null".equalsIgnoreCase(token.name())) {
    					if (token == JsonToken.BEGIN_OBJECT) {
                        	ContentValues cv = loader.getLoader(name).parse(reader, loader, database);
                        	// Link the address to the last parsed map pin
                        	if (EventTag.mapPinId != null) {
                        		cv.put("MapPinId", EventTag.mapPinId);
                        	}
                        	//Upserting the model into core table
                        	upsert("MapPinAddress", "AddressId", cv, database);
                        }
                	} else {
                		reader.skipValue();
                	}

                }else if (name.equals("Address")) {
                	Log.d(tag, "Found stage address field while parsing");
                	JsonToken token = reader.peek();
                	if (token != null && !"null".equalsIgnoreCase(token.name())) {
    					if (token == JsonToken.BEGIN_OBJECT) {
                        	ContentValues cv = loader.getLoader(name).parse(reader, loader, database);
                        	// Link the address to the last parsed stage
                        	if (StageAddress.cachedId != null) {
                        		cv.put("StageId", StageAddress.cachedId);
                        	}
                        	//Upserting the model into core table
                        	upsert("Address", "AddressId", cv, database);
                        }
                	} else {
                		reader.skipValue();
                	}

                } else {

                    FieldParser parser = parsers.get(name);
                    
					if (parser == null) {
                        unknown.add(name);
                        // Unknown keys are collected and their values skipped, so the reader moves
                        // on to the next name.
                        reader.skipValue();
                    } else {
                        try {
                            // When a parser throws, the error is logged and parsing continues with
                            // the next key, so that field is left out of values.
                            parser.read(reader,values);

                            // Remember the parent id so that nested address objects can be linked to it
                            if (this instanceof PoiSchema && name.equalsIgnoreCase("MapPinId")) {
								// Static, so it stays set across parse calls until the next
								// PoiSchema MapPinId overwrites it.
								EventTag.mapPinId = values.getAsLong("MapPinId");
                            } else if (this instanceof StageTable && name.equalsIgnoreCase("StageId")) {
                            	StageAddress.cachedId = values.getAsLong("StageId");
                            }
                        } catch (Exception e) {
                            Log.e(tag, "Model " + name, e);

                            e.printStackTrace();
                        }
                    }
                	
                }
            }
            
            if(!unknown.isEmpty()) {
                StringBuilder builder = new StringBuilder();
                builder.append("Unknown field names: ");
                for(String string : unknown) {
                    builder.append(string).append(" "); 
                }
            }            
            
            // Consumes the closing brace so the reader is ready for the next array element or
            // sibling value.
            reader.endObject();
            
            return values;
        } catch (Exception e) {
            Log.e(tag, "Error parsing model: " + loader.getClass().getSimpleName(), e);
            
            throw new RuntimeException(e);
        }
    }
    
    /**
     * A second registration for the same name replaces the earlier parser and logs an error; the
     * name keeps its first position in fieldNames.
     */
    public final void registerParser(String fieldName, FieldParser parser) {
        if (!fieldNames.contains(fieldName)) fieldNames.add(fieldName);
        
        FieldParser prev = parsers.put(fieldName,parser);
        
        if (prev != null) Log.e(tag, "Multiple parsers registered for field name: " + fieldName);
    }
}
