/*
 * Ends the quiz from the answer dialog: it flips past the question view, logs completion, fills in
 * the final score and then dismisses the dialog.
 */
package com.bridania.master.trivia;

import android.view.View;

class FinishQuizListener implements View.OnClickListener {
    final TriviaFragment fragment;

    FinishQuizListener(TriviaFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        fragment.viewFlipper.showNext();
        fragment.trackQuizCompleted();
        fragment.showFinalScore();
        fragment.submitDialog.dismiss();
    }
}
