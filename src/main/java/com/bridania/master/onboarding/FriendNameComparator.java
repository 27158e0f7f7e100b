/*
 * Raw Comparator that orders FacebookFriend objects by name, lowercased with the US locale so case
 * does not affect order; for example, "alice" sorts before "Bob".
 */
package com.bridania.master.onboarding;

import com.bridania.master.facebook.sharing.FacebookFriend;

import java.util.Comparator;
import java.util.Locale;

class FriendNameComparator implements Comparator
{
    final SharingSetupFragment fragment;

    FriendNameComparator(SharingSetupFragment aFragment)
    {
        super();

        fragment = aFragment;
    }

    @Override
    public int compare(Object aLeft, Object aRight)
    {
        // Both arguments are cast, so an element that is not a FacebookFriend throws
        // ClassCastException.
        return compareByName((FacebookFriend) aLeft, (FacebookFriend) aRight);
    }

    public int compareByName(FacebookFriend aLeft, FacebookFriend aRight)
    {
        return aLeft.name.toLowerCase(Locale.US).compareTo(aRight.name.toLowerCase(Locale.US));
    }
}
