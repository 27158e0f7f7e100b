/*
 * Subclasses MapPinSearchSuggestionProvider without changes, giving it a class in this app's
 * package.
 */
package com.nz.fieldays;

import com.bridania.master.map.MapPinSearchSuggestionProvider;

public class MPSSP extends MapPinSearchSuggestionProvider {
}
