/*
 * Holds the shared log tag and one SettingsParser instance.
 */
package com.bridania.master.dispatch;

public class DispatchHub {
    public static final String TAG = DispatchHub.class.getSimpleName();

    public static final SettingsParser dispatcher = new SettingsParser();
}
