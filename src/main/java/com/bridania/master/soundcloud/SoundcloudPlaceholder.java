/*
 * Declares an empty package-private class with no fields or methods.
 */
package com.bridania.master.soundcloud;

class SoundcloudPlaceholder {
}
