/*
 * Cancels quitting: the no button of the activity's quit dialog only dismisses that dialog and
 * leaves the quiz as it was.
 */
package com.bridania.master.trivia;

import android.view.View;

class TriviaQuitNoListener implements View.OnClickListener {
    final TriviaActivity activity;

    TriviaQuitNoListener(TriviaActivity triviaActivity) {
        activity = triviaActivity;
    }

    @Override
    public void onClick(View v) {
        activity.quitDialog.dismiss();
    }
}
