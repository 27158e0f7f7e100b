/*
 * Table description and row mapper for FaqCategory. It supplies the create statement, the id
 * column and the table name, and its constructor registers a parser under each of the three column
 * names. fromCursor builds a FaqCategoryModel from a single query row.
 */
package com.bridania.master.model;

import android.database.Cursor;

import com.bridania.master.modelcore.AbstractModel;
import com.bridania.master.modelcore.Model;
import com.bridania.master.modelcore.Model.ModelType;
import com.bridania.master.modelcore.StringFieldParser;

import java.util.Arrays;
import java.util.Collection;

class FaqCategoryTable extends AbstractModel {
	@Override
	public String getCreateTableSql() {
		return "CREATE TABLE IF NOT EXISTS FaqCategory" +
				"(FaqCategoryId INTEGER PRIMARY KEY,CategoryName INTEGER,SortOrder INTEGER)";
	}

    FaqCategoryTable() {
        registerParser("FaqCategoryId", new StringFieldParser("FaqCategoryId"));
        registerParser("CategoryName", new StringFieldParser("CategoryName"));
        registerParser("SortOrder", new StringFieldParser("SortOrder"));
    }

    @Override
    public String getIdColumn() {
        return "FaqCategoryId";
    }

	@Override
	public Model.ModelType getModelType() {
		return Model.ModelType.FAQ_CATEGORY;
	}
	
	@Override
	public Collection<String> getFieldNames() {
        return Arrays.asList("FaqCategory");
    }

    @Override
    public String getTableName() {
        return "FaqCategory";
    }

	@Override
	public Model fromCursor(Cursor cursor) {
		// The reads use the column names from getCreateTableSql; the id and sort order come back
		// as longs and the name as a string.
		FaqCategoryModel note = new FaqCategoryModel();
		note.categoryId = readLong(cursor, "FaqCategoryId");
		note.categoryName = readString(cursor, "CategoryName");
		note.sortOrder = readLong(cursor, "SortOrder");

		return note;
	}

}
