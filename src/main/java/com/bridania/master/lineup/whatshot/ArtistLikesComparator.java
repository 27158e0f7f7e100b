/*
 * Orders artists by popularity score, highest first.
 */
package com.bridania.master.lineup.whatshot;

import com.bridania.master.model.Artist;

import java.util.Comparator;

final class ArtistLikesComparator implements Comparator {

    @Override
    public int compare(Object object1, Object object2) {
        Artist a1 = (Artist) object1;
        Artist a2 = (Artist) object2;

        int value = compareLikes(a1, a2);
        return value;
    }

    public int compareLikes(Artist artist1, Artist artist2) {

        long num1 = artist1.getPopularityScore();
        long num2 = artist2.getPopularityScore();

        // For scores 5 and 12 this returns 12 - 5 = 7, so the 12 sorts before the 5.
        return (int) (num2 - num1);
    }
}
