/*
 * Only dismisses the fragment's answer dialog; it is the OK action when no answer was selected.
 */
package com.bridania.master.trivia;

import android.view.View;

class SubmitDismissListener implements View.OnClickListener {
    final TriviaFragment fragment;

    SubmitDismissListener(TriviaFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        fragment.submitDialog.dismiss();
    }
}
