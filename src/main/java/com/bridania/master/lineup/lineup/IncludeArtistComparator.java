/*
 * Orders artists by title, with a leading "the " or "The " removed. An artist with a null title
 * sorts after one with a title, and two null titles are equal. Unlike ArtistNameComparator, this
 * comparison is case-sensitive.
 */
package com.bridania.master.lineup.lineup;

import com.bridania.master.model.Artist;

import java.util.Comparator;

class IncludeArtistComparator implements Comparator {
    final IncludeLineupFragment fragment;

    IncludeArtistComparator(IncludeLineupFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public int compare(Object left, Object right) {
        return compareNames((Artist) left, (Artist) right);
    }

    public int compareNames(Artist artistA, Artist artistB) {
        String artistAName = artistA.getTitle();
        String artistBName = artistB.getTitle();
        if (artistAName == null && artistBName == null) {
            return 0;
        }
        if (artistAName == null) {
            return 1;
        }
        if (artistBName == null) {
            return -1;
        }
        // "The Cure" is compared as "Cure". Only these two casings are stripped.
        if (artistAName.startsWith("the ") || artistAName.startsWith("The ")) {
            artistAName = artistAName.substring("the ".length());
        }
        if (artistBName.startsWith("the ") || artistBName.startsWith("The ")) {
            artistBName = artistBName.substring("the ".length());
        }
        // String.compareTo orders by character code, so "Zed" sorts before "abc".
        return artistAName.compareTo(artistBName);
    }
}
