package com.bridania.master.trivia.network;

import com.c.a.a.h;

import org.apache.http.Header;
import org.json.JSONObject;

/**
 * Adapts the HTTP handler's callbacks to a ResponseListener, always calling the superclass first.
 */
public class QuestionResponseHandler extends h {

    private ResponseListener listener;

    public QuestionResponseHandler(ResponseListener listener) {
        this.listener = listener;
    }

    @Override
    public void a(JSONObject jsonObject) {
        super.a(jsonObject);
        listener.onSuccess(jsonObject);
    }

    @Override
    public void a(int statuscode, Header[] headers, String response, Throwable error) {
        super.a(statuscode, headers, response, error);
        JSONObject json = null;
        // A non-JSON error body leaves json null, and the failure is still reported.
        try {
            json = new JSONObject(response);
        } catch (Exception e) {
            e.printStackTrace();
        }
        listener.onFailure(statuscode, response, json);
    }

    @Override
    public void a(int statusCode, Throwable e, JSONObject json) {
        super.a(statusCode, e, json);
        // A null json is reported with an empty string as the body.
        String res = json != null ? json.toString() : "";
        listener.onFailure(statusCode, res, json);
    }
}
