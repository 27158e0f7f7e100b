/*
 * Holds the categories, types and pins parsed from one pins response as three flat lists. The
 * lists are linked only by ids: a type's categoryId matches a category's id, and a pin's typeId
 * matches a type's id. The getters return the live lists. The two filter methods scan the whole
 * list on each call and return a new list in insertion order; duplicates are kept.
 */
package com.bridania.master.map.pro.roadtrip.detail;

import java.util.ArrayList;
import java.util.List;

public class PinCollection {
    private List<PinCategory> categories = new ArrayList<PinCategory>();
    private List<ProRoadtripPinRequester.RoadtripType> types = new ArrayList<ProRoadtripPinRequester.RoadtripType>();
    private List<ProRoadtripPinRequester.RoadtripPin> pins = new ArrayList<ProRoadtripPinRequester.RoadtripPin>();

    public void addCategory(PinCategory category) {
        categories.add(category);
    }

    public void addType(ProRoadtripPinRequester.RoadtripType type) {
        types.add(type);
    }

    public void addPin(ProRoadtripPinRequester.RoadtripPin pin) {
        pins.add(pin);
    }

    public List<PinCategory> getCategories() {
        return categories;
    }

    public List<ProRoadtripPinRequester.RoadtripType> getTypes() {
        return types;
    }

    public List<ProRoadtripPinRequester.RoadtripPin> getPins() {
        return pins;
    }

    /**
     * For example, with types whose categoryIds are 2, 5 and 2, a category with id 2 gets the
     * first and third types.
     */
    public List<ProRoadtripPinRequester.RoadtripType> getTypesForCategory(PinCategory category) {
        List<ProRoadtripPinRequester.RoadtripType> output = new ArrayList<ProRoadtripPinRequester.RoadtripType>();
        for(ProRoadtripPinRequester.RoadtripType type : types) {
            if(type.categoryId == category.id) {
                output.add(type);
            }
        }
        return output;
    }

    /**
     * This is a linear scan over every pin. Calling it once per type therefore costs types times
     * pins comparisons.
     */
    public List<ProRoadtripPinRequester.RoadtripPin> getPinsForType(ProRoadtripPinRequester.RoadtripType type) {
        List<ProRoadtripPinRequester.RoadtripPin> output = new ArrayList<ProRoadtripPinRequester.RoadtripPin>();
        for(ProRoadtripPinRequester.RoadtripPin pin : pins) {
            if(pin.typeId == type.id) {
                output.add(pin);
            }
        }
        return output;
    }
}
