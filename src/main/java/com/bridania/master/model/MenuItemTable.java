/*
 * Maps rows of the MenuItems table onto MenuItemModel objects and supplies the create statement,
 * the id column, the model type and the registry name MenuItems. The constructor registers parsers
 * for a subset of the field keys, and fromCursor reads every column except IsRemoved from the
 * cursor's current row.
 */
package com.bridania.master.model;

import android.database.Cursor;

import com.bridania.master.modelcore.DoubleFieldParser;
import com.bridania.master.modelcore.LongFieldParser;
import com.bridania.master.modelcore.Model;
import com.bridania.master.modelcore.Model.ModelType;
import com.bridania.master.modelcore.AbstractModel;
import com.bridania.master.modelcore.StringFieldParser;

import java.util.Arrays;
import java.util.Collection;

class MenuItemTable extends AbstractModel {
    @Override
    public String getCreateTableSql() {
        // MenuItemPrice is REAL, SQLite's floating type, matching the double field and readDouble
        // in fromCursor; the boolean flags are stored as INTEGER.
        return  "CREATE TABLE IF NOT EXISTS MenuItems(" +
                "MenuItemId INTEGER PRIMARY KEY," +
                "VendorId INTEGER," +
                "IsUserTried INTEGER," +
                "IsUserMenu INTEGER," +
                "MenuItemUrlId TEXT," + 
                "MenuItemImage TEXT," +
                "MenuItemPrice REAL," +
                "MenuItemSort INTEGER," +
                "MenuItemName TEXT," +
                "MenuItemDescription TEXT," +
                "Likes INTEGER," +
                "Tried INTEGER," +
                "TriedTime INTEGER," +
                "ReviewCount INTEGER," +
                "RatingTotal INTEGER," +
                "IsRemoved INTEGER," +
                "IsDirty INTEGER)";
    }

    /**
     * Only nine keys get parsers; the user flags, URL id, review counts, tried time and dirty flag
     * have none. The key Tries is paired with a parser named after the Tried column.
     */
    MenuItemTable() {
        registerParser("MenuItemId", new LongFieldParser("MenuItemId"));
        registerParser("VendorId", new LongFieldParser("VendorId"));
        registerParser("MenuItemImage", new StringFieldParser("MenuItemImage"));
        registerParser("MenuItemPrice", new DoubleFieldParser("MenuItemPrice"));
        registerParser("MenuItemSort", new LongFieldParser("MenuItemSort"));
        registerParser("MenuItemName", new StringFieldParser("MenuItemName"));
        registerParser("MenuItemDescription", new StringFieldParser("MenuItemDescription"));
        registerParser("Likes", new LongFieldParser("Likes"));
        registerParser("Tries", new LongFieldParser("Tried"));
    }

    @Override
    public String getIdColumn() {
        return "MenuItemId";
    }

    @Override
    public ModelType getModelType() {
        return ModelType.MENU_ITEM;
    }

    /**
     * ModelRegistry stores this factory in modelsByTableName under this name, so
     * getLoader("MenuItems") returns it.
     */
    @Override
    public Collection<String> getFieldNames() {
        return Arrays.asList("MenuItems");
    }

    @Override
    public String getTableName() {
        return "MenuItems";
    }

    /**
     * Reads from the cursor's current row, as ModelRegistry.getModel leaves it after moveToFirst;
     * the boolean fields come from INTEGER columns through readBoolean.
     */
    @Override
    public Model fromCursor(Cursor cursor) {
        MenuItemModel item = new MenuItemModel();
    
        item.menuItemId = readLong(cursor, "MenuItemId");
        item.vendorId = readLong(cursor, "VendorId");
        item.isUserTried = readBoolean(cursor, "IsUserTried");
        item.isUserMenu = readBoolean(cursor, "IsUserMenu");
        item.menuItemUrlId = readString(cursor, "MenuItemUrlId");
        item.menuItemImage = readString(cursor, "MenuItemImage");
        item.menuItemPrice = readDouble(cursor, "MenuItemPrice");
        item.menuItemSort = readLong(cursor, "MenuItemSort");
        item.menuItemName = readString(cursor, "MenuItemName");
        item.menuItemDescription = readString(cursor, "MenuItemDescription");
        item.likes = readLong(cursor, "Likes");
        item.tried = readLong(cursor, "Tried");
        // RatingTotal and ReviewCount are kept as separate longs; nothing here divides them into
        // an average.
        item.ratingTotal = readLong(cursor, "RatingTotal");
        item.reviewCount = readLong(cursor, "ReviewCount");
        item.triedTime = readLong(cursor, "TriedTime");
        item.isDirty = readBoolean(cursor, "IsDirty");
        
        return item;
    }
}
