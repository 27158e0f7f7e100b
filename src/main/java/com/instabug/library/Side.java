package com.instabug.library;

/**
 * The screen edge the floating button starts at and snaps to.
 */
public enum Side {
    Left,
    Right
}
