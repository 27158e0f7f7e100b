package com.bridania.master.sharing;

import com.bridania.master.device.PreferenceProvider;

/**
 * Shares the user's schedule with friends. A change of the schedule marks it for the next sync.
 */
public class ScheduleSharing {
    private static final ScheduleSharing instance = new ScheduleSharing();

    public static ScheduleSharing getInstance() {
        return instance;
    }

    public void onScheduleChanged() {
        PreferenceProvider.getMainPrefs().setSyncPending(true);
    }
}
