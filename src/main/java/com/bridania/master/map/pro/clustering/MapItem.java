/*
 * Holds one map point together with its marker, model and a selection flag.
 */
package com.bridania.master.map.pro.clustering;

import com.bridania.master.modelcore.Model;
import com.google.android.gms.maps.model.LatLng;

public class MapItem {

    public int type;
    public String name;
    public String snippet;
    public LatLng position;
    public com.google.android.gms.maps.model.Marker marker;
    public Model model;
    public boolean selected;

    /**
     * Two items count as equal when their positions match, whatever their names, types or models.
     */
    @Override
    public boolean equals(Object obj) {
        if (obj instanceof MapItem) {
            return ((MapItem) obj).position.equals(this.position);
        }
        return super.equals(obj);
    }

}
