package com.bridania.master.retail.mymenu;

import com.bridania.master.model.MapPinItem;
import com.bridania.master.model.POI;
import com.bridania.master.modelcore.Model.ModelType;
import com.bridania.master.saves.MapPinSave;
import com.bridania.master.saves.PoiSave;
import com.bridania.master.saves.SaveRecord;

/**
 * A row of the my-menu list: a map pin item or POI together with the user's saved state for it.
 */
public class MenuEntry {

    final MyMenuFragment fragment;

    private Long id;
    private String name;
    private String vendor;
    private SaveRecord detail;
    private ModelType type;

    private String imageUrl;

    private double rating;
    private int reviewCount;
    private long lastModified;
    private boolean favorite;
    private boolean hidden;
    private boolean pinned;

    /**
     * POI row. rating takes getAverageRating(), and reviewCount takes getReviewCount().
     */
    public MenuEntry(MyMenuFragment fragment, POI poi) {
        this.fragment = fragment;

        id = poi.getId();
        type = poi.getModelType();
        detail = new PoiSave(id);
        name = poi.getTitle();
        vendor = poi.getCommonLocation();
        imageUrl = poi.getListViewImageUrl();
        rating = poi.getAverageRating();
        reviewCount = poi.getReviewCount();
        // The save state is copied once here. After a toggle the whole list is rebuilt.
        lastModified = detail.getTimestamp();
        favorite = detail.isDirty();
        hidden = detail.isTried();
        pinned = detail.isUserMenu();
    }

    /**
     * Map pin item row. The name is the item's getName(), the image URL its getListViewImageUrl(),
     * and the vendor the paired POI's title.
     */
    public MenuEntry(MyMenuFragment fragment, MapPinItem item, POI poi) {
        this.fragment = fragment;

        id = item.getId();
        type = item.getModelType();
        detail = new MapPinSave(id);
        name = item.getName();
        vendor = poi.getTitle();
        imageUrl = item.getListViewImageUrl();
        rating = item.getRating();
        // The cast keeps only the low 32 bits of getNumberOfReviews().
        reviewCount = (int) item.getNumberOfReviews();
        lastModified = detail.getTimestamp();
        favorite = detail.isDirty();
        hidden = detail.isTried();
        pinned = detail.isUserMenu();
    }

    public Long getId() {
        return id;
    }

    public String getName() {
        return name;
    }


    public String getVendor() {
        return vendor;
    }

    public String getImageUrl() {
        return imageUrl;
    }

    public double getRating() {
        return rating;
    }

    public int getReviewCount() {
        return reviewCount;
    }

    public ModelType getType() {
        return type;
    }

    public SaveRecord getDetail() {
        return detail;
    }
}
