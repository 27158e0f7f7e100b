package com.bridania.master.discover;

/**
 * Callbacks for like and unlike, each given a long value.
 */
public interface LikeListener {
    void onLiked(long l);

    void onUnliked(long l);
}
