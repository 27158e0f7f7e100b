package com.bridania.master.push.gcm;

/**
 * The action a push carries in its "push_action" extra.
 */
enum PushAction {
    REFRESH_DATA;

    /** Matches the name ignoring case; anything else, or no action, gives null. */
    static PushAction fromString(String action) {
        for (PushAction value : values()) {
            if (value.name().equalsIgnoreCase(action)) {
                return value;
            }
        }
        return null;
    }
}
