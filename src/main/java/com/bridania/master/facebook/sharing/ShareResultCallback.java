/*
 * Ends a share from the fragment: on success or failure it logs, hides the progress indicator, and
 * finishes the hosting activity if the fragment is still attached.
 */
package com.bridania.master.facebook.sharing;

import android.util.Log;

class ShareResultCallback implements StringCallback
{
    final FacebookObjectShareWithFriendsFragment fragment;

    ShareResultCallback(FacebookObjectShareWithFriendsFragment fragment)
    {
        this.fragment = fragment;
    }

    @Override
    public void onSuccess(String successString)
    {
        Log.d(FacebookObjectShareWithFriendsFragment.TAG, "share successful!");
        fragment.hideProgress();
        // getActivity returns null after the fragment detaches, so finish runs only while it is
        // attached.
        if (fragment.getActivity() != null)
            fragment.getActivity().finish();
    }

    @Override
    public void onError(Exception e)
    {
        // The error is only logged; the activity closes the same way as on success.
        Log.e(FacebookObjectShareWithFriendsFragment.TAG, "Error share:", e);
        fragment.hideProgress();
        if (fragment.getActivity() != null)
            fragment.getActivity().finish();
    }
}
