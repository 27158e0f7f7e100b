package com.bridania.master.model;

import android.database.Cursor;

import com.bridania.master.modelcore.DoubleColumn;
import com.bridania.master.modelcore.LongColumn;
import com.bridania.master.modelcore.Model;
import com.bridania.master.modelcore.Model.ModelType;
import com.bridania.master.modelcore.ModelFactory;
import com.bridania.master.modelcore.StringColumn;

import java.util.Arrays;
import java.util.Collection;

/**
 * Factory for the MenuItems table. Its key and its listed table name are both MenuItems, so
 * registry lookups by name and by type reach the same table.
 */
class MenuItemTable extends ModelFactory {
    @Override
    public String getCreateTableSql() {
        // MenuItemPrice is declared REAL, and IsRemoved is created even though the model has no
        // field for it.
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
     * Only nine columns are registered. The user flags, MenuItemUrlId, the review fields,
     * TriedTime and IsDirty are not.
     */
    MenuItemTable() {
        addColumn("MenuItemId", new LongColumn("MenuItemId"));
        addColumn("VendorId", new LongColumn("VendorId"));
        addColumn("MenuItemImage", new StringColumn("MenuItemImage"));
        addColumn("MenuItemPrice", new DoubleColumn("MenuItemPrice"));
        addColumn("MenuItemSort", new LongColumn("MenuItemSort"));
        addColumn("MenuItemName", new StringColumn("MenuItemName"));
        addColumn("MenuItemDescription", new StringColumn("MenuItemDescription"));
        addColumn("Likes", new LongColumn("Likes"));
        addColumn("Tries", new LongColumn("Tried"));
    }

    @Override
    public String getPrimaryKey() {
        return "MenuItemId";
    }

    @Override
    public ModelType getModelType() {
        return ModelType.MENU_ITEM;
    }

    @Override
    public Collection<String> getTableNames() {
        return Arrays.asList("MenuItems");
    }

    @Override
    public String getTableKey() {
        return "MenuItems";
    }

    @Override
    public Model fromCursor(Cursor cursor) {
        // Reads every created column except IsRemoved from the current row.
        MenuItemModel item = new MenuItemModel();
    
        item.menuItemId = getLong(cursor, "MenuItemId");
        item.vendorId = getLong(cursor, "VendorId");
        item.isUserTried = getBoolean(cursor, "IsUserTried");
        item.isUserMenu = getBoolean(cursor, "IsUserMenu");
        item.menuItemUrlId = getString(cursor, "MenuItemUrlId");
        item.menuItemImage = getString(cursor, "MenuItemImage");
        item.menuItemPrice = getLong(cursor, "MenuItemPrice");
        item.menuItemSort = getLong(cursor, "MenuItemSort");
        item.menuItemName = getString(cursor, "MenuItemName");
        item.menuItemDescription = getString(cursor, "MenuItemDescription");
        item.likes = getLong(cursor, "Likes");
        item.tried = getLong(cursor, "Tried");
        item.ratingTotal = getLong(cursor, "RatingTotal");
        item.reviewCount = getLong(cursor, "ReviewCount");
        item.triedTime = getLong(cursor, "TriedTime");
        item.isDirty = getBoolean(cursor, "IsDirty");
        
        return item;
    }
}
