/*
 * Connects an action-bar tab to a FragmentHolder: selecting the tab attaches, reselecting calls
 * onStop and unselecting detaches. The FragmentLifecycleListener methods do the same when called
 * directly. The transaction always comes from the caller and is not committed here.
 */
package com.bridania.master.fragment;

import android.app.Activity;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.support.v7.app.ActionBar;

public class TabFragmentHolder<T extends Fragment> implements ActionBar.TabListener, FragmentLifecycleListener {

    private FragmentHolder<T> holder;

    /**
     * No fragment yet; the holder creates one from the class and arguments the first time it is
     * attached or requested.
     */
    public TabFragmentHolder(Activity activity, String tag, Class<T> fragmentClass, Bundle arguments) {
        holder = new FragmentHolder<T>(activity, tag, fragmentClass, arguments);
    }

    /**
     * The given fragment is used as it is and receives the arguments right away.
     */
    public TabFragmentHolder(Activity activity, String tag, Class<T> fragmentClass, Fragment fragment, Bundle arguments) {
        holder = new FragmentHolder<T>(activity, tag, fragmentClass, fragment, arguments);
    }

    @Override
    public void attach(FragmentTransaction fragmentTransaction) {
        holder.attach(fragmentTransaction);
    }

    @Override
    public void onStop(FragmentTransaction fragmentTransaction) {
        holder.onStop(fragmentTransaction);
    }

    @Override
    public void detach(FragmentTransaction fragmentTransaction) {
        holder.detach(fragmentTransaction);
    }

    @Override
    public void onTabSelected(ActionBar.Tab iActionBar_Tab, FragmentTransaction FragmentTransaction) {
        holder.attach(FragmentTransaction);
    }

    @Override
    public void onTabReselected(ActionBar.Tab iActionBar_Tab, FragmentTransaction FragmentTransaction) {
        // Reselecting a tab reaches FragmentHolder.onStop, which does nothing, so the fragment
        // already shown stays.
        holder.onStop(FragmentTransaction);
    }

    @Override
    public void onTabUnselected(ActionBar.Tab iActionBar_Tab, FragmentTransaction FragmentTransaction) {
        holder.detach(FragmentTransaction);
    }

    public Class<?> getFragmentClass() {
        return holder.getFragmentClass();
    }


    public Fragment getFragment() {
        return holder.getFragment();
    }
    public Bundle getArguments() {
        return holder.getArguments();
    }
}
