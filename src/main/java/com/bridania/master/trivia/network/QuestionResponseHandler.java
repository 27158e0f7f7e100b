/*
 * Adapts the HTTP client's JSON callbacks to a ResponseListener, turning both failure variants
 * into one onFailure call with a status, a text body and, when one can be had, a JSON object.
 */
package com.bridania.master.trivia.network;

import com.loopj.android.http.JsonHttpResponseHandler;

import org.apache.http.Header;
import org.json.JSONObject;

public class QuestionResponseHandler extends JsonHttpResponseHandler {

    private ResponseListener listener;

    public QuestionResponseHandler(ResponseListener listener) {
        this.listener = listener;
    }

    @Override
    public void onSuccess(JSONObject jsonObject) {
        super.onSuccess(jsonObject);
        listener.onSuccess(jsonObject);
    }

    @Override
    public void onFailure(int statuscode, Header[] headers, String response, Throwable error) {
        super.onFailure(statuscode, headers, response, error);
        // If the body is not valid JSON, the error is printed and json stays null.
        JSONObject json = null;
        try {
            json = new JSONObject(response);
        } catch (Exception e) {
            e.printStackTrace();
        }
        listener.onFailure(statuscode, response, json);
    }

    @Override
    public void onFailure(int statusCode, Throwable e, JSONObject json) {
        super.onFailure(statusCode, e, json);
        // A missing JSON body is passed on as an empty string, not as null.
        String res = json != null ? json.toString() : "";
        listener.onFailure(statusCode, res, json);
    }
}
