/*
 * Groups artists alphabetically in a sectioned list. isSectionStart compares an artist with the
 * one before it to decide whether a new letter group begins, and render draws the letter header
 * for that group. Both ignore case and a leading "the ", so the headers match the grouping.
 */
package com.bridania.master.lineup.artist;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.bridania.master.ResourceIds;
import com.bridania.master.Layout;
import com.bridania.master.adapter.ListSectionProvider;
import com.bridania.master.model.Artist;

import java.util.Locale;

public class ArtistSectionAdapter implements ListSectionProvider<Artist> {
	
    private final LayoutInflater inflater;

    public ArtistSectionAdapter(Context context) {
        inflater = LayoutInflater.from(context);
    }
    
    /**
     * A null previous item marks the first row, which always opens a section. After lowercasing
     * and dropping "the ", only the first letters are compared, so "The Beatles" after "Blur"
     * compares 'b' with 'b' and opens no section. If either title is null, no section starts.
     */
    @Override
    public boolean isSectionStart(Artist item, Artist instanceItem) {
    	boolean result = false;
    	if(item == null) {
    		result = true;
    	} else {
    		String a = item.getTitle();
    		String b = instanceItem.getTitle();
    		if (a != null && b != null) {
    			a = a.toLowerCase(Locale.US);
    			b = b.toLowerCase(Locale.US);
    			if (a.startsWith("the ")) {
    				a = a.substring("the ".length());
    			}
    			if (b.startsWith("the ")) {
    				b = b.substring("the ".length());
    			}
    			
    			// A title that is empty after stripping, such as exactly "the ", has no first
    			// character, and charAt throws StringIndexOutOfBoundsException here.
    			result = a.charAt(0) != b.charAt(0);
    		}
    	}
    	return result;
    }

    @Override
    public View render(Artist instanceItem, View viewToUse) {
        View view = viewToUse;
        if (view == null) {
            // Inflates a fresh separator only when no recycled view is passed in. The new view has
            // no parent attached.
            view = inflater.inflate(Layout.list_separator_default, null);
        }
        // Strips the title the same way as isSectionStart, so the header matches the grouping. For
        // example, "The Who" gives "W".
        String text = instanceItem.getTitle().toLowerCase(Locale.getDefault());
        if(text.startsWith("the ")) {
        	text = text.substring("the ".length());
        }
        char letter = Character.toUpperCase(text.charAt(0));
        ((TextView)view.findViewById(ResourceIds.text)).setText("" + letter);
        return view;
    }
}
