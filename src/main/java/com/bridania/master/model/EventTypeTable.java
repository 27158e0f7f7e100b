/*
 * Table description and row mapper for EventTypes. It supplies the create statement, id column and
 * table name, and its constructor registers one parser under each column name. fromCursor turns
 * one query row into an EventTypeModel by reading each column by name into the model's
 * package-private fields.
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

class EventTypeTable extends AbstractModel {
	@Override
	public String getCreateTableSql() {
		return "CREATE TABLE IF NOT EXISTS EventTypes" + 
				"(EventTypeId INTEGER PRIMARY KEY,AppId INTEGER,EventTypeName TEXT,EventTypeColor TEXT)";
	}

	EventTypeTable() {
		registerParser("EventTypeId", new LongFieldParser("EventTypeId"));
		registerParser("AppId", new LongFieldParser("AppId"));
		registerParser("EventTypeName", new StringFieldParser("EventTypeName"));
		registerParser("EventTypeColor", new StringFieldParser("EventTypeColor"));
	}
	
	@Override
	public String getIdColumn() {
		return "EventTypeId";
	}

	@Override
	public Model.ModelType getModelType() {
		return Model.ModelType.EVENT_TYPE;
	}
	
	@Override
	public Collection<String> getFieldNames() {
        return Arrays.asList("EventTypes");
    }

    @Override
    public String getTableName() {
        return "EventTypes";
    }

	@Override
	public Model fromCursor(Cursor cursor) {
		// Each read names a column from getCreateTableSql, so renaming a column means changing the
		// create statement, the registered parser and this read together.
		EventTypeModel type = new EventTypeModel();
		type.typeId = readLong(cursor, "EventTypeId");
		type.name = readString(cursor, "EventTypeName");
		type.color = readString(cursor, "EventTypeColor");
		type.appId = readLong(cursor, "AppId");
		
		return type;
	}

}
