/*
 * Orders FAQ categories by ascending sort order; FaqCategoriesFragment uses it to sort its list
 * before the counts are built.
 */
package com.bridania.master.social.faq;

import com.bridania.master.model.FaqCategoryModel;

import java.util.Comparator;

class FaqCategoryComparator implements Comparator {
    final FaqCategoriesFragment fragment;
    FaqCategoryComparator(FaqCategoriesFragment fragment) {
        this.fragment = fragment;
    }
    @Override
    public int compare(Object obj1, Object obj2) {
        FaqCategoryModel faqCategory1 = (FaqCategoryModel) obj1;
        FaqCategoryModel faqCategory2 = (FaqCategoryModel) obj2;
        return compareCategories(faqCategory1, faqCategory2);
    }

    public int compareCategories(FaqCategoryModel faqCategory1, FaqCategoryModel faqCategory2) {
        // The difference is cast to int. For example, orders 2 and 5 give -3, so the first
        // category sorts ahead of the second.
        return (int) (faqCategory1.getSortOrder() - faqCategory2.getSortOrder());
    }
}
