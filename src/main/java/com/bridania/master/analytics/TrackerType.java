package com.bridania.master.analytics;

/**
 * The trackers screens and events are sent to: the app's own, the promoter's (promoter mode only)
 * and the aggregate one shared by all apps.
 */
enum TrackerType {
    APP,
    PROMOTER,
    AGGREGATE
}
