package com.bridania.master.settings;

/**
 * What SettingsFragment asks of its host activity.
 */
public interface SettingsNavigator {

    void initDrawer();

    void openTwitterLogin();

    void openEmergencyContact();
}
