/*
 * Named, colored header holding a list of PinInfo entries, used to group pins by category or type.
 * Entries are looked up by exact text, and groups compare by header text.
 */
package com.bridania.master.map.pro.clustering;

import android.view.View;

import java.util.ArrayList;
import java.util.List;

public class PinGroup {

    public PinInfo header;
    public List<PinInfo> items;

    public PinGroup(String name) {
        this.header = new PinInfo(name);
        items = new ArrayList<>();
    }

    public PinGroup(String name, int color) {
        this.header = new PinInfo(name, color);
        items = new ArrayList<>();
    }

    public void addEntry(PinInfo data) {
        this.items.add(data);
    }

    /**
     * The name must match an existing entry; otherwise getEntry returns null and the assignment
     * throws NullPointerException.
     */
    public void setEntryView(String name, View view) {
        PinInfo entry = getEntry(name);
        entry.view = view;
    }

    public PinInfo getEntry(String name) {
        for(PinInfo pnService : this.items) {
        		if(pnService.text.equals(name)) {
        			return pnService;
        		}
        }
        
        return null;
    }

    public boolean hasEntries() {
        return items != null && items.size() > 0;
    }

    @Override
    public boolean equals(Object obj) {
        // Two groups are equal when their header texts match ignoring case, so "Food" equals
        // "FOOD".
        if(obj instanceof PinGroup) {
            PinGroup pnGroup = (PinGroup) obj;
            return this.header.text.equalsIgnoreCase(pnGroup.header.text);
        }
        return super.equals(obj);
    }
}
