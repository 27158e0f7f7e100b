/*
 * Turns one answer JSON object into an Answer by reading AnswerId, Answer, IsRemoved and
 * IsCorrectAnswer. Question.fromJson calls it for each array entry and skips any entry that comes
 * back null.
 */
package com.bridania.master.trivia.model;

import org.json.JSONObject;

public class Answer {

    public long answerId;
    public String text;
    public boolean removed;
    public boolean correct;

    public static Answer fromJson(JSONObject jsonObject) {
        Answer answer = null;
        try {
            answer = new Answer();
            answer.answerId = jsonObject.getLong("AnswerId");
            answer.text = jsonObject.getString("Answer");
            answer.removed = jsonObject.getBoolean("IsRemoved");
            answer.correct = jsonObject.getBoolean("IsCorrectAnswer");
        } catch (Exception e) {
            // If any key is missing or has the wrong type, an exception is thrown and the partly
            // filled object is dropped.
            answer = null;
        }
        return answer;
    }
}
