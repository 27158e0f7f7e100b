/*
 * Carries the sorted FAQ list for one category from latest through wrap to save.
 */
package com.bridania.master.social.faq;

import com.bridania.master.model.FaqModel;
import com.bridania.master.modelcore.cache2.ModelResult;

import java.util.List;

class FaqQuestionData implements ModelResult {
    public List<FaqModel> questions;

    public FaqQuestionData(List<FaqModel> questions) {
        this.questions = questions;
    }
}
