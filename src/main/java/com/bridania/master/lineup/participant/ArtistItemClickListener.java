/*
 * Opens artist detail when a list row is tapped, by handing the row id to the fragment's listener;
 * ParticipantsAdapter makes that id the artist id.
 */
package com.bridania.master.lineup.participant;

import android.view.View;
import android.widget.AdapterView;

class ArtistItemClickListener implements AdapterView.OnItemClickListener {
	
	final ParticipantsFragment fragment;
	
	ArtistItemClickListener(ParticipantsFragment fragment)
	{
	        super();
	        this.fragment = fragment;
	}

    public void onItemClick(AdapterView adapterview, View view, int i, long id)
    {
        fragment.listener.openArtistDetail(id);
    }
}
