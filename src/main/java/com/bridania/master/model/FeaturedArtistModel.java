/*
 * Featured artist record whose package-private fields are set by code in the same package. getId
 * returns featuredArtistId rather than artistId, and LOADER holds a FeaturedArtistsTable instance
 * as its AbstractModel.
 */
package com.bridania.master.model;

import com.bridania.master.modelcore.AbstractModel;
import com.bridania.master.modelcore.Model;
import com.bridania.master.modelcore.Model.ModelType;

public class FeaturedArtistModel extends Model {
    public static final AbstractModel LOADER = new FeaturedArtistsTable();

    long artistId;
    long start;
    long featuredArtistId;
    String introText;
    String mainImageUrl;
    String previewImageUrl;
    String similarName1;
    String similarImageUrl1;
    String similarName2;
    String similarImageUrl2;
    long similarId1;
    long similarId2;
    long end;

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
