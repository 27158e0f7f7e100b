/*
 * File filter that accepts only directories whose names parse as integers, treating them as
 * zoom-level folders, and logs each directory it checks as zoom or non-zoom.
 */
package com.bridania.master.map.pro;

import android.util.Log;

import java.io.File;
import java.io.FileFilter;

class ZoomDirectoryFilter implements FileFilter {
    final ProOverlayManager overlayManager;

    ZoomDirectoryFilter(ProOverlayManager overlayManager) {
        this.overlayManager = overlayManager;
    }

    @Override
    public boolean accept(File child) {
        boolean zoom = false;
        if (child.isDirectory()) {
            try {
                // The parsed value is discarded and only success matters, so "12" and "-3" pass
                // while "tiles" fails; plain files are rejected without being logged.
                Integer.valueOf(child.getName());
                Log.d(ProOverlayManager.logTag, "Zoom Directory Found: " + child.getName());
                zoom = true;
            } catch (NumberFormatException nfe) {
                Log.d(ProOverlayManager.logTag, "Non-Zoom Directory Found: " + child.getName());
            }
        }
        return zoom;
    }
}
