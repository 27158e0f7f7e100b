/*
 * Single callback fired when a setup step reports completion.
 */
package com.bridania.master.onboarding;

public interface SetupCompleteListener
{
    void onComplete();
}
