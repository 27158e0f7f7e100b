package com.bridania.master.fragment;

import android.app.Activity;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;

import com.bridania.master.ResourceIds;

/**
 * Holds one fragment under a tag and builds it lazily from the class name and arguments.
 */
public class FragmentHolder<T> {

    private final Activity activity;
    private final String tag;

    private final Class<T> fragmentClass;
    private Fragment fragment;

    private final Bundle arguments;

    FragmentHolder(Activity activity, String tag, Class<T> fragmentClass, Bundle arguments) {
        this(activity, tag, fragmentClass, null, arguments);
    }

    FragmentHolder(Activity activity, String tag, Class<T> fragmentClass, Fragment fragment, Bundle arguments) {

        this.activity = activity;
        this.tag = tag;

        this.fragmentClass = fragmentClass;
        this.fragment = fragment;

        this.arguments = arguments;

        // A fragment passed in gets the same arguments as one built later, so the two paths behave
        // alike.
        if(fragment != null) {
            this.fragment.setArguments(arguments);
        }
    }

    public void attach(FragmentTransaction fragmentTransaction) {
        // After re-creation the fragment restored under this tag is shown again instead of a
        // second one, and the other restored tabs are hidden.
        FragmentManager manager = ((FragmentActivity) activity).getSupportFragmentManager();
        if (manager.findFragmentByTag(tag) != null) fragment = manager.findFragmentByTag(tag);
        if (manager.getFragments() != null) {
            for (Fragment other : manager.getFragments()) {
                if (other != null && other != fragment && other.getId() == ResourceIds.content_frame) fragmentTransaction.hide(other);
            }
        }

        // getFragment() must run here first. It creates the field when it is still null, and
        // show() uses the field directly. A fragment added on an earlier attach is only shown.
        if (!getFragment().isAdded()) {
            fragmentTransaction.add(ResourceIds.content_frame, getFragment(), tag);
        }
        fragmentTransaction.show(fragment);
    }

    public void detach(FragmentTransaction fragmentTransaction) {
        // Before the fragment has been built there is nothing to record, so nothing is added to
        // the transaction.
        if(fragment != null) {
            fragmentTransaction.hide(fragment);
        }
    }

    /**
     * Intentionally empty. The holder keeps no state that needs stopping.
     */
    public void onStop(FragmentTransaction fragmentTransaction){}

    public Class<?> getFragmentClass() {
        return fragmentClass;
    }

    public Fragment getFragment() {
        if(fragment == null) {
            // Built at most once. Later calls return the same instance, with the arguments given
            // at construction.
            this.fragment = Fragment.instantiate(activity, fragmentClass.getName(), arguments);
        }
        return fragment;
    }

    public Bundle getArguments() {
        return arguments;
    }
}
