/*
 * Receives one notification, on the main thread, when MapConfigurationTask has finished loading.
 */
package com.bridania.master;

interface MapConfigurationTaskCallback {
    public void onComplete();
}
