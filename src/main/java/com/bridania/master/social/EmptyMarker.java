package com.bridania.master.social;

/**
 * Marker class with no state.
 */
class EmptyMarker {
}
