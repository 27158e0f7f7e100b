package com.bridania.master.trivia;

import com.bridania.master.trivia.model.Question;
import com.bridania.master.trivia.network.QuestionsCallback;

import java.util.List;

/**
 * A normal result and a fallback list both go to the same handler; the fromServer flag is not read.
 */
class QuestionsLoadListener implements QuestionsCallback {
    final TriviaFragment fragment;

    QuestionsLoadListener(TriviaFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onResult(final boolean fromServer, final List<Question> questions) {
        fragment.onQuestionsLoaded(questions);
    }

    @Override
    public void onFallback(final List<Question> questions) {
        fragment.onQuestionsLoaded(questions);
    }
}
