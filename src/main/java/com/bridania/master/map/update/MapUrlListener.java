package com.bridania.master.map.update;

/**
 * Told by MapImageDownloadTask where the downloaded map image is; the path is null or empty when
 * the download failed.
 */
public interface MapUrlListener {
    void onUrlReady(String path);
}
