package com.bridania.master.push.gcm;

/**
 * The action a push carries in its "push_action" extra.
 */
enum ArtistCreator {
    REFRESH_DATA;

    /** Matches the name ignoring case; anything else, or no action, gives null. */
    static ArtistCreator fromString(String action) {
        for (ArtistCreator value : values()) {
            if (value.name().equalsIgnoreCase(action)) {
                return value;
            }
        }
        return null;
    }
}
