/*
 * Supplies map tile images to a Google Maps tile overlay by reading one PNG file per requested
 * coordinate. getTile first turns the row index into a bottom-counted row, then loadTileBytes
 * walks the configurations in list order and returns the first tile it can read completely. Each
 * configuration reads from the file system when it reports an update and from the app's bundled
 * assets otherwise. A missing tile in one configuration falls through to the next, while running
 * out of memory or any other exception ends the search with no tile.
 */
package com.bridania.master.map.pro;

import android.content.res.AssetManager;
import android.util.Log;

import com.bridania.master.map.MapConfiguration;
import com.google.android.gms.maps.model.Tile;
import com.google.android.gms.maps.model.TileProvider;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.Arrays;
import java.util.List;

public class AssetTileProvider implements TileProvider {

    private static final String TAG = AssetTileProvider.class.getSimpleName();

    private AssetManager assets;
    /**
     * Searched in list order, so an earlier configuration wins when several hold the same tile.
     */
    private List<MapConfiguration> configurations;

    public AssetTileProvider(AssetManager assets, MapConfiguration configuration) {
        this(assets, Arrays.asList(configuration));
    }

    public AssetTileProvider(AssetManager assets, List<MapConfiguration> configurations) {
        this.assets = assets;
        this.configurations = configurations;
    }

    @Override
    public Tile getTile(int x, int y, int zoom) {
        y = flipY(y, zoom);

        byte[] tileBytes = loadTileBytes(x, y, zoom);
        // A null byte array gives a null tile, and found bytes are always wrapped as a 256 by 256
        // pixel tile.
        return tileBytes == null ? null : new Tile(256, 256, tileBytes);
    }

    private byte[] loadTileBytes(int x, int y, int z) {

        for (MapConfiguration configuration : configurations) {
            InputStream is = null;
            ByteArrayOutputStream baos = null;
            try {
                // With an update the same relative path is opened as a plain file; otherwise it is
                // opened through the asset manager.
                if (configuration.hasUpdate()) {
                    is = new FileInputStream(buildTilePath(configuration.getBasePath(), x, y, z));
                } else {
                    is = assets.open(buildTilePath(configuration.getBasePath(), x, y, z));
                }

                baos = new ByteArrayOutputStream();

                byte[] buffer = new byte[16384];
                int read;
                while ((read = is.read(buffer, 0, buffer.length)) != -1) {
                    baos.write(buffer, 0, read);
                }
                baos.flush();

                // Returning here stops the loop at the first configuration whose tile was read
                // without error.
                return baos.toByteArray();
            } catch (IOException e) {
                // A tile file that cannot be opened or read is skipped without logging, and the
                // next configuration is tried.
                continue;
            } catch (OutOfMemoryError e) {
                Log.e(TAG, "Encountered an OutOfMemoryError", e);
                return null;
            } catch (Exception e) {
                Log.e(TAG, "Encountered a General Exception", e);
                return null;
            } finally {
                if (is != null) {
                    try {
                        is.close();
                    } catch (Exception e) {
                    }
                }
                if (baos != null) {
                    try {
                        baos.close();
                    } catch (Exception e) {
                    }
                }
            }
        }

        return null;
    }

    private String buildTilePath(String base, int x, int y, int z) {
        // For base "maps", zoom 3, x 5 and y 2 this gives maps/3/5/2.png, using the platform
        // separator.
        return base + File.separator + z + File.separator + x + File.separator + y + ".png";
    }

    // Tiles are stored with the y axis counted from the bottom
    private int flipY(int y, int zoom) {
        // Example: zoom 2 has four rows, so y 0 becomes 3 and y 3 becomes 0.
        return (1 << zoom) - y - 1;
    }

}
