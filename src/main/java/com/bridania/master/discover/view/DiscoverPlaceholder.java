/*
 * Empty package-private class with no members or behaviour.
 */
package com.bridania.master.discover.view;

class DiscoverPlaceholder {}
