/*
 * Orders Artist objects by title. Null titles sort after all others. Non-null titles are compared
 * case-insensitively once a leading "the " or "The " is removed. The fragment passed in is only
 * stored.
 */
package com.bridania.master.discover;

import com.bridania.master.model.Artist;

import java.util.Comparator;

// Sorts artist names, ignoring a leading "the "
class ArtistNameComparator implements Comparator {
    final DiscoverViewAllFragment fragment;

    ArtistNameComparator(DiscoverViewAllFragment discoverviewallfragment) {
        fragment = discoverviewallfragment;
    }

    public int compare(Object first, Object second) {
        return compareNames((Artist)first, (Artist)second);
    }

    public int compareNames(Artist artist, Artist otherArtist) {
        String title = artist.getTitle();
        String otherTitle = otherArtist.getTitle();
        String sortTitle;
        String otherSortTitle;
        int result;
        if (title == null && otherTitle == null) {
            result = 0;
        } else if (title == null) {
            // A null title sorts after any non-null one, and two null titles compare equal.
            result = 1;
        } else if (otherTitle == null) {
            result = -1;
        } else {
            if (!title.startsWith("the ") && !title.startsWith("The ")) {
                sortTitle = title;
            } else {
                // Only "the " and "The " are stripped, so "THE " is kept; for example "The Band"
                // sorts as "band", between "apple" and "cat".
                sortTitle = title.substring("the ".length());
            }
            if (!otherTitle.startsWith("the ") && !otherTitle.startsWith("The ")) {
                otherSortTitle = otherTitle;
            } else {
                otherSortTitle = otherTitle.substring("the ".length());
            }
            // Lowercasing both sides makes "Band" and "band" compare equal (0).
            result = sortTitle.toLowerCase().compareTo(otherSortTitle.toLowerCase());
        }
        return result;
    }
}
