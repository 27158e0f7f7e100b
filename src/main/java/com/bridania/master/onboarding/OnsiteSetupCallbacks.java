/*
 * Callbacks that signal onsite setup was either skipped or finished.
 */
package com.bridania.master.onboarding;

public interface OnsiteSetupCallbacks
{
    void onSetupSkipped();

    void onSetupFinished();
}
