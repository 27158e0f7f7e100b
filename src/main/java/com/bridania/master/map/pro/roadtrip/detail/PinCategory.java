/*
 * Maps one category object from the pins response onto plain fields. Missing keys give 0 or an
 * empty string rather than throwing, and the color stays unparsed text.
 */
package com.bridania.master.map.pro.roadtrip.detail;

import org.json.JSONObject;

public class PinCategory {
    public long id;
    public String name;
    public int sortOrder;
    public String color;

    public static PinCategory fromJson(JSONObject json) {
        PinCategory pinCategory = new PinCategory();
        pinCategory.id = json.optLong("MapPinCategoryId");
        pinCategory.name = json.optString("MapPinCategoryName");
        pinCategory.sortOrder = json.optInt("SortOrder");
        pinCategory.color = json.optString("CategoryColor");
        return pinCategory;
    }
}
