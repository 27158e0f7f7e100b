/*
 * Orders artists by popularity score, highest first: compareArtists returns second minus first, so
 * scores 80 and 50 put the 80 first.
 */
package com.bridania.master.lineup.whatshot;

import com.bridania.master.model.Artist;

import java.util.Comparator;

final class ArtistLikesComparator2 implements Comparator {

    @Override
    public int compare(Object obj1, Object obj2) {
        return this.compareArtists((Artist) obj1, (Artist) obj2);
    }

    public int compareArtists(Artist obj1, Artist obj2) {
        return ((int) (obj2.getPopularityScore() - obj1.getPopularityScore()));
    }

}
