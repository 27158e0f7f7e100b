package com.instabug.library.network.issue;

/**
 * The outcome of a saveIssue request: the id the server gave the issue, or the error.
 */
public interface SaveIssueCallback {

    void onSuccess(long issueId);

    void onError(String exception);

}
