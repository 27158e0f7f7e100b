package com.instabug.library.floatingbutton;

import android.content.Context;
import android.widget.FrameLayout;

/**
 * Holds the floating button so it can be added to and
 * removed from the window as one view.
 */
public final class DraggableContainer extends FrameLayout {

    /**
     * FloatingButtonManager.show sizes it to match the whole window.
     */
    public DraggableContainer(Context context) {
        super(context);
    }

}
