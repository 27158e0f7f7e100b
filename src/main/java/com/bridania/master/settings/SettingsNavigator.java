package com.bridania.master.settings;

/**
 * What SettingsFragment asks of its host activity.
 */
public interface SettingsNavigator {

    void restartApp();

    void openTwitterLogin();

    void openEmergencyContact();
}
