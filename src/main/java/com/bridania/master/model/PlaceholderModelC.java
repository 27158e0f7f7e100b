/*
 * Empty package-private class with no fields or methods.
 */
package com.bridania.master.model;

class PlaceholderModelC {
}
