/*
 * Keeps the dialog's edit box at no more than 140 characters and refreshes the owner's
 * remaining-character display after every edit.
 */
package com.bridania.master.scavenger;

import android.text.Editable;
import android.text.TextWatcher;

class CharLimitWatcher implements TextWatcher {
    final ScavengerDialogFragment owner;

    CharLimitWatcher(ScavengerDialogFragment owner) {
        this.owner = owner;
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {}
    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {}

    @Override
    public void afterTextChanged(Editable s) {
        int limit = 140;
        int len = s.length();
        if (len > limit) {
            // Deletes everything past index 140, so pasting up to 150 characters drops the last
            // 10; this edit calls afterTextChanged again, which finds exactly 140 and stops.
            s.replace(limit, len, "");
        }
        owner.updateCharCount();
    }
}
