/*
 * Notified when startup data loading ends, whether or not data loaded.
 */
package com.bridania.master.util;

public interface StartupListener {
    public void onStartupComplete();
}
