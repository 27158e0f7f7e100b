/*
 * Horizontal scroll view that, after the base class has handled a scroll change, passes it to an
 * optional ScrollListener as onHorizontalScroll along with itself, so one listener can tell its
 * sources apart.
 */
package com.bridania.master.grid;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.HorizontalScrollView;

public class HorizExtScrollView extends HorizontalScrollView {

    private ScrollListener scrollListener = null;

    public HorizExtScrollView(Context context) {
        super(context);
    }

    public HorizExtScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public HorizExtScrollView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    /**
     * Replaces any earlier listener; null stops forwarding.
     */
    public void setScrollViewListener(ScrollListener scrollViewListener) {
        this.scrollListener = scrollViewListener;
    }

    @Override
    protected void onScrollChanged(int x, int y, int oldX, int oldY) {
        super.onScrollChanged(x, y, oldX, oldY);
        if (scrollListener != null) {
            scrollListener.onHorizontalScroll(this, x, y, oldX, oldY);
        }
    }
}
