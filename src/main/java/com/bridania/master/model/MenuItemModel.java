/*
 * Holds one MenuItems row for a vendor: identifiers, the user's tried and menu flags, image,
 * price, sort order, name, description, counters and a dirty flag. The MenuItemTable in TABLE sets
 * the fields directly in fromCursor, and toString renders them as label and value pairs.
 */
package com.bridania.master.model;

import com.bridania.master.modelcore.Model;
import com.bridania.master.modelcore.Model.ModelType;
import com.bridania.master.modelcore.AbstractModel;

public class MenuItemModel extends Model {

    public static final AbstractModel TABLE = new MenuItemTable();

    long menuItemId;
    long vendorId;
    boolean isUserTried;
    boolean isUserMenu;
    String menuItemUrlId;
    String menuItemImage;
    double menuItemPrice;
    long menuItemSort;
    String menuItemName;
    String menuItemDescription;
    long likes;
    long tried;
    long reviewCount;
    long ratingTotal;
    long triedTime;
    boolean isDirty;
    // isRemoved excluded

    MenuItemModel() {}
    

    /**
     * @return
     * Returns string representation of this MenuItem object
     */
    @Override
    public String toString() { 
        // Each += creates a new String, one for each of the sixteen fields, and the result ends
        // with a trailing " ; " separator.
        String s = new String();
        s += "MenuItemId: " + menuItemId + " ; ";
        s += "VendorId: " + vendorId + " ; ";
        s += "IsUserTried: " + isUserTried + " ; ";
        s += "IsUserMenu: " + isUserMenu + " ; ";
        s += "MenuItemUrlId: " + menuItemUrlId + " ; ";
        s += "MenuItemImage: " + menuItemImage + " ; ";
        // The double price uses Java's default formatting, so a price of 3 prints as 3.0.
        s += "MenuItemPrice: " + menuItemPrice + " ; ";
        s += "MenuItemSort: " + menuItemSort + " ; ";
        s += "MenuItemName: " + menuItemName + " ; ";
        s += "MenuItemDescription: " + menuItemDescription + " ; ";
        s += "Likes: " + likes + " ; ";
        s += "Tried: " + tried + " ; ";
        s += "TriedTime: " + triedTime + " ; ";
        s += "ReviewCount: " + reviewCount + " ; ";
        s += "RatingTotal: " + ratingTotal + " ; ";
        s += "IsDirty: " + isDirty + " ; ";
        return s;
    }

    /**
     * Returns the MenuItemId primary key, the value that ModelRegistry.getModel matches against
     * the id column.
     */
    @Override
    public long getId() {
        return menuItemId;
    }

    @Override
    public ModelType getModelType() {
        return ModelType.MENU_ITEM;
    }
}
