/*
 * Orders tags by display name lower-cased with Locale.US, so case is ignored and the device locale
 * does not change the order; non-Tag arguments throw ClassCastException.
 */
package com.bridania.master.lineup.tagging;

import com.bridania.master.model.Tag;

import java.util.Comparator;
import java.util.Locale;

class TagNameComparator implements Comparator<Object>{
    final RootTagFragment fragment;

    TagNameComparator(RootTagFragment fragment){
        this.fragment = fragment;
    }

    @Override
    public int compare(Object o1, Object o2) {
        return compareTags((Tag) o1, (Tag) o2);
    }

    public int compareTags(Tag t1, Tag t2) {
        return t1.getDisplayName().toLowerCase(Locale.US).compareTo(t2.getDisplayName().toLowerCase(Locale.US));
    }

}
