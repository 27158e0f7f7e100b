package com.bridania.master.social;

import android.text.Editable;
import android.text.TextWatcher;

import com.bridania.master.social.NewPostActivity.NewPostFragment;

/**
 * Caps the post text at 140 characters and refreshes the fragment's character count after every
 * edit.
 */
class PostTextWatcher implements TextWatcher {
    final NewPostFragment fragment;

    PostTextWatcher(final NewPostFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onTextChanged(final CharSequence s, final int start, final int before, final int count) {
    }

    @Override
    public void beforeTextChanged(final CharSequence s, final int start, final int count, final int after) {
    }

    @Override
    public void afterTextChanged(final Editable s) {
        final int length = s.length();
        if (length > 140) {
            // Text past the limit is dropped from the end, so pasting up to 150 characters removes
            // the last 10. The count is refreshed either way.
            s.replace(140, length, "");
        }
        this.fragment.updateCharCount();
    }
}
