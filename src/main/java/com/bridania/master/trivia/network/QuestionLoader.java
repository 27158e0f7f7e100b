/*
 * Fetches the trivia question list through one shared AsyncHttpClient and keeps the last fully
 * parsed list in a static cache. loadQuestions chains QuestionResponseHandler to
 * QuestionsResponseHandler, which parses the reply, stores it in cachedQuestions and reports to
 * the caller's QuestionsCallback.
 */
package com.bridania.master.trivia.network;

import android.content.Context;

import com.bridania.master.device.PreferenceProvider;
import com.bridania.master.trivia.model.Question;
import com.loopj.android.http.AsyncHttpClient;

import java.util.List;

public class QuestionLoader {

    /**
     * Only QuestionsResponseHandler writes this, after a complete parse; it stays null until a
     * load succeeds.
     */
    static List<Question> cachedQuestions;
    /**
     * Built once when the class loads, so the app id in preferences must already be set before
     * first use.
     */
    private static final String QUESTIONS_URL = "http://services.example/api/Game.svc/questions/" + PreferenceProvider.getMainPrefs().getAppId();
    private static AsyncHttpClient client = new AsyncHttpClient();
    private static int retryCount = 0;
    /** The client's handler keeps only a weak reference to its listener, so the pending load's is held here until it answers. */
    private static QuestionResponseHandler responseHandler;

    public static final void loadQuestions(Context context, QuestionsCallback callback) {
        configureClient();
        client.get(context, QUESTIONS_URL, responseHandler = new QuestionResponseHandler(new QuestionsResponseHandler(callback)));
    }

    public static final List<Question> getQuestions() {
        return getCachedQuestions();
    }

    static List<Question> getCachedQuestions() {
        return cachedQuestions;
    }

    protected static void configureClient() {
        // Allows two retries, each with a 15000 ms timeout.
        client.setMaxRetriesAndTimeout(2, 15000);
        client.setTimeout(15000);
        String ua = System.getProperty("http.agent");
        if (ua != null && !ua.isEmpty()) {
            client.setUserAgent(ua);
        }
    }
}
