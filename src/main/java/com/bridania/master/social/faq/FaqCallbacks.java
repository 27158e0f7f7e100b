package com.bridania.master.social.faq;

/**
 * The host of the FAQ categories opens what the user picks.
 */
public interface FaqCallbacks {

    /**
     * Opens one FAQ's answer.
     */
    void openDetails(String title, long faqId);

    /**
     * Opens the questions of one category.
     */
    void openQuestions(String title, long categoryId);
}
