/*
 * Table description and row mapper for Faq. getCreateTableSql, getIdColumn and getTableName
 * describe the storage, the constructor registers a parser per column name, and fromCursor builds
 * a FaqModel from a single query row.
 */
package com.bridania.master.model;

import android.database.Cursor;

import com.bridania.master.modelcore.AbstractModel;
import com.bridania.master.modelcore.BooleanFieldParser;
import com.bridania.master.modelcore.LongFieldParser;
import com.bridania.master.modelcore.Model;
import com.bridania.master.modelcore.Model.ModelType;
import com.bridania.master.modelcore.StringFieldParser;

import java.util.Arrays;
import java.util.Collection;

class FaqTable extends AbstractModel {
	@Override
	public String getCreateTableSql() {
		return "CREATE TABLE IF NOT EXISTS Faq" +
				"(FaqId INTEGER PRIMARY KEY,FaqCategoryId INTEGER,FaqDescription TEXT,FaqTitle TEXT,IsRemoved BOOLEAN,SortOrder INTEGER)";
	}
	
	FaqTable() {
        registerParser("FaqCategoryId", new LongFieldParser("FaqCategoryId"));
        registerParser("FaqDescription", new StringFieldParser("FaqDescription"));
        registerParser("FaqId", new LongFieldParser("FaqId"));
        registerParser("FaqTitle", new StringFieldParser("FaqTitle"));
        // IsRemoved ends up in the parsed content values. ModelCore.upsertValues reads it to
        // decide on deleting the row, then strips it before any insert or update.
        registerParser("IsRemoved", new BooleanFieldParser("IsRemoved"));
        registerParser("SortOrder", new StringFieldParser("SortOrder"));
    }

    @Override
    public String getIdColumn() {
        return "FaqId";
    }

	@Override
	public Model.ModelType getModelType() {
		return Model.ModelType.FAQ;
	}
	
	@Override
	public Collection<String> getFieldNames() {
        return Arrays.asList("Faq");
    }

    @Override
    public String getTableName() {
        return "Faq";
    }

	@Override
	public Model fromCursor(Cursor cursor) {
		// Each read names a column from getCreateTableSql; the id and category id are read as
		// longs and IsRemoved as a boolean into the removed flag.
		FaqModel note = new FaqModel();
		note.faqId = readLong(cursor, "FaqId");
		note.description = readString(cursor, "FaqDescription");
		note.title = readString(cursor, "FaqTitle");
		note.categoryId = readLong(cursor, "FaqCategoryId");
		note.removed = readBoolean(cursor, "IsRemoved");
		note.sortOrder = readLong(cursor, "SortOrder");

		return note;
	}
}
