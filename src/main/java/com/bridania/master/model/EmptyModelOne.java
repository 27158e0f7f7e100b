/*
 * Package-private class with no fields and only an empty constructor.
 */
package com.bridania.master.model;

class EmptyModelOne {

    EmptyModelOne() {

    }
}
