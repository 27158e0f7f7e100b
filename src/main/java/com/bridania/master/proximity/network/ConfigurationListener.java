/*
 * Receives a request's JSON result, or a status, text and error object.
 */
package com.bridania.master.proximity.network;

import org.json.JSONObject;

public interface ConfigurationListener {
    void onSuccess(JSONObject json);
    void onError(int status, String errorText, JSONObject error);
}
