package com.bridania.master.lineup.event;

import com.bridania.master.modelcore.ModelCore;

// Reloads the fragment's reviews once they have been fetched
class ReviewFetchCallback implements ReviewFetchListener {

    final EventReviewFragment fragment;

    ReviewFetchCallback(EventReviewFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onFetchComplete() {
        // The load key is per event, such as "EVENT42". The fragment serves as the CacheStore, and
        // its event must be set.
        ModelCore.getInstance().loadAsync("EVENT" + fragment.event.getId(), fragment);
    }
}
