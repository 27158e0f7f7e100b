/*
 * Ends an unshare from the fragment. On success or failure it logs, hides the progress indicator
 * and finishes the hosting activity if one is still attached.
 */
package com.bridania.master.facebook.sharing;

import android.util.Log;

class UnshareResultCallback implements ShareObjectCallback
{
    final FacebookObjectShareWithFriendsFragment fragment;

    UnshareResultCallback(FacebookObjectShareWithFriendsFragment fragment)
    {
        this.fragment = fragment;
    }

    @Override
    public void onSuccess(ShareObject object)
    {
        // The ShareObject handed back is ignored; only the result counts.
        Log.d(FacebookObjectShareWithFriendsFragment.TAG, "unshare successful!");
        fragment.hideProgress();
        if (fragment.getActivity() != null)
            fragment.getActivity().finish();
    }

    @Override
    public void onError(Exception e)
    {
        // Failures are logged only, and the screen closes just as it does on success.
        Log.e(FacebookObjectShareWithFriendsFragment.TAG, "Error unshare:", e);
        fragment.hideProgress();
        if (fragment.getActivity() != null)
            fragment.getActivity().finish();
    }
}
