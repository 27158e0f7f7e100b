package com.bridania.master.onboarding;

/**
 * Receives the notification and proximity toggle states, and a signal on each toggle.
 */
public interface ToggleStateListener
{
    void onStatesChanged(boolean aNotificationState, boolean aProximityState);
    
    void onToggled();
}
