/*
 * Orders artists by title. Case is ignored, and a leading "the " or "The " is dropped. An artist
 * with a null title sorts after one with a title.
 */
package com.bridania.master.lineup.lineup;

import com.bridania.master.model.Artist;

import java.util.Comparator;

class ArtistNameComparator implements Comparator {
    final LineupFragment fragment;

    ArtistNameComparator(LineupFragment lineupFragment) {
        this.fragment = lineupFragment;
    }

    @Override
    public int compare(Object left, Object right) {
        return compareNames((Artist) left, (Artist) right);
    }

    public int compareNames(Artist artistA, Artist artistB) {
        int retVal = 0;
        String artistAName = artistA.getTitle();
        String artistBName = artistB.getTitle();
        // Two null titles are equal. A single null title sorts after the non-null one.
        if (artistAName == null && artistBName == null) {
            return 0;
        }
        if (artistAName == null) {
            retVal = 1;
        } else if (artistBName == null) {
            retVal = -1;
        } else {
            // "The Kills" is compared as "Kills". Other casings such as "THE " are not stripped.
            if (artistAName.startsWith("the ") || artistAName.startsWith("The ")) {
                artistAName = artistAName.substring("the ".length());
            }
            if (artistBName.startsWith("the ") || artistBName.startsWith("The ")) {
                artistBName = artistBName.substring("the ".length());
            }
            // Both titles are lower-cased with the default locale, so "abba" and "ABBA" compare
            // equal.
            retVal = artistAName.toLowerCase().compareTo(artistBName.toLowerCase());
        }
        return retVal;
    }
}
