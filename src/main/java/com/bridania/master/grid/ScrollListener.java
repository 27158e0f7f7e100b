package com.bridania.master.grid;

/**
 * A custom listener for the two augmented horizontal and vertical scroll views
 */
public interface ScrollListener {
    /**
     * x, y are the new scroll offsets and oldx, oldy are the previous ones.
     */
    public void onHorizontalScroll(HorizExtScrollView scrollView, int x, int y, int oldx, int oldy);
    public void onVerticalScroll(VertExtScrollView scrollView, int x, int y, int oldx, int oldy);
}
