package com.bridania.master.model;

/**
 * This class has no fields or methods, and it can only be created within this package.
 */
class MenuItemPlaceholder {

    MenuItemPlaceholder() {}

}
