/*
 * Confirms quitting: the yes button of the quit dialog finishes the activity it was given, which
 * closes the dialog's host and ends the quiz.
 */
package com.bridania.master.trivia;

import android.app.Activity;
import android.view.View;

class TriviaQuitYesListener implements View.OnClickListener {
    final Activity activity;
    final TriviaActivity triviaActivity;

    TriviaQuitYesListener(TriviaActivity triviaActivity, Activity activity) {
        this.triviaActivity = triviaActivity;
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.finish();
    }
}
