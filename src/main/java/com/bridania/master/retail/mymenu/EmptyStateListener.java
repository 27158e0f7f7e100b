/*
 * Callback run when the user taps the image in the empty list state.
 */
package com.bridania.master.retail.mymenu;

public interface EmptyStateListener {
    void onEmptyAction();
}
