/*
 * Orders FAQs by category sort order first, then by their own sort order within a category.
 * FaqQuestionsFragment uses it to sort the questions it loads.
 */
package com.bridania.master.social.faq;

import com.bridania.master.model.FaqModel;

import java.util.Comparator;

class FaqQuestionComparator implements Comparator {
    final FaqQuestionsFragment fragment;
    FaqQuestionComparator(FaqQuestionsFragment fragment) {
        this.fragment = fragment;
    }
    @Override
    public int compare(Object obj1, Object obj2) {
        FaqModel faq1 = (FaqModel) obj1;
        FaqModel faq2 = (FaqModel) obj2;
        return compareQuestions(faq1, faq2);
    }

    public int compareQuestions(FaqModel faq1, FaqModel faq2) {
        // For example, equal category orders 1 and 1 make the question orders decide: 4 and 2 give
        // 2, so the second FAQ comes first. Category orders 1 and 3 give -2 at once.
        int catDiff = faq1.getCategorySortOrder() - faq2.getCategorySortOrder();

        if (catDiff == 0) {
            return (int) (faq1.getSortOrder() - faq2.getSortOrder());
        }
        return catDiff;
    }
}
