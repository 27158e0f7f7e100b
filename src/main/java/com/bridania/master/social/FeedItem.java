/*
 * Plain data holder whose fields are all public and mutable, with no checks and only Java's
 * default values.
 */
package com.bridania.master.social;

import java.util.Date;

/**
 * One Instagram post of a feed.
 */
public class FeedItem {
    public String id;
    public String username;
    public String profilePictureUrl;
    public String caption;
    public String link;
    public String imageUrl;
    public int likeCount;
    public int commentCount;
    public Date createdAt;
}
