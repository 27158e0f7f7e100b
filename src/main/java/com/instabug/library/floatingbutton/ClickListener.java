package com.instabug.library.floatingbutton;

/**
 * Notified when the floating button is clicked.
 */
public interface ClickListener {

    /**
     * Called from FloatingButtonManager.onClick only when set.
     */
    void onClick();

}
