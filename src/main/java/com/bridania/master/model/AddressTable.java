/*
 * Maps rows of the Address table to StageAddress objects and supplies that table's schema, id
 * column and model type. The constructor registers one parser per incoming field, and
 * getCreateTableSql defines the columns that fromCursor later reads back by the same literal
 * names. Renaming a column means changing the SQL, the parser and the read in step.
 */
package com.bridania.master.model;

import android.database.Cursor;

import com.bridania.master.modelcore.AbstractModel;
import com.bridania.master.modelcore.BooleanFieldParser;
import com.bridania.master.modelcore.DoubleFieldParser;
import com.bridania.master.modelcore.LongFieldParser;
import com.bridania.master.modelcore.Model;
import com.bridania.master.modelcore.Model.ModelType;
import com.bridania.master.modelcore.StringFieldParser;

import java.util.Arrays;
import java.util.Collection;

/**
 * Each parser is registered under a key that matches the column name it is given.
 */
public class AddressTable extends AbstractModel {

	/**
	 * The Lat and Long keys feed the two REAL columns that fromCursor copies into latitude and
	 * longitude.
	 */
	public AddressTable(){
		registerParser("StageId", new LongFieldParser("StageId"));
		registerParser("AddressId", new LongFieldParser("AddressId"));
		registerParser("AddressName", new StringFieldParser("AddressName"));
		registerParser("Address1", new StringFieldParser("Address1"));
		registerParser("Address2", new StringFieldParser("Address2"));
		registerParser("Address3", new StringFieldParser("Address3"));
		registerParser("City", new StringFieldParser("City"));
		registerParser("Zip", new StringFieldParser("Zip"));
		registerParser("StateId", new LongFieldParser("StateId"));
		registerParser("StateAbbr", new StringFieldParser("StateAbbr"));
		registerParser("StateName", new StringFieldParser("StateName"));
		registerParser("CountryId", new LongFieldParser("CountryId"));
		registerParser("CountryAbbr", new StringFieldParser("CountryAbbr"));
		registerParser("CountryName", new StringFieldParser("CountryName"));
		registerParser("Lat", new DoubleFieldParser("Lat"));
		registerParser("Long", new DoubleFieldParser("Long"));
		registerParser("IsRemoved", new BooleanFieldParser("IsRemoved"));
		registerParser("AddDate", new LongFieldParser("AddDate"));
	}
	
	/**
	 * The primary key column is named only through this method, but fromCursor reads "AddressId"
	 * literally, so the two must stay equal.
	 */
	@Override
	public String getIdColumn() {
		return "AddressId";
	}

	@Override
	public ModelType getModelType() {
		return ModelType.STAGE_ADDRESS;
	}

	/**
	 * Holds the same word as getTableName, but as its own literal.
	 */
	@Override
	public Collection<String> getFieldNames() {
		return Arrays.asList(new String[]{"Address"});
	}

	/**
	 * AddressId is the INTEGER PRIMARY KEY, so inserting a row with an existing id conflicts with
	 * the stored row. ExtraA, ExtraB and ExtraC have no parser and are not read by fromCursor.
	 */
	@Override
	public String getCreateTableSql() {
		String createStatement = "CREATE TABLE IF NOT EXISTS " + getTableName() + "("
				+ getIdColumn() + " INTEGER PRIMARY KEY,"
				+ "StageId INTEGER,"
				+ "AddressName TEXT,"
				+ "Address1 TEXT,"
				+ "Address2 TEXT,"
				+ "Address3 TEXT,"
				+ "City TEXT,"
				+ "Zip TEXT,"
				+ "StateId INTEGER,"
				+ "StateAbbr TEXT,"
				+ "StateName TEXT,"
				+ "CountryId INTEGER,"
				+ "CountryAbbr TEXT,"
				+ "CountryName TEXT,"
				+ "Lat REAL,"
				+ "Long REAL,"
				+ "IsRemoved INTEGER,"
				+ "AddDate INTEGER,"
				+ "ExtraA INTEGER,"
				+ "ExtraB INTEGER,"
				+ "ExtraC TEXT"
				+ ")";
		return createStatement;
	}

	@Override
	public String getTableName() {
		return "Address";
	}

	/**
	 * Builds a StageAddress whose getId returns the AddressId read here. IsRemoved is stored as
	 * INTEGER and comes back through readBoolean as removed.
	 */
	@Override
	public Model fromCursor(Cursor cursor) {

		StageAddress addressModel = new StageAddress();
		addressModel.stageId = readLong(cursor, "StageId");
		addressModel.addressId = readLong(cursor, "AddressId");
		addressModel.addressName = readString(cursor, "AddressName");
		addressModel.address1 = readString(cursor, "Address1");
		addressModel.address2 = readString(cursor, "Address2");
		addressModel.address3 = readString(cursor, "Address3");
		addressModel.city = readString(cursor, "City");
		addressModel.zip = readString(cursor, "Zip");
		addressModel.stateId = readLong(cursor, "StateId");
		addressModel.stateAbbr = readString(cursor, "StateAbbr");
		addressModel.stateName = readString(cursor, "StateName");
		addressModel.countryId = readLong(cursor, "CountryId");
		addressModel.countryAbbr = readString(cursor, "CountryAbbr");
		addressModel.countryName = readString(cursor, "CountryName");
		addressModel.latitude = readDouble(cursor, "Lat");
		addressModel.longitude = readDouble(cursor, "Long");
		addressModel.removed = readBoolean(cursor, "IsRemoved");
		addressModel.addDate = readLong(cursor, "AddDate");
		
		return addressModel;
	}

}
