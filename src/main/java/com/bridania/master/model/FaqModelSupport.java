/*
 * Empty package-private class with no members; nothing in it runs.
 */
package com.bridania.master.model;

class FaqModelSupport {}
