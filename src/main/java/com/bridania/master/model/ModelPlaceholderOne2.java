/*
 * Empty package-private class with no fields, methods or behavior.
 */
package com.bridania.master.model;

class ModelPlaceholderOne2 {
}
