/*
 * Describes the FoodTypes table and turns its rows into FoodType models. The constructor registers
 * a parser for both columns, and getCreateTableSql and the name getters describe the table.
 * fromCursor reads FoodTypeId and FoodTypeName by column name into a new FoodType, setting the
 * fields directly, which works because both classes share a package.
 */
package com.bridania.master.model;

import android.database.Cursor;

import com.bridania.master.modelcore.AbstractModel;
import com.bridania.master.modelcore.LongFieldParser;
import com.bridania.master.modelcore.Model;
import com.bridania.master.modelcore.Model.ModelType;
import com.bridania.master.modelcore.StringFieldParser;

import java.util.Arrays;
import java.util.Collection;

class FoodTypeTable extends AbstractModel {

    FoodTypeTable() {
        this.registerParser("FoodTypeId", new LongFieldParser("FoodTypeId"));
        this.registerParser("FoodTypeName", new StringFieldParser("FoodTypeName"));
    }

    @Override
    public String getCreateTableSql() {
        // FoodTypeId as INTEGER PRIMARY KEY aliases SQLite's rowid, so ids are unique per row.
        return "CREATE TABLE IF NOT EXISTS FoodTypes(FoodTypeId INTEGER PRIMARY KEY,FoodTypeName TEXT)";
    }

    @Override
    public String getIdColumn() {
        return "FoodTypeId";
    }

    @Override
    public ModelType getModelType() {
        return ModelType.FOOD_TYPE;
    }

    @Override
    public Collection<String> getFieldNames() {
        return Arrays.asList("FoodTypes");
    }

    @Override
    public String getTableName() {
        return "FoodTypes";
    }

    @Override
    public Model fromCursor(Cursor cursor) {
        FoodType foodType = new FoodType();
        foodType.foodTypeId = readLong(cursor, "FoodTypeId");
        foodType.foodTypeName = readString(cursor, "FoodTypeName");

        return foodType;
    }
}
