/*
 * An empty class with no members, state or behaviour.
 */
package com.bridania.master.social;

class SocialMarker {
}
