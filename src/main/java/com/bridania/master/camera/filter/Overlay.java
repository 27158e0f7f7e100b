package com.bridania.master.camera.filter;

import android.content.Context;
import android.database.Cursor;

import com.bridania.master.util.ImageDownloader;

import jp.co.cyberagent.android.gpuimage.GPUImageFilter;

/**
     * An abstract representation of an image which will be overlaid on top of an original image.
     * Note: This class is sorted -- in order from lowest to greatest order number.
     * Items higher in the sort list are drawn on top.
     */
    public abstract class Overlay implements Comparable {
        /**
         * A lower OrderNum sorts first, and equal values compare as 0.
         */
        private final int orderNum;    // The relative position of this overlay within the array of overlays
        /**
         * This is the raw API blend mode id. It may match no BlendMode; see hasValidBlendMode.
         */
        protected final int blendMode;        // Define color channels (applies to color or image inputs)

        @Override
        public int compareTo(Object anotherObj)
        {
            // Comparable is used raw here, so comparing with anything other than an Overlay throws
            // ClassCastException.
            Overlay other = (Overlay) anotherObj;
            return this.compareOrder(other);
        }

        protected Overlay(Cursor overlayCursor)
        {
            // Track the ordinal position of this overlay relative with the array
            this.orderNum = overlayCursor.getInt(overlayCursor.getColumnIndexOrThrow("OrderNum"));

            // Blend mode ID as provided by the API
            this.blendMode = overlayCursor.getInt(overlayCursor.getColumnIndexOrThrow("BlendModeId"));
        }

        public abstract GPUImageFilter createGpuFilter(Context context, ImageDownloader downloader, int maxWidth, int maxHeight);

        /**
         * Compare the ordering/sequence in which this overlay should be applied relative to another overlay.
         *
         * @param other the overlay to compare
         * @return negative number if this comes before the other
         */
        public final int compareOrder(Overlay other)
        {
            // For example, OrderNum 1 against 3 gives -2, so the first overlay is applied earlier.
            return this.orderNum - other.orderNum;
        }

        /**
         * Check whether this overlay was provided with a valid blend mode by the API
         *
         * @return true if the provided mode is one of the known blend modes.
         */
        public boolean hasValidBlendMode()
        {
            return BlendMode.fromValue(this.blendMode) != null;
        }
    }
