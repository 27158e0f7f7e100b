/*
 * Lets a support Fragment share common behaviour through composition: the fragment owns one
 * delegate and forwards its lifecycle calls to it. Only a few methods do work.
 * registerWithActivity and unregisterFromActivity add and remove the same SessionListener on a
 * hosting BaseActivity. trackScreen reports the fragment class to Analytics, and the
 * click-listener helpers wire views by id. The other lifecycle methods are empty hooks, and every
 * helper reads the host activity or view from the fragment at call time.
 */
package com.bridania.master.base;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.View;

import com.bridania.master.analytics.Analytics;

public class FragmentDelegate {

    private Fragment fragment;
    private SessionListener callbacks;
    /**
     * Starts true; setTrackingEnabled(false) suppresses later trackScreen calls only and does not
     * affect listener registration.
     */
    private boolean trackingEnabled = true;

    public FragmentDelegate(Fragment fragment, SessionListener listener) {
        this.fragment = fragment;
        this.callbacks = listener;
    }

    private Activity getHostActivity() {
        return fragment.getActivity();
    }

    private View getHostView() {
        return fragment.getView();
    }

    /**
     * instanceof is false for null, so calling this before attach, or from a host that is not a
     * BaseActivity, adds nothing.
     */
    public void registerWithActivity(Bundle savedInstanceState) {
        if (getHostActivity() instanceof BaseActivity) {
            ((BaseActivity) getHostActivity()).addListener(callbacks);
        }
    }

    @SuppressWarnings("UnusedParameters")
    public void onAttach(Activity activity) {
    }

    @SuppressWarnings("UnusedParameters")
    public void onViewCreated(View view, Bundle savedInstanceState) {
    }

    @SuppressWarnings("UnusedParameters")
    public void onCreate(Bundle savedInstance) {
    }

    public void onStart() {
    }

    public void trackScreen() {

        // Skip tracking when hosted by a PagerActivity
        if (trackingEnabled && !(getHostActivity() instanceof PagerActivity)) {
            Analytics.trackScreen(getHostActivity(), fragment.getClass());
        }

    }

    public void onPause() {
    }

    public void onStop() {
    }

    public void onDestroyView() {
    }

    /**
     * Removes the callbacks field, so it pairs with registerWithActivity on the same delegate; a
     * detached fragment makes this a no-op.
     */
    public void unregisterFromActivity() {
        if (getHostActivity() instanceof BaseActivity) {
            ((BaseActivity) getHostActivity()).removeListener(callbacks);
        }
    }

    public void onDestroy() {
    }

    @SuppressWarnings("UnusedParameters")
    public void onSaveInstanceState(Bundle outState) {
    }

    @SuppressWarnings("UnusedParameters")
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
    }

    /**
     * Class.cast returns null for a null host, so a detached fragment gets null rather than an
     * exception. A host of the wrong type gets a ClassCastException whose message names the host's
     * simple class name followed by "must implement" and the interface's full name.
     */
    public <T> T requireHost(Class<T> callbacks) {
        try {
            return callbacks.cast(getHostActivity());
        } catch (ClassCastException e) {
            throw new ClassCastException(getHostActivity().getClass().getSimpleName() + " must implement " + callbacks.getName());
        }
    }

    public void setClickListenersById(View.OnClickListener clickListener, int... ids) {
        // Searches the fragment's root view, which is null until onCreateView has returned one;
        // each lookup then throws and is logged.
        setClickListenersInView(clickListener, getHostView(), ids);
    }

    public void setClickListeners(View.OnClickListener clickListener, View... views) {
        if (views != null) {
            // Each view is handled on its own: a null entry, such as an id that was not found,
            // throws inside the try and is logged, and the remaining views still get the listener.
            for (View view : views) {
                try {
                    view.setOnClickListener(clickListener);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
    }

    public void setClickListenersInView(View.OnClickListener clickListener, View parent, int... ids) {
        if (ids != null) {
            // One slot per id; a failed lookup leaves null in its slot, which setClickListeners
            // logs and passes over.
            View[] views = new View[ids.length];
            for (int i = 0; i < ids.length; i++) {
                try {
                    views[i] = parent.findViewById(ids[i]);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
            setClickListeners(clickListener, views);
        }
    }

    public void setTitle(CharSequence title) {
        // Throws NullPointerException while detached, because getActivity then returns null.
        getHostActivity().setTitle(title);
    }

    public void setTrackingEnabled(boolean enabled) {
        this.trackingEnabled = enabled;
    }
}
