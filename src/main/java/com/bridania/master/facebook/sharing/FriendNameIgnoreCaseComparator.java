/*
 * Orders friends by name while ignoring case, lowercasing both names with the US locale so the
 * order does not change with the device's default locale.
 */
package com.bridania.master.facebook.sharing;

import java.util.Comparator;
import java.util.Locale;

class FriendNameIgnoreCaseComparator implements Comparator
{
    final FacebookObjectShareWithFriendsFragment fragment;

    FriendNameIgnoreCaseComparator(FacebookObjectShareWithFriendsFragment fragment) { this.fragment = fragment; }

    @Override
    public int compare(Object first, Object second) { return compareByNameIgnoreCase((FacebookFriend) first, (FacebookFriend) second); }

    public int compareByNameIgnoreCase(FacebookFriend friend1, FacebookFriend friend2)
    {
        // Here "adam" sorts before "Zoe", unlike the case-sensitive comparator; both names must be
        // non-null.
        return friend1.name.toLowerCase(Locale.US).compareTo(friend2.name.toLowerCase(Locale.US));
    }
}
