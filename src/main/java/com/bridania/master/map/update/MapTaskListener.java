/*
 * Callbacks for a tiled map update: percentage progress first, then the final success flag.
 */
package com.bridania.master.map.update;

public interface MapTaskListener {

     public void onFinished(boolean success);
     public void onProgress(int progress);

}
