/*
 * Builds a Question from one JSON object and parses each entry of its Answers array with
 * Answer.fromJson, noting which answer is marked correct. A failure anywhere outside that
 * per-answer parse makes the whole result null, including a missing key or a bad array entry.
 */
package com.bridania.master.trivia.model;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class Question {

    public long questionId;
    public String text;
    public long correctIndex;
    public List<Answer> answers;
    public boolean removed;

    public static Question fromJson(JSONObject jsonObject) {
        Question q = null;
        try {
            q = new Question();
            q.questionId = jsonObject.getLong("QuestionId");
            q.text = jsonObject.getString("Question");
            q.removed = jsonObject.getBoolean("IsRemoved");

            q.answers = new ArrayList<Answer>();
            JSONArray answerArray = jsonObject.getJSONArray("Answers");
            for (int i = 0; i < answerArray.length(); i++) {
                JSONObject obj = answerArray.getJSONObject(i);
                Answer a = Answer.fromJson(obj);
                if (a != null) {
                    if (a.correct) {
                        // correctIndex is the position i in the JSON array, which also counts
                        // entries that Answer.fromJson rejected. With several correct answers the
                        // last one wins, and with none the field stays 0.
                        q.correctIndex = i;
                    }
                    q.answers.add(a);
                }
            }
        } catch (Exception e) {
            q = null;
        }
        return q;
    }
}
