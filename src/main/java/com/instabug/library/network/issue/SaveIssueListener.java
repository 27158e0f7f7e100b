/*
 * Reads the issue id from a save-issue JSON reply: a numeric "id" string reaches the
 * SaveIssueCallback as a long through onSuccess, and every other outcome reaches it as an error
 * message through onError.
 */
package com.instabug.library.network.issue;

import com.android.volley.Response.Listener;
import com.instabug.library.log.InstabugLogger;

import org.json.JSONException;
import org.json.JSONObject;

final class SaveIssueListener implements Listener {
    private SaveIssueCallback listener;

    SaveIssueListener(ErrorFormatter errorFormatter, SaveIssueCallback listener) {
        this.listener = listener;
    }

    @Override
    public final void onResponse(Object response) {
        JSONObject json = (JSONObject)response;

        try {
            InstabugLogger.info("API: saveIssue - " + json.toString(2));
            String id = json.getString("id");

            try {
                // Example: "id":"42" gives onSuccess(42L); "id":"abc" makes parseLong throw, so
                // the fixed support message is reported instead.
                long lid = Long.parseLong(id);
                this.listener.onSuccess(lid);
            } catch (Exception e) {
                this.listener.onError("Server response invalid. Please contact us for support");
            }
        } catch (JSONException e) {
            // Reached when "id" is missing or the pretty-printing for the log fails; the JSON
            // library's message is passed on as the error text.
            this.listener.onError(e.getMessage());
        }

    }
}
