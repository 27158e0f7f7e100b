/*
 * Orders partners by ascending getOrder value, for the sort in PartnersFragment.latest; the stored
 * fragment is not read here.
 */
package com.bridania.master.lineup.partner;

import com.bridania.master.model.PartnerItem;

import java.util.Comparator;

class PartnerComparator implements Comparator {

    final PartnersFragment fragment;

    PartnerComparator(PartnersFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public int compare(Object lhs, Object rhs) {
        return compareByPosition((PartnerItem) lhs, (PartnerItem) rhs);
    }

    public int compareByPosition(PartnerItem a, PartnerItem b) {

        // Orders of 3 and 5 give -2, so a sorts before b.
        long mk = a.getOrder() - b.getOrder();

        return (int)mk;
    }

}
