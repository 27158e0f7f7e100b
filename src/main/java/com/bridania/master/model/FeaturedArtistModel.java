package com.bridania.master.model;

import com.bridania.master.modelcore.AbstractModel;
import com.bridania.master.modelcore.Model;
import com.bridania.master.modelcore.Model.ModelType;

/**
 * Identity is featuredArtistId rather than artistId, so the same artist featured twice gives two
 * separate cached models.
 */
public class FeaturedArtistModel extends Model {
    public static final AbstractModel LOADER = new FeaturedArtistsTable();

    long artistId;
    long artistOrder;
    long featuredArtistId;
    String artistName;
    String imageUrl;
    String bio;
    String website;
    String facebookUrl;
    String twitterHandle;
    String spotifyUrl;
    long startTime;
    long updatedAt;
    long createdAt;

    FeaturedArtistModel() {}

    @Override
    public long getId() {
        return featuredArtistId;
    }

    @Override
    public Model.ModelType getModelType() {
        return Model.ModelType.FEATURED_ARTIST;
    }

}
