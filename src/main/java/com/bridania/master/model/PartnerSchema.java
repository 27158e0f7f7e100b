/*
 * Table description for partners. It registers field parsers, holds the CREATE TABLE statement as
 * a constant and maps a cursor row to a PartnerItem. The two image fields arrive under keys that
 * differ from their column names, and the parser registration maps each key onto its column.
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

class PartnerSchema extends AbstractModel {

    public static final String PARTNERS = "Partners";
    public static final String PARTNER_ID = "PartnerId";

    public static final String PARTNER_IMAGE = "PartnerImage"; //1x Attribute
    public static final String PARTNER_IMAGE2 = "PartnerImage2"; //2x Attribute

    public static final String PARTNER_NAME = "PartnerName";
    public static final String PARTNER_ORDER = "PartnerOrder";
    public static final String PARTNER_URL = "PartnerUrl";

    /**
     * Built once as a constant; getCreateTableSql returns it unchanged. PartnerId is the INTEGER
     * PRIMARY KEY, and PartnerOrder is INTEGER to match the long parser.
     */
    public static final String CREATE_TABLE = "CREATE TABLE IF NOT EXISTS " + PARTNERS + "(" +
            PARTNER_ID + " INTEGER PRIMARY KEY," +
            PARTNER_IMAGE + " TEXT," +
            PARTNER_IMAGE2 + " TEXT," +
            PARTNER_ORDER + " INTEGER," +
            PARTNER_NAME + " TEXT," +
            PARTNER_URL + " TEXT" + ")";


    PartnerSchema() {

        registerParser(PARTNER_ID, new LongFieldParser(PARTNER_ID));

        // The registration key ("Partner1xImageUrl" or "Partner2xImageUrl") differs from the
        // column each parser is built with (PartnerImage or PartnerImage2), as with
        // NumberOfReviews in PoiSchema.
        registerParser("Partner1xImageUrl", new StringFieldParser(PARTNER_IMAGE));
        registerParser("Partner2xImageUrl", new StringFieldParser(PARTNER_IMAGE2));
        registerParser(PARTNER_NAME, new StringFieldParser(PARTNER_NAME));
        registerParser(PARTNER_ORDER, new LongFieldParser(PARTNER_ORDER));
        registerParser(PARTNER_URL, new StringFieldParser(PARTNER_URL));

    }

    /**
     * Returns the PartnerId column name.
     */
    @Override
    public String getIdColumn() {
        return PARTNER_ID;
    }

    @Override
    public Collection<String> getFieldNames() {
        // Returns a single field name, "Partners", which is also the table name.
        return Arrays.asList(
                PARTNERS
        );
    }

    @Override
    public String getCreateTableSql() {
        return CREATE_TABLE;
    }

    @Override
    public ModelType getModelType() {
        return ModelType.PARTNERS;
    }

    @Override
    public String getTableName() {
        return PARTNERS;
    }

    @Override
    public Model fromCursor(Cursor cursor) {
        // Reads the image columns by their column names (PartnerImage and PartnerImage2), not by
        // the registration keys.
        PartnerItem partner = new PartnerItem();

        partner.id = readLong(cursor, PARTNER_ID);
        partner.image1x = readString(cursor, PARTNER_IMAGE);
        partner.image2x = readString(cursor, PARTNER_IMAGE2);
        partner.name = readString(cursor, PARTNER_NAME);
        partner.order = readLong(cursor, PARTNER_ORDER);
        partner.url = readString(cursor, PARTNER_URL);


        return partner;
    }
}
