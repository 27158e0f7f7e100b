/*
 * Orders artists by title, with a leading "the " or "The " removed. An artist with a null title
 * sorts after one with a title, and two null titles are equal. Unlike ArtistNameComparator, this
 * comparison is case-sensitive.
 */
package com.bridania.master.lineup.lineup;

import com.bridania.master.model.Artist;

import java.util.Comparator;

class ExcludeArtistComparator implements Comparator {
    final ExcludeLineupFragment fragment;

    ExcludeArtistComparator(ExcludeLineupFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public int compare(Object left, Object right) {
        return compareNames((Artist) left, (Artist) right);
    }

    public int compareNames(Artist left, Artist right) {
        String leftName = left.getTitle();
        String rightName = right.getTitle();
        if (leftName == null && rightName == null) {
            return 0;
        }
        if (leftName == null) {
            return 1;
        }
        if (rightName == null) {
            return -1;
        }
        // "The Who" is compared as "Who". Only these two casings are stripped.
        if (leftName.startsWith("the ") || leftName.startsWith("The ")) {
            leftName = leftName.substring("the ".length());
        }
        if (rightName.startsWith("the ") || rightName.startsWith("The ")) {
            rightName = rightName.substring("the ".length());
        }
        // String.compareTo orders by character code, so "Zed" sorts before "abc".
        return leftName.compareTo(rightName);
    }
}
