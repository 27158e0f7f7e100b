/*
 * Dialog click listener that holds the share-with-friends fragment but runs no code on a click.
 */
package com.bridania.master.facebook.sharing;

import android.content.DialogInterface;

class NoOpDialogListener implements DialogInterface.OnClickListener
{
    final FacebookObjectShareWithFriendsFragment fragment;

    NoOpDialogListener(FacebookObjectShareWithFriendsFragment fragment)
    {
        this.fragment = fragment;
    }

    @Override
    public void onClick(DialogInterface dialog, int which)
    {
        // do nothing
    }
}
