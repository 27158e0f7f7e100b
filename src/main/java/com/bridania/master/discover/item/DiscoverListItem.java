/*
 * Presents points of interest and artists as one flat discover list by wrapping each item and
 * passing its title, subtitle and id through unchanged. An integer kind sets the reported model
 * type. loadItems puts all POIs first, then all artists, and DiscoverSectionHeaders groups the
 * entries through getSectionTitle.
 */
package com.bridania.master.discover.item;

import com.bridania.master.discover.DiscoverItem;
import com.bridania.master.model.Artist;
import com.bridania.master.model.POI;
import com.bridania.master.modelcore.Model;

import java.util.ArrayList;
import java.util.List;

public class DiscoverListItem extends Model implements DiscoverItem {
    /**
     * 0 marks a POI; any other value is reported as ARTIST.
     */
    private int kind;
    private DiscoverItem model;

    public DiscoverListItem(int kind, DiscoverItem model) {
        this.kind = kind;
        this.model = model;
    }

    public String getSectionTitle() {
        return getTitle();
    }

    @Override
    public String getTitle() {
        return model.getTitle();
    }

    @Override
    public String getSubtitle() {
        return model.getSubtitle();
    }


    @Override
    public long getId() {
        return model.getId();
    }

    @Override
    public Model.ModelType getModelType() {
        return kind == 0 ? Model.ModelType.POI : Model.ModelType.ARTIST;
    }

    /**
     * The string filters only the POI query; artists are fetched with a null filter, so the artist
     * half never depends on it.
     */
    public static List<DiscoverListItem> loadItems(String string) {
        List<POI> pois = POI.FACTORY.getTopPois(string, true);
        List<Artist> artists = Artist.FACTORY.getFilteredArtists(null, true);

        List<DiscoverListItem> items = new ArrayList<>();

        for (POI poi : pois) {
            items.add(new DiscoverListItem(0, poi));
        }

        for (Artist artist : artists) {
            items.add(new DiscoverListItem(1, artist));
        }
        return items;
    }
}
