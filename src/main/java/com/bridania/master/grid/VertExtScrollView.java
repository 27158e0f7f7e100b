/*
 * Vertical scroll view that, after the base class has handled a scroll change, passes it to an
 * optional ScrollListener as onVerticalScroll along with itself, so one listener can tell its
 * sources apart.
 */
package com.bridania.master.grid;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ScrollView;

public class VertExtScrollView extends ScrollView {

    private ScrollListener scrollListener = null;

    public VertExtScrollView(Context context) {
        super(context);
    }

    public VertExtScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public VertExtScrollView(Context context, AttributeSet attrs, int defStyle) {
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
            scrollListener.onVerticalScroll(this, x, y, oldX, oldY);
        }
    }
}
