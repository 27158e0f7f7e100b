/*
 * Handles a click on a row's button for one entry. An entry whose save record has a note opens the
 * existing review, and any other entry starts writing one, both through the adapter's listener.
 */
package com.bridania.master.retail.mymenu;

import android.view.View;

class EntryClickListener implements View.OnClickListener {

    final MenuEntry entry;
    final MenuEntryAdapter adapter;

    EntryClickListener(MenuEntryAdapter adapter, MenuEntry entry) {
        this.adapter = adapter;
        this.entry = entry;
    }
    @Override
    public void onClick(View v) {
        if (entry.getDetail().hasNote()) {
            adapter.listener.showReview(entry.getId(), entry.getType());
        } else {
            adapter.listener.onClickWriteReview(entry.getId(), entry.getType());
        }
    }
}
