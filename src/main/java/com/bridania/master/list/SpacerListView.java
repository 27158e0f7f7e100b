/*
 * A ListView that adds one header view when it is built. The header is sized to a quarter of the
 * screen height and cannot be selected, so the list items start below a blank band. Every
 * constructor ends up in the two-argument one, which adds the header.
 */
package com.bridania.master.list;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import com.bridania.master.Layout;

public class SpacerListView extends ListView {
    private static final String logTag = SpacerListView.class.getSimpleName();
    /**
     * Display height in pixels times 0.25, cut to an int; a screen 1920 pixels tall gives 480.
     * Field initializers run before the constructor body, so this value is ready when
     * addSpacerHeader reads it.
     */
    private int spacerHeight = (int) (getContext().getResources().getDisplayMetrics().heightPixels * 0.25f);

    public SpacerListView(Context context) {
        this(context, null);
    }

    public SpacerListView(Context context, AttributeSet attrs, int defStyle) {
        this(context, attrs);
    }

    public SpacerListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        addSpacerHeader(context, Layout.app_list_header_view);
    }

    private void addSpacerHeader(Context context, int layout){
        // Inflating with this list as parent but attachToRoot false gives the header layout params
        // from its root, and the next line depends on them.
        View headerView = LayoutInflater.from(context).inflate(layout, this, false);
        ViewGroup.LayoutParams params = headerView.getLayoutParams();
        params.height = spacerHeight;
        headerView.setLayoutParams(params);
        // Null data and isSelectable false stop the spacer from being clicked or focused. Click
        // positions reported by the list still count this header as position 0.
        addHeaderView(headerView, null, false);
    }
}
