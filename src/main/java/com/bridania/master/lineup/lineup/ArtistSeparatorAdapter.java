/*
 * Supplies section headers for an artist list. A header starts wherever two neighbouring artists
 * have different event type names, and the header text is that name.
 */
package com.bridania.master.lineup.lineup;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.bridania.master.Layout;
import com.bridania.master.ResourceIds;
import com.bridania.master.adapter.ListSectionProvider;
import com.bridania.master.model.Artist;

import java.util.Locale;

/**
 * Section headers are titled with each artist's event type name, so detail must already be set
 * on every artist.
 */
public class ArtistSeparatorAdapter implements ListSectionProvider<Artist> {
    private final LayoutInflater inflater;

    public ArtistSeparatorAdapter(Context appContext) {
        this.inflater = LayoutInflater.from(appContext);
    }

    @Override
    public boolean isSectionStart(Artist left, Artist right) {
        // A null left artist marks the first row, which always opens a section.
        if (left == null) {
            return true;
        }
        // No section starts when there is no right artist.
        if (right == null) {
            return false;
        }
        String leftLetter = left.detail.getName();
        String rightLetter = right.detail.getName();
        // If either name is missing, no new section starts.
        if (leftLetter == null || rightLetter == null) {
            return false;
        }
        // Names are compared without case, so "Music" followed by "music" stays in one section.
        return leftLetter.toLowerCase(Locale.US).toLowerCase().compareTo(rightLetter.toLowerCase(Locale.US).toLowerCase()) != 0;
    }

    @Override
    public View render(Artist artist, View separator) {
        if (separator == null) {
            // A separator view that is passed in is reused. Otherwise one is inflated.
            separator = this.inflater.inflate(Layout.list_separator_default, null);
        }
        String text = artist.detail.getName();
        ((TextView) separator.findViewById(ResourceIds.text)).setText("" + text);
        return separator;
    }
}
