/*
 * Callbacks that artist detail views use to ask their host to act: open stages, participants,
 * event types, reviews and web pages, and report reminder changes, registration, review writing,
 * tickets and Twitter handles.
 */
package com.bridania.master.lineup.artist;

public interface ArtistActionListener {
	void openStage(long stageId);
	void openParticipants(long eventId);
    void openEventTypes(long eventId);
	void openEventReview(long eventId);
	void openSoundcloud(String pageId);
	void onClickVideo(String url);
	void onClickFacebook(String url);
	void openWebUrl(String url);
	
	void onReminderChanged(long artistId, long eventId, boolean nowHasReminder);
	
	void onClickRegister(String registerLink);
	void onClickWriteReview(long id);

	void onClickTickets(String url);
	void onClickTwitter(String twitterHandle);
}
