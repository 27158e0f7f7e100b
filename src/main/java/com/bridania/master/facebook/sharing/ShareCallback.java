/*
 * Ends a share operation: on success or on failure it logs, hides the fragment's progress
 * indicator, and finishes the hosting activity.
 */
package com.bridania.master.facebook.sharing;

import android.util.Log;

class ShareCallback implements StringCallback
{
    final FacebookObjectShareWithFriendsFragment fragment;

    ShareCallback(FacebookObjectShareWithFriendsFragment fragment)
    {
        this.fragment = fragment;
    }

    @Override
    public void onSuccess(String successString)
    {
        Log.d(FacebookObjectShareWithFriendsFragment.TAG, "share successful!");
        fragment.hideProgress();
        // getActivity returns null once the fragment is detached, so finish is called only while
        // it is still attached.
        if (fragment.getActivity() != null)
            fragment.getActivity().finish();
    }

    @Override
    public void onError(Exception exception)
    {
        // The error is logged but not shown to the user; the screen closes either way.
        Log.e(FacebookObjectShareWithFriendsFragment.TAG, "Error share", exception);
        fragment.hideProgress();
        if (fragment.getActivity() != null)
            fragment.getActivity().finish();
    }
}
