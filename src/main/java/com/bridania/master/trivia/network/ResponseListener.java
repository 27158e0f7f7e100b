/*
 * Receives either a parsed JSON reply or a failure with its status and body.
 */
package com.bridania.master.trivia.network;

import org.json.JSONObject;

public interface ResponseListener {
    public void onSuccess(JSONObject jsonObject);

    public void onFailure(int statusCode, String res, JSONObject json);
}
