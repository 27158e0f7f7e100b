package com.bridania.master.adapter;

import android.widget.BaseAdapter;

/**
 * Base of the app's list adapters: a BaseAdapter whose data changes are announced with
 * notifyChanged, and whose image loading follows the screen through pause and resume.
 */
public abstract class BaseDataAdapter extends BaseAdapter {

    public void notifyChanged() {
        notifyDataSetChanged();
    }

    public void notifyInvalidated() {
        notifyDataSetInvalidated();
    }

    /**
     * Called when the screen pauses; does nothing unless overridden.
     */
    public void pause() {
    }

    /**
     * Called when the screen resumes; does nothing unless overridden.
     */
    public void resume() {
    }
}
