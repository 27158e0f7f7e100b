/*
 * Enumerates sharing choices: undefined, all friends, selected friends, or unshare.
 */
package com.bridania.master.facebook.sharing;

enum SharingMode {
    undefined,
    all_friends,
    select_friends,
    unshare,
}
