/*
 * Chooses which loader WhatsHotFragment.latest calls and which views the fragment shows.
 */
package com.bridania.master.lineup.whatshot;

public enum WhatsHotTab {

    MostLiked, MyLikes, MostScheduled, OpenSeats

}
