package com.bridania.master.radio;

/**
 * Callbacks for opening the song history and the tune-in link.
 */
public interface RadioActionListener {

    void openHistory();

    void openTuneIn();
}
