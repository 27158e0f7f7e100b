package com.bridania.master.lineup.whatshot;

/**
 * Direction for EventSortComparator. DESC puts larger getTicketsAvailable values first, and ASC puts
 * smaller ones first.
 */
enum SortOrder {
    ASC,
    DESC,
}
