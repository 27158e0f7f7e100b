/*
 * Callback for the outcome of a submitted radio request: success or failure.
 */
package com.bridania.master.radio;

public interface RequestListener {

    void onSuccess();

    void onFailure();
}
