/*
 * Sorts artists alphabetically by title, ignoring case by lower-casing both titles before
 * comparing them; for example "beta" sorts before "Gamma". ParticipantsFragment uses it to order
 * the participant list.
 */
package com.bridania.master.lineup.participant;

import com.bridania.master.model.Artist;

import java.util.Comparator;

class ArtistNameComparator implements Comparator {
	
	final ParticipantsFragment fragment;
	
	ArtistNameComparator(ParticipantsFragment participantsfragment)
	{
		super();
		fragment = participantsfragment;
	}

    public int compareArtists(Artist artist, Artist artist1)
    {
        return artist.getTitle().toLowerCase().compareTo(artist1.getTitle().toLowerCase());
    }

    public final int compare(Object obj, Object obj1)
    {
        return compareArtists((Artist)obj, (Artist)obj1);
    }
}
