package com.bridania.master.lineup.lineup;

/**
 * Declares no methods, so implementing it adds no behaviour.
 */
public interface LineupMarker {
}
