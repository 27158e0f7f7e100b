/*
 * Empty class with no fields or methods.
 */
package com.bridania.master.retail.poi;

class PoiPlaceholder {
}
