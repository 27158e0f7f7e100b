/*
 * Turns a tap in the questions list into a showDetails call on the fragment's navigator, using the
 * FAQ at the tapped position.
 */
package com.bridania.master.social.faq;

import android.view.View;
import android.widget.AdapterView;

import com.bridania.master.model.FaqModel;

class FaqItemClickListener implements AdapterView.OnItemClickListener {
    final FaqQuestionsFragment fragment;
    FaqItemClickListener(FaqQuestionsFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // Reads the fragment's fields at click time, so it uses the adapter that save set most
        // recently.
        FaqModel faq = fragment.adapter.getQuestion(position);
        fragment.navigator.showDetails(faq.getTitle(), faq.getFaqId());
    }
}
