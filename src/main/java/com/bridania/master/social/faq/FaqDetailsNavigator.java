package com.bridania.master.social.faq;

/**
 * The host of a question list opens the answer the user picks.
 */
public interface FaqDetailsNavigator {

    void showDetails(String title, long faqId);
}
