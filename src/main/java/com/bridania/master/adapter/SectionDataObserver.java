/*
 * Observes the wrapped adapter. On a change or invalidation it rebuilds the sectioned rows first,
 * then re-notifies the sectioned adapter's own observers so they see the updated rows.
 */
package com.bridania.master.adapter;

import android.database.DataSetObserver;

class SectionDataObserver extends DataSetObserver
{
    final SectionedListAdapter owner;
    
    SectionDataObserver(final SectionedListAdapter owner) {
        this.owner = owner;
    }
    
    @Override
    public void onChanged() {
        super.onChanged();
        this.owner.rebuildRows();
        this.owner.notifyDataSetChanged();
    }
    
    @Override
    public void onInvalidated() {
        super.onInvalidated();
        this.owner.rebuildRows();
        this.owner.notifyDataSetInvalidated();
    }
}
