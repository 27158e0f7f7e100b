/*
 * Declares an empty package-private class with no fields or methods.
 */
package com.bridania.master.view;

class PlaceholderHolder {
}
