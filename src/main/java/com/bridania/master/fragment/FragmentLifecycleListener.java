/*
 * Three hooks through which a caller drives a fragment's attach, stop and detach steps within a
 * transaction it supplies.
 */
package com.bridania.master.fragment;

import android.support.v4.app.FragmentTransaction;

public interface FragmentLifecycleListener {

    void attach(FragmentTransaction fragmentTransaction);

    void onStop(FragmentTransaction fragmentTransaction);

    void detach(FragmentTransaction fragmentTransaction);

}
