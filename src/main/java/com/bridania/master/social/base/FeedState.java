package com.bridania.master.social.base;

/**
 * SocialFeedFragment starts in LANDING until onReply changes the state.
 */
public enum FeedState { LISTVIEW, WEBVIEW, LANDING }
