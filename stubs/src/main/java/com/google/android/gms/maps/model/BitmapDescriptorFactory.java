// Stand-in for Google Maps' BitmapDescriptorFactory (com.google.android.gms.maps.model).
package com.google.android.gms.maps.model;

import android.graphics.Bitmap;

public final class BitmapDescriptorFactory {
    private BitmapDescriptorFactory() {
    }

    /**
     * This needs no initialized maps here, while Google Maps' factory throws before that.
     */
    public static BitmapDescriptor fromBitmap(Bitmap image) {
        return new BitmapDescriptor(image, null);
    }

    public static BitmapDescriptor defaultMarker() {
        return new BitmapDescriptor(null, "default");
    }

    public static BitmapDescriptor fromAsset(String assetName) {
        return new BitmapDescriptor(null, "asset:" + assetName);
    }

    public static BitmapDescriptor fromPath(String absolutePath) {
        return new BitmapDescriptor(null, "file:" + absolutePath);
    }
}
