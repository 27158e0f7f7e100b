package com.bridania.master.discover.item;

import com.bridania.master.discover.DiscoverItem;
import com.bridania.master.model.Artist;
import com.bridania.master.model.POI;
import com.bridania.master.modelcore.Model;

import java.util.ArrayList;
import java.util.List;

/**
 * A featured artist or a featured POI, so both can share the "featured artists and POIs" section.
 */
public class FeaturedItem implements DiscoverItem {
    private final DiscoverItem model;

    public FeaturedItem(DiscoverItem model) {
        this.model = model;
    }

    /**
     * Featured artists with images first, then featured POIs with images; limit is passed to the
     * POI query.
     */
    public static List<FeaturedItem> loadItems(String limit) {
        List<FeaturedItem> items = new ArrayList<FeaturedItem>();
        for (Artist artist : Artist.FACTORY.getFeaturedArtists(true)) {
            items.add(new FeaturedItem(artist));
        }
        for (POI poi : POI.FACTORY.getFeaturedPois(limit, true)) {
            items.add(new FeaturedItem(poi));
        }
        return items;
    }

    /** The title used for sorting. */
    public String getSortTitle() {
        return model.getTitle();
    }

    @Override
    public long getId() {
        return model.getId();
    }

    @Override
    public Model.ModelType getModelType() {
        return model.getModelType();
    }

    @Override
    public String getTitle() {
        return model.getTitle();
    }

    @Override
    public String getSubtitle() {
        return model.getSubtitle();
    }
}
