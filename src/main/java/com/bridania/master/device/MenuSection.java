/*
 * Plain menu section constants, with no integer codes or fromValue lookup.
 */
package com.bridania.master.device;

public enum MenuSection {
    NEWS, SOCIAL, WEBVIEW, FAQ, GROUPME, FORUM, NEWSLETTER, SETTINGS, STORE, NOTIFICATIONS
}
