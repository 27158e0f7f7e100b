/*
 * Marks where alphabetical sections start in a list of DiscoverListItem and renders each header as
 * one uppercase letter. Both methods lowercase the title and drop a leading "the " before reading
 * its first character, so the grouping and the shown letter match.
 */
package com.bridania.master.discover.item;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.bridania.master.ResourceIds;
import com.bridania.master.Layout;
import com.bridania.master.adapter.ListSectionProvider;

import java.util.Locale;

public class DiscoverSectionHeaders implements ListSectionProvider<DiscoverListItem> {

    private final LayoutInflater inflater;

    public DiscoverSectionHeaders(Context context) {
        inflater = LayoutInflater.from(context);
    }

    @Override
    public boolean isSectionStart(DiscoverListItem last, DiscoverListItem item) {
        boolean isNew = false;

        if (last == null) {
            isNew = true;
        } else {
            String lastHeader = last.getSectionTitle();
            String nextHeader = item.getSectionTitle();
            if (lastHeader != null && nextHeader != null) {
                lastHeader = lastHeader.toLowerCase(Locale.US);
                nextHeader = nextHeader.toLowerCase(Locale.US);
                if (lastHeader.startsWith("the ")) {
                    lastHeader = lastHeader.substring("the ".length());
                }
                if (nextHeader.startsWith("the ")) {
                    nextHeader = nextHeader.substring("the ".length());
                }
                isNew = (lastHeader.charAt(0) != nextHeader.charAt(0));
            }
        }

        return isNew;
    }

    @Override
    public View render(DiscoverListItem item, View convertView) {
        if (convertView == null) {
            // The separator layout is inflated only when no recycled view is supplied.
            convertView = inflater.inflate(Layout.list_separator_default, null);
        }

        String header = item.getSectionTitle();
        // A null title becomes a single space so charAt(0) has a character, which gives a blank
        // header.
        if (header == null) {
            header = " ";
        }
        header = header.toLowerCase(Locale.getDefault());

        if (header.startsWith("the ")) {
            header = header.substring("the ".length());
        }

        char ch = Character.toUpperCase(header.charAt(0));

        TextView text = (TextView) convertView.findViewById(ResourceIds.text);
        text.setText(ch + "");

        return convertView;
    }
}
