/*
 * Two hooks: show the share dialog, or close.
 */
package com.bridania.master.camera;

public interface FilterCallback
{
    public void showShareDialog();
    public void close();
}
