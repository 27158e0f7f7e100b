/*
 * Parses a successful reply's Questions array into Question objects, skipping any that
 * Question.fromJson rejects. It then stores the list as QuestionLoader's cache and passes it on.
 */
package com.bridania.master.trivia.network;

import com.bridania.master.trivia.model.Question;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

final class QuestionsResponseHandler implements ResponseListener {

    final QuestionsCallback callback;

    QuestionsResponseHandler(QuestionsCallback callback) {
        this.callback = callback;
    }

    @Override
    public void onSuccess(JSONObject jsonObject) {
        try {
            final List<Question> questions = new ArrayList<Question>();
            JSONArray questionArray = jsonObject.getJSONArray("Questions");
            for (int i = 0; i < questionArray.length(); i++) {
                JSONObject questionObject = questionArray.getJSONObject(i);
                Question question = Question.fromJson(questionObject);
                if (question != null) {
                    questions.add(question);
                }
            }
            // The cache is replaced only after the whole array has been parsed, so a failure
            // leaves the previous list in place.
            QuestionLoader.cachedQuestions = questions;
            callback.onResult(true, QuestionLoader.getCachedQuestions());
        } catch (Exception e) {
            e.printStackTrace();
            callback.onFallback(QuestionLoader.getCachedQuestions());
        }
    }

    @Override
    public void onFailure(int statusCode, String res, JSONObject json) {
        callback.onFallback(QuestionLoader.getCachedQuestions());
    }
}
