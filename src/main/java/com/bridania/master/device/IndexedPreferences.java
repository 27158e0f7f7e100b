/*
 * Gives each index its own store by adding the index to the store name, so prefix "X" and index 3
 * give "X_3", and keeps the index so getIndex can return it.
 */
package com.bridania.master.device;

import android.content.Context;

public class IndexedPreferences extends BasePreferences {

    private int index;

    public IndexedPreferences(Context context, String prefsNamePrefix, int index) {
        super(context, prefsNamePrefix + "_" + index);
        this.index = index;
    }

    public int getIndex() {
        return index;
    }

}
