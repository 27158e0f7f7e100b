/*
 * Plain social source constants, with no integer codes or lookup.
 */
package com.bridania.master.device;

public enum SocialSource {
    OFFICIAL_NEWS, TWITTER, INSTAGRAM, FACEBOOK
}
