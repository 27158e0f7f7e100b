/*
 * Declares a single no-argument callback, onComplete, signalling that an action finished.
 */
package com.bridania.master.retail;

public interface ActionCallback {
    
    void onComplete();
    
}
