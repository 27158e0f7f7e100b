/*
 * ScrollView that passes each change of scroll position to one optional listener, after the
 * default handling has run.
 */
package com.bridania.master.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ScrollView;

/**
 * A ScrollView that can accept a scroll listener
 */
public class NotifyingScrollView extends ScrollView {

    /**
     * Only one listener is held: setting another replaces it, and setting null stops
     * notifications.
     */
    private OnScrollChangedListener scrollListener;

    public NotifyingScrollView(Context context) {
        super(context);
    }

    public NotifyingScrollView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public NotifyingScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onScrollChanged(final int scrollX, final int scrollY, final int oldScrollX, final int oldScrollY) {
        super.onScrollChanged(scrollX, scrollY, oldScrollX, oldScrollY);

        //send scroll events to the specified listener, if any
        if (this.scrollListener != null) {
        	// The listener gets this view along with the new and previous x and y scroll offsets.
        	this.scrollListener.onScrollChanged(this, scrollX, scrollY, oldScrollX, oldScrollY);
        }
    }

    /**
     * Assigns a scroll listener
     * 
     * @param scrollListener
     */
    public void setOnScrollChangedListener(final OnScrollChangedListener scrollListener) {
        this.scrollListener = scrollListener;
    }
}
