/*
 * Package-private base for the callback interfaces in this package. It reports failures as an
 * Exception.
 */
package com.bridania.master.facebook;

interface ErrorCallback {

    void onError(Exception exception);
}
