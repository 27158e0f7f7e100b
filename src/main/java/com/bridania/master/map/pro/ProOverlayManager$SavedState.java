package com.bridania.master.map.pro;

import android.os.Parcel;
import android.os.Parcelable;

import com.bridania.master.map.MapConfiguration;

/**
 * Parcelable snapshot of overlay manager state. Fields are written and read by position, with no
 * keys.
 */
public class ProOverlayManager$SavedState implements Parcelable {
    public static final Creator<ProOverlayManager$SavedState> CREATOR = new SavedStateCreator();
    private OverlayType currentOverlayType;
            private OverlayType targetOverlayType;
            private boolean hasGroundOverlay;
            private boolean tileOverlayVisible;
    private int minZoom;
            private int maxZoom;
            private MapConfiguration mapConfiguration;

    ProOverlayManager$SavedState(Parcel in) {
        // Enums are stored by ordinal, so reordering the OverlayType constants changes the meaning
        // of saved data. An ordinal outside the range throws ArrayIndexOutOfBoundsException.
        currentOverlayType = OverlayType.values()[in.readInt()];
        targetOverlayType = OverlayType.values()[in.readInt()];
        // Booleans are stored as 1 or 0. Any other value reads as false.
        hasGroundOverlay = in.readInt() == 1;

        minZoom = in.readInt();
        maxZoom = in.readInt();
        tileOverlayVisible = in.readInt() == 1;

        mapConfiguration = in.readParcelable(MapConfiguration.class.getClassLoader());
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The write order must match the read order in the Parcel constructor exactly.
        dest.writeInt(currentOverlayType.ordinal());
        dest.writeInt(targetOverlayType.ordinal());
        dest.writeInt(hasGroundOverlay ?1:0);

        dest.writeInt(minZoom);
        dest.writeInt(maxZoom);
        dest.writeInt(tileOverlayVisible ?1:0);

        dest.writeParcelable(mapConfiguration, flags);
    }
}
