/*
 * Describes the MapPinAddress table and maps each address row to a model. The constructor
 * registers one parser per column, and getCreateTableSql assembles its statement from getTableName
 * and getIdColumn. fromCursor reads every column by name into a new EventTag, the object it
 * returns. Lat and Long are read as doubles and IsRemoved as a boolean.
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

class MapPinAddressTable extends AbstractModel {

    /**
     * For all thirteen columns the parser key equals the column name.
     */
    public MapPinAddressTable() {
        this.registerParser("AddressId", new LongFieldParser("AddressId"));
        this.registerParser("MapPinId", new LongFieldParser("MapPinId"));
        this.registerParser("AddressName", new StringFieldParser("AddressName"));
        this.registerParser("Address1", new StringFieldParser("Address1"));
        this.registerParser("Address2", new StringFieldParser("Address2"));
        this.registerParser("Address3", new StringFieldParser("Address3"));
        this.registerParser("City", new StringFieldParser("City"));
        this.registerParser("Zip", new StringFieldParser("Zip"));
        this.registerParser("StateAbbr", new StringFieldParser("StateAbbr"));
        this.registerParser("Country", new StringFieldParser("Country"));
        this.registerParser("Lat", new DoubleFieldParser("Lat"));
        this.registerParser("Long", new DoubleFieldParser("Long"));
        this.registerParser("IsRemoved", new BooleanFieldParser("IsRemoved"));
    }

    @Override
    public String getIdColumn() {
        return "AddressId";
    }

    @Override
    public Model.ModelType getModelType() {
        return ModelType.MAP_PIN_ADDRESS;
    }

    @Override
    public Collection<String> getFieldNames() {
        return Arrays.asList("MapPinAddress");
    }

    @Override
    public String getCreateTableSql() {
        // Table and key names come from getTableName and getIdColumn, so changing either also
        // changes this statement, e.g. MapPinAddress(AddressId INTEGER PRIMARY KEY,MapPinId
        // INTEGER,...).
        return "CREATE TABLE IF NOT EXISTS " + getTableName() + "(" +
                getIdColumn() + " INTEGER PRIMARY KEY," +
                "MapPinId INTEGER," +
                "AddressName TEXT," +
                "Address1 TEXT," +
                "Address2 TEXT," +
                "Address3 TEXT," +
                "City TEXT," +
                "Zip TEXT," +
                "StateAbbr TEXT," +
                "Country TEXT," +
                "Lat REAL," +
                "Long REAL," +
                "IsRemoved INTEGER" +
                ")";
    }

    @Override
    public String getTableName() {
        return "MapPinAddress";
    }

    /**
     * Reads by column name, so the cursor needs all thirteen columns. Several columns map to
     * fields with other names: Address1 goes into addressLine, StateAbbr into state, and Lat and
     * Long into latitude and longitude. The EventTag fields are assigned directly, so they must
     * stay visible within this package.
     */
    @Override
    public Model fromCursor(Cursor cursor) {
        EventTag eventTag = new EventTag();
        eventTag.addressId = readLong(cursor, "AddressId");
        eventTag.mapPinId = readLong(cursor, "MapPinId");
        eventTag.addressName = readString(cursor, "AddressName");
        eventTag.addressLine = readString(cursor, "Address1");
        eventTag.address2 = readString(cursor, "Address2");
        eventTag.address3 = readString(cursor, "Address3");
        eventTag.city = readString(cursor, "City");
        eventTag.zip = readString(cursor, "Zip");
        eventTag.state = readString(cursor, "StateAbbr");
        eventTag.country = readString(cursor, "Country");
        eventTag.latitude = readDouble(cursor, "Lat");
        eventTag.longitude = readDouble(cursor, "Long");
        eventTag.isRemoved = readBoolean(cursor, "IsRemoved");

        return eventTag;
    }
}
