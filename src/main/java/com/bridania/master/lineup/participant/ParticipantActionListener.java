package com.bridania.master.lineup.participant;

/** Host of a ParticipantsFragment: opens the profile of a tapped participant. */
public interface ParticipantActionListener {

    void openArtistDetail(long artistId);
}
