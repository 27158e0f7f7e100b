package com.bridania.master.fragment;

import android.support.v4.app.ag;

/**
 * Lifecycle hooks that record their work into a transaction passed in by the caller. None of them
 * commits it.
 */
public interface FragmentLifecycleListener {

    void attach(ag fragmentTransaction);

    void detach(ag fragmentTransaction);

    void onStop(ag fragmentTransaction);

}
