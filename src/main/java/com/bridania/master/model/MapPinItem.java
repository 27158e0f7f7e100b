/*
 * Holds one map pin item row with its images, price bounds, ratings and linked artists, and
 * formats some of these for display. getId returns rowId, getMapPinId returns mapPinId, and copy
 * clones the item. getPriceRange passes minPrice and maxPrice to the static formatPriceRange, and
 * getArtistNames joins the artists list. hasListViewImage asks DatabaseQueries for item ids keyed
 * by this item's mapPinId and inspects each one through ModelCore.
 */
package com.bridania.master.model;

import android.text.TextUtils;

import com.bridania.master.database.DatabaseProvider;
import com.bridania.master.modelcore.Model;
import com.bridania.master.modelcore.Model.ModelType;
import com.bridania.master.modelcore.ModelCore;

import java.util.List;

public class MapPinItem extends Model implements Cloneable {
    static final String TAG = MapPinItem.class.getSimpleName();

    public static final MapPinItemTable TABLE = new MapPinItemTable();

    public SubType primaryArtist;
    long rowId;
    long likes;
    long mapPinId;
    String bigImageUrl;
    String description;
    String listViewImageUrl;
    String masterImageUrl;
    String name;
    String originalImageUrl;
    double price;
    String smallImageUrl;
    long sortOrder;
    long tries;
    double rating;
    long numberOfReviews;
    boolean isUserMenu;
    boolean isUserTried;
    long triedTime;
    double minPrice;
    double maxPrice;
    /**
     * getArtistNames reads this list and needs it set before it is called.
     */
    List<SubType> artists;

    MapPinItem() {}

    /**
     * A shallow copy, so that one item can stand under each of its subtypes.
     */
    public MapPinItem copy() {
        try {
            return (MapPinItem) clone();
        } catch (CloneNotSupportedException e) {
            throw new IllegalStateException(e);
        }
    }

    @Override
    public ModelType getModelType() {
        return ModelType.MAP_PIN_ITEM;
    }

    /**
     * Identity is rowId, not mapPinId; getMapPinId exposes the latter separately.
     */
    @Override
    public long getId() {
        return rowId;
    }

    public long getMapPinId() {
        return mapPinId;
    }

    public String getDescription() {
        return description;
    }

    public String getListViewImageUrl() {
        return listViewImageUrl;
    }

    public String getName() {
        return name;
    }

    public long getTries() {
        return tries;
    }

    public double getRating() {
        return rating;
    }

    public long getNumberOfReviews() {
        return numberOfReviews;
    }

    /**
     * Because handleSinglePrices is false here, a single positive price is returned as one amount.
     */
    public String getPriceRange() {
        return formatPriceRange(minPrice, maxPrice, false);
    }

    /**
     * Formats a price range; -1 for either price means no price.
     */
    public static String formatPriceRange(double minPrice, double maxPrice, boolean handleSinglePrices) {
        String priceRange = null;
        // A -1 in either bound means no price, so (-1, 12.0) returns null.
        if(minPrice == -1 || maxPrice == -1) {
            return priceRange;
        }

        // Trace: (4.5, 12) gives "$4.50 - $12.00", (8, 8, false) gives "$8.00", and both (8, 8,
        // true) and (0, 0, false) give null. Amounts use two decimals in the default locale.
        if(maxPrice > minPrice) {
            priceRange = "$" + String.format("%.2f", minPrice) + " - $" + String.format("%.2f", maxPrice);
        } else if(minPrice > 0 && !handleSinglePrices) {
            priceRange = "$" + String.format("%.2f", minPrice);
        }
        return priceRange;
    }

    public String getArtistNames() {
        String artistNames = "";
        // An empty list yields "", and names A, B, C yield "A, B, C", because the separator is
        // skipped after the last name.
        for(int i = 0; i < artists.size(); i++) {
            artistNames += artists.get(i).getName();
            if(i != artists.size() - 1)
                artistNames += ", ";
        }
        return artistNames;
    }

    /**
     * True as soon as one looked-up pin has a non-null, non-empty list view image URL. Any exception is
     * printed and the result found so far is returned.
     */
    public boolean hasListViewImage() {
        boolean hasListViewImage = false;
        try {
            List<Long> typeIds = DatabaseQueries.getMapPinItemIdsByPin(DatabaseProvider.getActiveDatabase(), mapPinId);

            for (int i = 0; i < typeIds.size(); i++) {
                // The cast assumes ModelCore returns a MapPinItem; a null or failed lookup throws
                // and falls through to the catch.
                MapPinItem pin = (MapPinItem) ModelCore.getInstance().getModel(ModelType.MAP_PIN_ITEM, typeIds.get(i));

                if (!TextUtils.isEmpty(pin.getListViewImageUrl())) {
                    hasListViewImage = true;
                    break;
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        return hasListViewImage;
    }
}
