/*
 * Reads filter definitions and their overlays from the active database into the list that the
 * filter picker shows. loadAll walks the Filters table, and for each row the constructor queries
 * ColorOverlays and ImageOverlays by FilterId, keeps overlays with a known blend mode and sorts
 * them by OrderNum. The list always starts with a no-filter entry that has no overlays.
 * ApplyFilterTask turns a Filter's overlays into one GPU filter group and checks getImageUrls for
 * cached masks.
 */
package com.bridania.master.camera.filter;

import android.content.Context;
import android.database.Cursor;

import com.bridania.master.ResourceIds2;
import com.bridania.master.database.Database;
import com.bridania.master.database.DatabaseProvider;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * A filter which can be applied to a photo.
 * A filter may be composed of one or more overlay images which will be added in sequence determined by the ordering of the items.
 */

public class Filter {
    private final static String TAG = Filter.class.getSimpleName();

    private final String name;
    private final List<Overlay> overlays = new ArrayList<Overlay>();

    private final String description;
    private final String sampleImageUrl;
    private final long id;

    private Context context;

    /**
     * Builds the no-filter entry: its name comes from a string resource, its id is 0, its
     * description and sample URL are null and it has no overlays, so applying it does no GPU work.
     */
    private Filter(Context context)
    {
        this.context = context;
        this.name = this.context.getString(ResourceIds2.camera_no_filter);
        this.description = null;
        this.sampleImageUrl = null;
        this.id = 0;
    }

    /**
     * Reads the row at the cursor's current position, so the caller moves the cursor first;
     * activeDb must stay open for two more queries.
     */
    private Filter(Context context, Cursor filterCursor, Database activeDb)
    {
        this.context = context;

        // Load filter information into in-memory memberVars for use
        this.name = filterCursor.getString(filterCursor.getColumnIndexOrThrow("FilterName"));
        this.description = filterCursor.getString(filterCursor.getColumnIndexOrThrow("FilterDescription"));
        this.sampleImageUrl = filterCursor.getString(filterCursor.getColumnIndexOrThrow("FilterSampleImageUrl"));
        this.id= filterCursor.getInt(filterCursor.getColumnIndexOrThrow("FilterId"));

        // The id is numeric, so with id 12 the clause is FilterId=12 and matches only that
        // filter's overlays.
        String idQuery = "FilterId=" + this.id;

        int i;

        // Color overlays
        Cursor colorCursor = activeDb.query("ColorOverlays", null, idQuery, null, null, null, null);
        for (i = 0; i < colorCursor.getCount(); i++)
        {
            colorCursor.moveToPosition(i);

            ColorOverlay newOverlay = new ColorOverlay(colorCursor);

            // Overlays whose BlendModeId BlendMode does not know are dropped, and the rest still
            // apply.
            if (newOverlay.hasValidBlendMode()) {
                this.overlays.add(newOverlay);
            }
        }
        colorCursor.close();

        // Image overlays
        Cursor imageCursor = activeDb.query("ImageOverlays", null, idQuery, null, null, null, null);
        // Image overlays are appended after colour ones. Collections.sort is stable, so at equal
        // OrderNum a colour overlay stays before an image one.
        for (i = 0; i < imageCursor.getCount(); i++)
        {
            imageCursor.moveToPosition(i);

            ImageOverlay newOverlay = new ImageOverlay(imageCursor);
            if (newOverlay.hasValidBlendMode()) {
                this.overlays.add(newOverlay);
            }
        }
        imageCursor.close();

        // Sort overlays by the provided order member
        Collections.sort(this.overlays);
    }

    /**
     * Loads ALL filters -- with all overlay data included.
     *
     * @param context provides the application context
     * @return loaded filters
     */
    public static List<Filter> loadAll(Context context)
    {
        // filters1 gets the filters whose overlays all have known blend modes and filters2 gets
        // the rest; each keeps the cursor's JsonArrayIndexColumn order.
        List<Filter> filters1 = new ArrayList<Filter>();
        List<Filter> filters2 = new ArrayList<Filter>();

        Database activeDb = DatabaseProvider.getActiveDatabase();

        Cursor filterCursor = activeDb.query("Filters", null, null, null, null, null, "JsonArrayIndexColumn");
        for (int i = 0; i < filterCursor.getCount(); i++)
        {
            filterCursor.moveToPosition(i);

            Filter filter = new Filter(context, filterCursor, activeDb);

            if (filter.hasUnknownBlendMode()) {
                filters2.add(filter);
            } else {
                filters1.add(filter);
            }
        }

        filterCursor.close();

        // Add those filters that have unknown blend modes to the end of the list
        List<Filter> allFilters = new ArrayList<Filter>(filters1);
        allFilters.addAll(filters2);

        // The no-filter is always first.
        allFilters.add(0, new Filter(context));

        return allFilters;
    }

    public String getName()
    {
        return this.name;
    }

    /**
     * Collects the non-empty mask URLs of image overlays in overlay order. Colour-only filters and
     * the no-filter give an empty list, so ApplyFilterTask has no cached files to check for them.
     */
    public List<String> getImageUrls()
    {
        List<String> imageUrls = new ArrayList<String>();

        for (Overlay overlay : this.overlays) {
            if (overlay instanceof ImageOverlay) {
                ImageOverlay imageOverlay = (ImageOverlay) overlay;
                if (imageOverlay.maskUrl != null && imageOverlay.maskUrl.length() != 0) {
                    imageUrls.add(imageOverlay.maskUrl);
                }
            }
        }

        return imageUrls;
    }

    public boolean hasUnknownBlendMode()
    {
        boolean hasUnknownBlendMode = false;

        for (Overlay overlay : this.overlays) {
            if (BlendMode.fromValue(overlay.blendMode) == null) {
                hasUnknownBlendMode = true;
                break;
            }
        }

        return hasUnknownBlendMode;
    }

    public String getSampleImageUrl()
    {
        return this.sampleImageUrl;
    }

    public long getId()
    {
        return this.id;
    }

    /**
     * Returns the live list, so any change a caller makes alters this filter.
     */
    public List<Overlay> getOverlays()
    {
        return this.overlays;
    }

    @Override
    public String toString()
    {
        return "{" + this.name + " [" + this.overlays.size() + "]}";
    }
}
