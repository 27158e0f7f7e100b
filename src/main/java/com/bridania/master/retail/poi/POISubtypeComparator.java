package com.bridania.master.retail.poi;

import android.util.Log;

import com.bridania.master.device.PreferenceProvider;
import com.bridania.master.model.POI;
import com.bridania.master.util.NaturalStringComparator;

import java.util.Comparator;
import java.util.Locale;

/**
 * Orders POIs by subtype and then by name, in one of two modes chosen by a session preference.
 */
class POISubtypeComparator implements Comparator<POI> {

    final POIFragment fragment;

    POISubtypeComparator(final POIFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public int compare(final POI poi1, final POI poi2) {
        return compareBySubtype(poi1, poi2);
    }

    public int compareBySubtype(final POI poi1, final POI poi2) {
        int result = 0;

        // In this mode every pair returns inside the block, so the map pin id order below is never
        // used. Both subtypes must be non-null here.
        if (PreferenceProvider.getSessionPrefs().isCustomSubTypeSortingEnabled()) {
            result = Long.valueOf(poi1.primaryType.getId()).compareTo(poi2.primaryType.getId());
            if (result != 0) {
                return result;
            }

            if (result == 0) {
                // If pois have matching subtypes, sort highlighted pois by short name, pinned pois by second word,
                // the rest by display name
                if (poi1.isPerformer() && poi2.isPerformer()) {
                    return poi1.getShortName().toLowerCase(Locale.US).compareTo(
                            poi2.getShortName().toLowerCase(Locale.US));
                } else if (poi1.isPromoter() && poi2.isPromoter()) {
                    return poi1.getSecondWordOfName()
                            .toLowerCase(Locale.US).compareTo(poi2.getSecondWordOfName()
                                    .toLowerCase(Locale.US));
                } else {
                    // Also handles mixed pairs, for example one highlighted POI and one that is
                    // not.
                    return poi1.getDisplayName()
                            .toLowerCase(Locale.US).compareTo(poi2.getDisplayName()
                                    .toLowerCase(Locale.US));
                }
            }
        }

        // Otherwise subtypes order by map pin item id, ignoring case.
        if (poi1.primaryType != null && poi2.primaryType != null) {
            result = poi1.primaryType.getName().toLowerCase(Locale.US).compareTo(
                    poi2.primaryType.getName().toLowerCase(Locale.US));
        }

        // A null subtype always sorts last and replaces the comparison above.
        if (poi1.primaryType == null) {
            Log.d(POIFragment.TAG, "POI: " + poi1.getTitle() + " has a null subtype, this should not occur");
            result = 1;
        } else if (poi2.primaryType == null) {
            Log.d(POIFragment.TAG, "POI: " + poi2.getTitle() + " has a null subtype, this should not occur");
            result = -1;
        } else {
            // Ties fall back to the lower-cased titles, compared with NaturalStringComparator.
            if (result == 0) {
                result = new NaturalStringComparator()
                        .compare(poi1.getTitle().toLowerCase(Locale.US),
                                poi2.getTitle().toLowerCase(Locale.US));
            }
        }
        return result;
    }
}
