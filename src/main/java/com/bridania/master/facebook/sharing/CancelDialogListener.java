/*
 * Dialog click listener that holds the share-with-friends fragment but ignores the dialog and the
 * clicked button, so a click runs no code of its own.
 */
package com.bridania.master.facebook.sharing;

import android.content.DialogInterface;

class CancelDialogListener implements DialogInterface.OnClickListener
{
    final FacebookObjectShareWithFriendsFragment fragment;

    CancelDialogListener(FacebookObjectShareWithFriendsFragment fragment)
    {
        this.fragment = fragment;
    }

    @Override
    public void onClick(DialogInterface dialog, int which)
    {
    }
}
