/*
 * Supplies question rows from a FaqQuestionData, showing each FAQ's title. A position indexes the
 * questions list in the order the fragment sorted it.
 */
package com.bridania.master.social.faq;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.bridania.master.Layout;
import com.bridania.master.ResourceIds;
import com.bridania.master.adapter.BaseDataAdapter;
import com.bridania.master.model.FaqModel;

class FaqQuestionAdapter extends BaseDataAdapter {
    final FaqQuestionsFragment fragment;

    private FaqQuestionData data;
    private LayoutInflater inflater;

    public FaqQuestionAdapter(FaqQuestionsFragment fragment, FaqQuestionData data) {
        this.fragment = fragment;
        this.data = data;
    }

    @Override
    public int getCount() {
        return data.questions.size();
    }

    @Override
    public Object getItem(int position) {
        return getQuestion(position);
    }

    public FaqModel getQuestion(int position) {
        return data.questions.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Row ids are FAQ ids.
        return data.questions.get(position).getFaqId();
    }

    @Override
    public View getView(int position, View view, ViewGroup parent) {
        FaqModel faq = getQuestion(position);

        // Only a null view is inflated; a recycled row just gets the new title. The inflater is
        // created once from the parent's context and then kept.
        if (view == null) {
            if (inflater == null) {
                inflater = LayoutInflater.from(parent.getContext());
            }
            view = inflater.inflate(Layout.faq_list_item, parent, false);
        }

        TextView title = (TextView) view.findViewById(ResourceIds.faq_list_item_txt);
        title.setText(faq.getTitle());
        // Tags the row with its FaqModel, though the click listener fetches the FAQ from the
        // adapter by position.
        view.setTag(faq);
        return view;
    }
}
