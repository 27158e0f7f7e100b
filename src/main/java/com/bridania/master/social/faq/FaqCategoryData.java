/*
 * One category load result: the sorted categories and the number of FAQs in each, keyed by
 * category id.
 */
package com.bridania.master.social.faq;

import com.bridania.master.model.FaqCategoryModel;
import com.bridania.master.modelcore.cache2.ModelResult;

import java.util.HashMap;
import java.util.List;

class FaqCategoryData implements ModelResult {
    public List<FaqCategoryModel> categories;
    public HashMap<Long, Integer> countsByCategory;
}
