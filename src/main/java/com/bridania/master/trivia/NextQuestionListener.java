/*
 * Moves the fragment on to its next question when clicked, then dismisses the answer dialog so the
 * new question is visible.
 */
package com.bridania.master.trivia;

import android.view.View;

class NextQuestionListener implements View.OnClickListener {
    final TriviaFragment fragment;

    NextQuestionListener(TriviaFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        fragment.showNextQuestion();
        fragment.submitDialog.dismiss();
    }
}
