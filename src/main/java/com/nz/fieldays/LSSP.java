/*
 * Subclasses LineupSearchSuggestionProvider without changes, giving it a class in this app's
 * package.
 */
package com.nz.fieldays;

import com.bridania.master.lineup.lineup.LineupSearchSuggestionProvider;

public class LSSP extends LineupSearchSuggestionProvider {
}
