/*
 * Kinds of shareable object; each ShareObject subclass returns one from getShareType, and the type
 * selects which objects FacebookShareManager fetches.
 */
package com.bridania.master.facebook.sharing;

public enum ShareType
{
    Schedule,
    Location,
    General,
    Unknown
}
