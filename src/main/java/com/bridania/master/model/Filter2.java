/*
 * Model for one filter row, filled by FiltersTable.fromCursor through its package-private fields.
 * getId widens the int filterId to long. price and the two overlay fields are held as strings, and
 * jsonArrayIndex comes from JsonArrayIndexColumn.
 */
package com.bridania.master.model;

import com.bridania.master.modelcore.AbstractModel;
import com.bridania.master.modelcore.Model;

public class Filter2 extends Model {
    public static final AbstractModel   TABLE  = new FiltersTable();

    int     filterId;
    String  sellerProductId;
    int     availableEndDate;
    boolean available;
    String  price;
    String  name;
    int     sampleImageHeight;
    String  colorOverlays;
    int     sampleImageWidth;
    String  description;
    String  sampleImageUrl;
    int     availableStartDate;
    String  imageOverlays;
    int     jsonArrayIndex;

    Filter2() {}

    @Override
    public long getId() {
        return filterId;
    }

    @Override
    public ModelType getModelType() {
        return ModelType.FILTERS;
    }
}
