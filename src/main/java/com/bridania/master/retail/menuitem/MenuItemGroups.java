/*
 * Holds two lists of map pin items, one for alphabetical grouping and one for type grouping, plus
 * the fragment they belong to. It is a model result, and both lists start empty.
 */
package com.bridania.master.retail.menuitem;

import com.bridania.master.model.MapPinItem;
import com.bridania.master.modelcore.cache2.ModelResult;

import java.util.ArrayList;

public class MenuItemGroups implements ModelResult {

    final MenuItemFragment fragment;

    public ArrayList<MapPinItem> alphabeticalItems;
    public ArrayList<MapPinItem> typeItems;

    public MenuItemGroups(MenuItemFragment fragment) {
        this.fragment = fragment;
        alphabeticalItems = new ArrayList<>();
        typeItems = new ArrayList<>();
    }
}
