package com.instabug.library.floatingbutton;

import com.instabug.library.Side;

/**
 * A simple theme to control the floating
 * button color scheme and edge.
 */
public final class FloatingButtonTheme {

    public int primaryColor = 0xFF0000FF;
    public int iconColor = 0xFFFFFFFF;
    /**
     * The edge decides both the initial gravity and the snapping targets.
     */
    public Side edge = Side.Right;
    /**
     * Initial top margin of the button, in pixels.
     */
    public int offset = 50;

}
