/*
 * Reads a per-attraction boolean flag through the preferences base class, which is constructed
 * with this class's simple name and the app id.
 */
package com.bridania.master.device;

import android.content.Context;

public class EventPreferences extends IndexedPreferences {

    EventPreferences(Context context, int appId) {
        super(context, EventPreferences.class.getSimpleName(), appId);
    }

    public boolean isPepAcknowledged(long attraction) {
        // The key is the fixed prefix followed by the attraction number in decimal, so attraction
        // 42 reads "PEP_PREF_00242". The flag is false unless a true value has been stored under
        // that key.
        return getBoolean2("PEP_PREF_002" + attraction, false);
    }
}
