package com.bridania.master.lineup.event;

/** Told by ReviewFetcher once the reviews it downloaded are stored. */
public interface ReviewFetchListener {

    void onFetchComplete();
}
