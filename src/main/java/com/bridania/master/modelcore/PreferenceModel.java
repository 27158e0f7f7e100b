/*
 * Every table method here throws UnsupportedOperationException, so only the JSON side of
 * AbstractModel stays usable: registered parsers and parse, which returns ContentValues. Because
 * getCreateStatement delegates to getCreateTableSql, it throws too. getFieldNames and getLoader
 * are still left to subclasses.
 */
package com.bridania.master.modelcore;

import android.database.Cursor;

import com.bridania.master.modelcore.Model.ModelType;

// Base for loaders that are not backed by a database table
public abstract class PreferenceModel extends AbstractModel {
    
    @Override
    public String getIdColumn() {
        throw new UnsupportedOperationException("Preference model loaders do not support table operations.");
    }
        
    @Override
    public ModelType getModelType() {
        throw new UnsupportedOperationException("Preference model loaders do not support table operations.");
    }

    @Override
    public String getCreateTableSql() {
        throw new UnsupportedOperationException("Preference model loaders do not support table operations.");
    }

    @Override
    public String getTableName() {
        throw new UnsupportedOperationException("Preference model loaders do not support table operations.");
    }

    @Override
    public Model fromCursor(Cursor c) {
        throw new UnsupportedOperationException("Preference model loaders do not support table operations.");
    }
}
