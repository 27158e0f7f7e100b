package com.instabug.library.model;

/**
 * What the user sends: a bug or feedback, the comment, a reply address, and the screen it came
 * from.
 */
public final class Report {

    private final String type;
    private final String comment;
    private final String email;
    private final String activity;

    public Report(String type, String comment, String email, String activity) {
        this.type = type;
        this.comment = comment;
        this.email = email;
        this.activity = activity;
    }

    public final String getType() {
        return type;
    }

    public final String getComment() {
        return comment;
    }

    public final String getEmail() {
        return email;
    }

    public final String getActivity() {
        return activity;
    }

}
