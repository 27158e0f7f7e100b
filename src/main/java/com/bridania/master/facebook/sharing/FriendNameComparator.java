/*
 * Orders friends by name with case-sensitive String comparison; FriendsLoadCallback uses it to
 * sort the freshly loaded friend list.
 */
package com.bridania.master.facebook.sharing;

import java.util.Comparator;

class FriendNameComparator implements Comparator
{
    final FriendsLoadCallback outer;

    FriendNameComparator(FriendsLoadCallback outer)
    {
        this.outer = outer;
    }

    @Override
    public int compare(Object first, Object second)
    {
        // Both arguments must be FacebookFriend instances with non-null names, or the cast or
        // compareTo throws.
        return compareByName((FacebookFriend) first, (FacebookFriend) second);
    }

    public int compareByName(FacebookFriend friend1, FacebookFriend friend2)
    {
        // Uppercase letters sort before lowercase, so "Zoe" comes before "adam".
        return friend1.name.compareTo(friend2.name);
    }
}
