package com.bridania.master.social.base;

/**
 * SocialFeedFragment starts in LANDING until setState changes it.
 */
public enum FeedState { LISTVIEW, WEBVIEW, LANDING }
