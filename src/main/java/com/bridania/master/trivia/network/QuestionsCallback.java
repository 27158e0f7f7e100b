/*
 * Receives the parsed questions, or on failure the previously cached list, which may be null.
 */
package com.bridania.master.trivia.network;

import com.bridania.master.trivia.model.Question;

import java.util.List;

public interface QuestionsCallback {
    public void onResult(boolean fromServer, List<Question> questions);

    public void onFallback(List<Question> questions);
}
