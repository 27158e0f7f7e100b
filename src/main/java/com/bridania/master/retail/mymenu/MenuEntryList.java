package com.bridania.master.retail.mymenu;

import com.bridania.master.modelcore.cache2.ModelResult;

import java.util.List;

/**
 * Result of a my-menu load: the entries to display.
 */
public class MenuEntryList implements ModelResult {
    public List<MenuEntry> entries;

    /**
     * Wraps the given list without copying it, so later changes to the list show through.
     */
    public static MenuEntryList of(List<MenuEntry> entries) {
        MenuEntryList list = new MenuEntryList();
        list.entries = entries;
        return list;
    }

}
