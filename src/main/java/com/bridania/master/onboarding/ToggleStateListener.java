package com.bridania.master.onboarding;

/**
 * Receives the schedule and location sharing states on save, and a signal when the Facebook toggle is tapped.
 */
public interface ToggleStateListener
{
    void onStatesChanged(boolean aScheduleSharingState, boolean aLocationSharingState);
    
    void onToggled();
}
